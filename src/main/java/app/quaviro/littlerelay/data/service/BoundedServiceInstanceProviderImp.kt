/*
 * Binds the four relay services when the singleton is built and exposes each bound instance as a
 * StateFlow. Each flow is null until its connection arrives and becomes null again after a
 * disconnect. Callers observe these flows instead of binding themselves; the bridge service
 * collects them with flatMapLatest, so it follows whichever instance is current.
 */
package app.quaviro.littlerelay.data.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.quaviro.littlerelay.data.service.bluetooth.BleCentralServiceImp
import app.quaviro.littlerelay.data.service.bluetooth.BlePeripheralServiceImp
import app.quaviro.littlerelay.data.service.bridge.BleToMqttBridgeServiceImp
import app.quaviro.littlerelay.data.service.mqtt.MqttServiceImp
import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider
import app.quaviro.littlerelay.domain.service.bluetooth.BleCentralService
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralService
import app.quaviro.littlerelay.domain.service.bridge.BleToMqttBridgeService
import app.quaviro.littlerelay.domain.service.mqtt.MqttService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Binds the four services for the app's lifetime and publishes each instance while it is bound.
 */
@Singleton
class BoundedServiceInstanceProviderImp @Inject constructor(
    @ApplicationContext context: Context
) : BoundedServiceInstanceProvider {

    override val blePeripheralService: StateFlow<BlePeripheralService?> =
        bind(context, BlePeripheralServiceImp::class.java)
    override val mqttService: StateFlow<MqttService?> = bind(context, MqttServiceImp::class.java)
    override val bleCentralService: StateFlow<BleCentralService?> =
        bind(context, BleCentralServiceImp::class.java)
    override val bleToMqttBridgeService: StateFlow<BleToMqttBridgeService?> =
        bind(context, BleToMqttBridgeServiceImp::class.java)

    /**
     * T is inferred from the property the result is assigned to; serviceClass only names the
     * Service to bind.
     */
    private fun <T> bind(context: Context, serviceClass: Class<out Service>): StateFlow<T?> {
        val instance = MutableStateFlow<T?>(null)
        // BIND_AUTO_CREATE creates the service if it is not running; the connection callbacks
        // arrive later on the main thread.
        context.bindService(Intent(context, serviceClass), object : ServiceConnection {
            @Suppress("UNCHECKED_CAST")
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // The cast is unchecked because generics are erased; a binder that is not a
                // LocalBinder leaves the flow at null.
                instance.value = (binder as? LocalBinder<T>)?.service
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                instance.value = null
            }
        }, Context.BIND_AUTO_CREATE)
        return instance
    }
}
