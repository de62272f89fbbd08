/*
 * Runs the bridge between a real mosquitto broker and a fake central. Before each test the MQTT
 * service connects, then the peripheral opens its GATT server and the central connects. A second
 * broker client, peer, catches what the central writes by subscribing to from-ble. It publishes
 * under to-ble/ so the bridge passes its messages on to the central through the TX characteristic.
 * One test checks both directions and the log screen; the other stops the bridge and checks that
 * nothing passes and that no log entry is made.
 */
package app.quaviro.littlerelay

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.quaviro.littlerelay.data.service.bluetooth.BlePeripheralServiceImp
import app.quaviro.littlerelay.domain.model.MqttConfig
import app.quaviro.littlerelay.domain.model.TopicFilter
import app.quaviro.littlerelay.domain.model.TopicPublish
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import app.quaviro.littlerelay.ui.screens.bridgelog.BridgeLogScreenViewModel
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

class BridgeTest : AppTestBase() {
    /**
     * lateinit because the broker must exist in beforeLaunch, where its port goes into the config;
     * it is closed after each test.
     */
    private lateinit var broker: Broker
    private val central = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66")
    /**
     * Filled on the MQTT client's callback thread and read on the test thread, so it is a
     * thread-safe queue.
     */
    private val fromBle = LinkedBlockingQueue<String>()

    override fun beforeLaunch() {
        broker = Broker()
        bluetoothReady()
        runBlocking {
            host.mqtt.settingRepository.updateMqttConfig {
                // Replaces the whole stored config: the broker's port, a filter that brings
                // to-ble/ topics in, and from-ble as the one topic to publish to, with every other
                // field at its default.
                MqttConfig(
                    brokerPort = broker.port,
                    topicFilters = listOf(TopicFilter(topic = "to-ble/#", qos = 1)),
                    topicPublish = listOf(TopicPublish(topic = "from-ble", qos = 1))
                )
            }
        }
    }

    @Before fun connectMqttAndACentral() {
        with(host.mqtt) { startService(); connectToBroker() }
        // The GATT server is opened only after the broker connection is up, waiting at most 10 s.
        compose.waitUntil(10_000) { host.mqtt.connectionState.value == MqttConnectionState.Connected }
        with(host.peripheral) { startService(); openGattServer() }
        shadowOf(host.peripheral.gattServer).notifyConnection(central)
    }

    @After fun closeBroker() = broker.close()

    /**
     * Lazy so that the subscription happens when a test first names peer. Both tests do so first,
     * so the subscription exists before the central writes; a message published before it could
     * not reach this queue.
     */
    private val peer by lazy { broker.client().apply { subscribe("from-ble", 1) { _, m -> fromBle.add(String(m.payload)) } } }

    private fun centralWrites(text: String) {
        val rx = host.peripheral.gattServer!!.getService(BlePeripheralServiceImp.SERVICE_UUID)
            .getCharacteristic(BlePeripheralServiceImp.RX_UUID)
        // Unlike the peripheral test, the write asks for no response.
        shadowOf(host.peripheral.gattServer).notifyOnCharacteristicWriteRequest(central, 1, rx, false, false, 0, text.toByteArray())
    }

    /**
     * Null until something has been sent to the central; the value getter is deprecated in newer
     * APIs.
     */
    @Suppress("DEPRECATION")
    private val notified get() = host.peripheral.gattServer!!.getService(BlePeripheralServiceImp.SERVICE_UUID)
        .getCharacteristic(BlePeripheralServiceImp.TX_UUID).value?.let { String(it) }

    @Test fun relaysBothWaysAndTheLogScreenShowsClearsAndScrolls() {
        peer
        centralWrites("ping")
        compose.waitFor { fromBle.isNotEmpty() }
        assertEquals("ping", fromBle.poll())
        // to-ble/lamp matches the to-ble/# filter, so the bridge forwards it to the TX
        // characteristic.
        peer.publish("to-ble/lamp", "pong".toByteArray(), 1, false)
        compose.waitFor { notified == "pong" }

        compose.onNodeWithText("View Logs").performClick()
        compose.waitForText("ping")
        compose.waitForText("pong")
        compose.onNodeWithText("BLE -> MQTT", substring = true).assertExists()
        compose.onNodeWithText("MQTT -> BLE", substring = true).assertExists()

        lateinit var logs: BridgeLogScreenViewModel
        // The view model is fetched through the activity's provider, so the waits below can read
        // its autoScroll flag and log list.
        scenario.onActivity { logs = ViewModelProvider(it)[BridgeLogScreenViewModel::class.java] }
        compose.onNodeWithText("Auto Scroll").performClick()
        compose.waitFor { !logs.state.value.autoScroll }
        compose.onNodeWithContentDescription("Clear Logs").performClick()
        // Both the bridge service's own log and the screen's list must be empty after Clear Logs.
        compose.waitFor { host.bridge.logs.value.isEmpty() && logs.state.value.bridgeLogs.isEmpty() }
        compose.onNodeWithText("ping").assertDoesNotExist()
    }

    @Test fun nothingIsRelayedWhileStopped() {
        peer
        host.bridge.stopService()
        centralWrites("ping")
        peer.publish("to-ble/lamp", "pong".toByteArray(), 1, false)
        // Absence has no event to wait for, so the looper is run ten times about 100 ms apart,
        // giving any relay about a second to happen before the checks.
        repeat(10) {
            compose.waitFor { true }
            Thread.sleep(100)
        }
        assertNull(fromBle.poll())
        assertFalse(notified == "pong")
        assertEquals(listOf<Any>(), host.bridge.logs.value)
    }
}
