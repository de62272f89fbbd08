package app.quaviro.littlerelay

import android.Manifest
import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would: the host's services first, then MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @get:Rule val compose = createEmptyComposeRule()
    lateinit var host: Host
    lateinit var scenario: ActivityScenario<MainActivity>

    /** What a test sets on the device before MainActivity starts. */
    open fun beforeLaunch() {}

    @Before fun launch() {
        host = Host()
        beforeLaunch()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After fun destroyServices() = host.destroy()

    /** Bluetooth on, with the permissions the BLE services need granted. */
    fun bluetoothReady() {
        shadowOf(host.application).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }
}
