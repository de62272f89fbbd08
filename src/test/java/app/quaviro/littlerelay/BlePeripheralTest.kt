/*
 * Drives the peripheral service under Robolectric three ways. The first goes through the dashboard
 * buttons to open the GATT server, advertise and drop a central. The second feeds a write request
 * straight into the shadow GATT server and reads what it answers and notifies. The third uses an
 * adapter name too long to advertise, so advertising fails. The shadow server plays the remote
 * central: its notifyConnection is how the service learns of the device, whose address then shows
 * on screen.
 */
package app.quaviro.littlerelay

import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.quaviro.littlerelay.data.service.bluetooth.BlePeripheralServiceImp
import app.quaviro.littlerelay.domain.model.BleAdvertiseSetting
import app.quaviro.littlerelay.domain.service.bluetooth.AdvertiseState
import app.quaviro.littlerelay.domain.service.bluetooth.BluetoothAdvertisementFailedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

class BlePeripheralTest : AppTestBase() {
    /**
     * The dashboard test waits for this address to appear once the central connects.
     */
    private val central = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66")

    override fun beforeLaunch() = bluetoothReady()

    /**
     * A getter, so each use wraps the server the service holds at that moment, which is the one
     * opened during the test.
     */
    private val server get() = shadowOf(host.peripheral.gattServer)

    @Test fun serviceServerAdvertisingAndCentralsFromTheDashboard() {
        val setting = BleAdvertiseSetting(includeDeviceName = false, txPowerLevel = 3)
        runBlocking { host.peripheral.settingRepository.updateBleConfig { it.copy(bleAdvertiseSetting = setting) } }
        compose.buttonsBeside("BLE Service (Peripheral)").first().performClick()
        compose.onNodeWithText("Open").performClick()
        compose.waitForText("GATT Server Open")
        compose.onNodeWithText("Start").performClick()
        compose.waitForText("Advertising (balanced, TX power 3)")
        assertEquals(AdvertiseState.Started(setting), host.peripheral.advertiseState.value)

        // Reports the central as connected through the shadow server's callback, which is the only
        // way the service hears of it.
        server.notifyConnection(central)
        compose.waitForText("11:22:33:44:55:66")
        compose.onNodeWithText("Disconnect").performScrollTo().performClick()
        compose.waitForText("No Device Connected")
        // The Disconnect button must cancel the connection on the server itself, not just clear
        // the screen.
        assertTrue(server.isConnectionCancelled(central))
    }

    @Test fun writesArriveAsIncomingDataAndSentBytesAreNotified() {
        host.peripheral.startService()
        host.peripheral.openGattServer()
        server.notifyConnection(central)
        val service = host.peripheral.gattServer!!.getService(BlePeripheralServiceImp.SERVICE_UUID)
        val rx = service.getCharacteristic(BlePeripheralServiceImp.RX_UUID)
        runBlocking(Dispatchers.IO) {
            // The collector is started before any write and on the IO dispatcher, so it runs
            // beside the loop below. A write sent before first() subscribes could be missed, so
            // the loop resends every 20 ms until one arrives, with withTimeout capping the wait at
            // 5 s.
            val incoming = async { withTimeout(5_000) { host.peripheral.incomingData.first() } }
            while (!incoming.isCompleted) {
                // Request id 1, not a prepared write, response needed, offset 0; asking for a
                // response is what puts the bytes checked below into server.responses.
                server.notifyOnCharacteristicWriteRequest(central, 1, rx, false, true, 0, "ping".toByteArray())
                Thread.sleep(20)
            }
            assertEquals("ping", String(incoming.await()))
        }
        assertArrayEquals("ping".toByteArray(), server.responses.first())

        // sendData stores the bytes in the TX characteristic; the characteristic's value getter is
        // deprecated in newer APIs, hence the suppression.
        host.peripheral.sendData("pong".toByteArray())
        @Suppress("DEPRECATION")
        assertArrayEquals("pong".toByteArray(), service.getCharacteristic(BlePeripheralServiceImp.TX_UUID).value)
    }

    @Test fun anAdvertiserFailureGivesError() {
        // A name this long makes the shadow advertiser report failure; the error code in the
        // message is passed on as the test expects it.
        BluetoothAdapter.getDefaultAdapter().name = "a device name far too long to fit in one advertisement"
        host.peripheral.startService()
        host.peripheral.openGattServer()
        host.peripheral.startAdvertising()
        // waitFor runs the main looper, where the advertiser's failure callback is delivered.
        compose.waitFor { host.peripheral.advertiseState.value is AdvertiseState.Error }
        val error = host.peripheral.advertiseState.value as AdvertiseState.Error
        assertTrue(error.exception is BluetoothAdvertisementFailedException)
        assertEquals("Advertising failed with error 1", error.exception.message)
    }
}
