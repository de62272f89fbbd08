/*
 * Tests the MQTT service against a local mosquitto broker. One test goes through the dashboard:
 * connect, a subscription, a publish that goes to every configured publish topic, disconnect and
 * stop. Another gets an error from a closed port and a timeout from a listener that never answers,
 * and a third checks credentials. configure replaces the whole stored config, and connect then
 * starts a connection and returns the state it settles in.
 */
package app.quaviro.littlerelay

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.quaviro.littlerelay.domain.model.MqttConfig
import app.quaviro.littlerelay.domain.model.TopicFilter
import app.quaviro.littlerelay.domain.model.TopicPublish
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MqttServiceTest : AppTestBase() {

    /**
     * Replaces the whole config, so every field not given takes its default.
     */
    private fun configure(config: MqttConfig) = runBlocking { host.mqtt.settingRepository.updateMqttConfig { config } }

    private fun connect(): MqttConnectionState {
        host.mqtt.connectToBroker()
        // Waits up to 15 s for the state to leave Connecting and returns where it settled:
        // Connected, ConnectionError or ConnectionTimeout.
        compose.waitUntil(15_000) { host.mqtt.connectionState.value !is MqttConnectionState.Connecting }
        return host.mqtt.connectionState.value
    }

    @Test fun startConnectSubscribePublishAndStopFromTheDashboard() = Broker().use { broker ->
        configure(
            MqttConfig(
                brokerPort = broker.port,
                topicFilters = listOf(TopicFilter(topic = "in/#", qos = 1)),
                topicPublish = listOf(TopicPublish(1, "out/a", 0), TopicPublish(2, "out/b", 1))
            )
        )
        compose.buttonsBeside("MQTT Service").first().performClick()
        compose.onNodeWithText("Connect").performClick()
        compose.waitForText("Connected", 15_000)
        // While connected, two nodes are described as Done; the end of the test waits for them to
        // go after the second button beside the title is pressed.
        assertEquals(2, compose.onAllNodesWithContentDescription("Done").fetchSemanticsNodes().size)

        val peer = broker.client()
        val received = LinkedBlockingQueue<String>()
        // out/# catches both publish topics, out/a and out/b.
        peer.subscribe("out/#", 1) { topic, message -> received.add("$topic ${String(message.payload)}") }
        runBlocking(Dispatchers.IO) {
            val incoming = async { withTimeout(10_000) { host.mqtt.incomingData.first() } }
            // Republishes every 100 ms until the service's collector gets a message, since one
            // published before its subscription is in place would be lost; the wait is capped at
            // 10 s.
            while (!incoming.isCompleted) {
                peer.publish("in/sensor", "21.5".toByteArray(), 1, false)
                Thread.sleep(100)
            }
            assertEquals("21.5", String(incoming.await()))
        }
        host.mqtt.sendToBroker("hello".toByteArray())
        // A set, because the two topics may arrive in either order; a poll that times out gives
        // null and the sets differ.
        val sent = setOf(received.poll(10, TimeUnit.SECONDS), received.poll(10, TimeUnit.SECONDS))
        assertEquals(setOf("out/a hello", "out/b hello"), sent)
        peer.disconnect()

        compose.onNodeWithText("Disconnect").performClick()
        compose.waitForText("Disconnected")
        compose.buttonsBeside("MQTT Service")[1].performClick()
        compose.waitUntil { compose.onAllNodesWithContentDescription("Done").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun aRefusedPortGivesAnErrorAndASilentListenerATimeout() {
        host.mqtt.startService()
        // The port is free and its socket is closed again, so nothing listens there and the
        // connection is refused.
        val freePort = ServerSocket(0).use { it.localPort }
        configure(MqttConfig(brokerPort = freePort))
        assertTrue(connect() is MqttConnectionState.ConnectionError)
        compose.waitForText("Connection error", substring = true)

        // This socket stays bound and is never read, so the client's connect gets no MQTT reply
        // and runs into the 2 s timeout, which the elapsed time must reach.
        ServerSocket(0).use { silent ->
            configure(MqttConfig(brokerPort = silent.localPort, connectionTimeoutSecs = 2))
            val started = System.nanoTime()
            assertEquals(MqttConnectionState.ConnectionTimeout, connect())
            assertTrue(System.nanoTime() - started >= 2_000_000_000L)
            compose.waitForText("Connection timeout")
        }
    }

    /**
     * The broker requires a user: anonymous and wrong-password attempts both give ConnectionError,
     * and the right pair connects. Each attempt reconnects the same service after configure.
     */
    @Test fun credentialsAreSentWhereTheBrokerAsksForThem() = Broker("relay" to "secret").use { broker ->
        host.mqtt.startService()
        configure(MqttConfig(brokerPort = broker.port))
        assertTrue(connect() is MqttConnectionState.ConnectionError)
        configure(MqttConfig(brokerPort = broker.port, useCredentials = true, userName = "relay", password = "wrong"))
        assertTrue(connect() is MqttConnectionState.ConnectionError)
        configure(MqttConfig(brokerPort = broker.port, useCredentials = true, userName = "relay", password = "secret"))
        assertEquals(MqttConnectionState.Connected, connect())
    }
}
