/*
 * Builds the four services with Robolectric controllers and registers each one's binder with the
 * shadow application, so that a bindService intent for that class gets the binder. Only then does
 * it run each service's create. The typed getters find a service by class, and destroy tears all
 * four down. A Host has to exist before the activity binds, or the bind finds no binder.
 */
package app.quaviro.littlerelay

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.quaviro.littlerelay.data.service.bluetooth.BleCentralServiceImp
import app.quaviro.littlerelay.data.service.bluetooth.BlePeripheralServiceImp
import app.quaviro.littlerelay.data.service.bridge.BleToMqttBridgeServiceImp
import app.quaviro.littlerelay.data.service.mqtt.MqttServiceImp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays Android's part for the app's bound services: Robolectric creates no service on
 * bindService, so the host creates the four and hands their binders to whoever binds them.
 */
class Host {
    val application: Application = ApplicationProvider.getApplicationContext()
    private val controllers = listOf(
        MqttServiceImp::class.java,
        BlePeripheralServiceImp::class.java,
        BleCentralServiceImp::class.java,
        BleToMqttBridgeServiceImp::class.java
    ).map { Robolectric.buildService(it) }

    /**
     * The binder registered for each class is the one onBind returns here, called before that
     * service's create has run.
     */
    init {
        controllers.forEach {
            val service = it.get()
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                Intent(application, service::class.java),
                ComponentName(application, service::class.java),
                service.onBind(null)
            )
        }
        // Create runs only after all four binders are registered.
        controllers.forEach { it.create() }
    }

    val mqtt get() = service<MqttServiceImp>()
    val peripheral get() = service<BlePeripheralServiceImp>()
    val central get() = service<BleCentralServiceImp>()
    val bridge get() = service<BleToMqttBridgeServiceImp>()

    /**
     * Each of the four classes appears once, so exactly one controller matches; first throws if
     * none does.
     */
    private inline fun <reified T : Service> service(): T = controllers.first { it.get() is T }.get() as T

    fun destroy() = controllers.forEach { it.destroy() }
}
