/*
 * Drives the app's BLE central role against a peripheral simulated by Robolectric shadows.
 * beforeLaunch grants Bluetooth, queues two scan results and stores the CENTRAL role before
 * MainActivity starts. Each test connects and lets the shadow GATT discover one service with a
 * notifying and a writeable characteristic. It then checks that data moves only through selected
 * characteristics. One test works through the dashboard UI, and the other calls the central
 * service directly.
 */
package app.quaviro.littlerelay

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.quaviro.littlerelay.data.service.bluetooth.BlePeripheralServiceImp
import app.quaviro.littlerelay.domain.model.BleRole
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

class BleCentralTest : AppTestBase() {
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()
    /**
     * The shadow peripheral has a fixed address and the name "Thermometer", which the UI test
     * waits for after scanning.
     */
    private val peripheral = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF")
        .also { shadowOf(it).setName("Thermometer") }
    private val serviceUuid = UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb")
    private val notifying = BluetoothGattCharacteristic(
        UUID.fromString("00002a6e-0000-1000-8000-00805f9b34fb"),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
    ).apply {
        // GATT notifications are enabled by writing the client characteristic configuration
        // descriptor, so this characteristic carries one. Its UUID is taken from
        // BlePeripheralServiceImp so both sides use the same value.
        addDescriptor(BluetoothGattDescriptor(BlePeripheralServiceImp.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    /**
     * Each characteristic has only one property. The services screen therefore shows exactly one
     * Notify chip and one Write chip, which onNodeWithText needs to find a single node.
     */
    private val writeable = BluetoothGattCharacteristic(
        UUID.fromString("00002a6f-0000-1000-8000-00805f9b34fb"),
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE
    )

    override fun beforeLaunch() {
        bluetoothReady()
        // The peripheral advertises twice before the scan starts.
        listOf(-60, -48).forEach { rssi ->
            shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(peripheral, null, rssi, rssi.toLong()))
        }
        // runBlocking waits for the role to be stored before launch() starts MainActivity, so the
        // app starts in the central role.
        runBlocking { host.peripheral.settingRepository.updateBleConfig { it.copy(bleRole = BleRole.CENTRAL) } }
    }

    /**
     * single() fails unless the app opened exactly one GATT connection to the peripheral.
     */
    private val gatt: BluetoothGatt get() = shadowOf(peripheral).bluetoothGatts.single()

    /** The peripheral's side of a notification, as the radio hands it to the app's GATT client. */
    private fun notify(value: ByteArray) =
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, gatt.getService(serviceUuid).getCharacteristic(notifying.uuid), value)

    private fun connectAndExplore() {
        // The service is registered before the simulated connection, so it is already there
        // whenever the app starts discovery.
        shadowOf(gatt).addDiscoverableService(
            BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                addCharacteristic(notifying)
                addCharacteristic(writeable)
            }
        )
        shadowOf(peripheral).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // The Explore Services button is taken as the sign that the device is listed as connected.
        compose.waitForText("Explore Services")
    }

    @Test fun scanConnectExploreSelectAndDisconnectFromTheDashboard() {
        compose.buttonsBeside("BLE Service (Central)").first().performClick()
        compose.onNodeWithText("Start Scan").performClick()
        compose.waitForText("Thermometer")
        // The two advertisements queued in beforeLaunch come from one device, and the test expects
        // them to produce one scanned entry.
        assertEquals(1, host.central.scannedDevices.value.size)
        compose.onNodeWithText("Connect").performScrollTo().performClick()
        connectAndExplore()
        // The test expects a connected device to leave the scanned list.
        assertEquals(0, host.central.scannedDevices.value.size)

        compose.onNodeWithText("Explore Services").performScrollTo().performClick()
        compose.waitForText("Service $serviceUuid")
        compose.onNodeWithText("Notify").performClick()
        compose.onNodeWithText("Write").performClick()
        // The chip clicks reach the central through view model events, so the test polls until
        // every characteristic of the single service has one of its selections set.
        compose.waitFor { host.central.connectedDevices.value.single().services.single().characteristics.all { it.notificationSelected || it.writeSelected } }
        // The notification is resent every 20 ms until the collector receives something, because
        // the collector may subscribe to incomingData after an earlier send. withTimeout fails the
        // test after 5 seconds.
        runBlocking(Dispatchers.IO) {
            val incoming = async { withTimeout(5_000) { host.central.incomingData.first() } }
            while (!incoming.isCompleted) { notify("22.5".toByteArray()); delay(20) }
            assertEquals("22.5", String(incoming.await()))
        }
        host.central.sendData("on".toByteArray())
        // The bytes passed to sendData are expected to reach the shadow GATT through the selected
        // writeable characteristic.
        assertArrayEquals("on".toByteArray(), shadowOf(gatt).latestWrittenBytes)

        // Back leaves the services screen for the dashboard, where the Disconnect button is.
        androidx.test.espresso.Espresso.pressBack()
        compose.onNodeWithText("Disconnect").performScrollTo().performClick()
        compose.waitForText("No Device Connected")
    }

    @Test fun aClearedSelectionStopsNotificationsAndWrites() {
        host.central.startService()
        // This test calls the central directly: it starts the service, scans and connects.
        // single() fails if the queued results produced more than one device.
        host.central.connect(host.central.run { startScan(); scannedDevices.value.single() })
        connectAndExplore()
        val device = host.central.connectedDevices.value.single()
        // The destructuring relies on the characteristic order: the notifying one first, then the
        // writeable one, as connectAndExplore adds them.
        val (notifiable, target) = device.services.single().characteristics
        // Both selections are set and then cleared. The test thus checks that clearing undoes an
        // earlier selection, not just that nothing was ever selected.
        host.central.selectNotifiableCharacteristic(device, notifiable, true)
        host.central.selectWriteableCharacteristic(device, target, true)
        host.central.selectNotifiableCharacteristic(device, notifiable, false)
        host.central.selectWriteableCharacteristic(device, target, false)

        runBlocking(Dispatchers.IO) {
            // This uses the same resend loop, but withTimeoutOrNull returns null after 500 ms, so
            // receiving nothing is the passing outcome.
            val incoming = async { withTimeoutOrNull(500) { host.central.incomingData.first() } }
            while (!incoming.isCompleted) { notify("22.5".toByteArray()); delay(20) }
            assertNull(incoming.await())
        }
        host.central.sendData("on".toByteArray())
        // The last written bytes only need to differ from "on". They may be null or anything else.
        assertFalse("on".toByteArray().contentEquals(shadowOf(gatt).latestWrittenBytes))
    }
}
