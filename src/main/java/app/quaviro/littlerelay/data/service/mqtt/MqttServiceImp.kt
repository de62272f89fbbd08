/*
 * Runs an MQTT client inside a bound Android service. connectToBroker reads the saved MqttConfig,
 * builds a Paho async client, connects, and subscribes to each topic filter. After that, arriving
 * payloads go out through incomingData, and sendToBroker publishes bytes to each publish topic.
 * All broker work is queued on one single-worker scope, and only those queued jobs read or write
 * the client field. serviceState changes only in startService and stopService, and connectToBroker
 * never checks it.
 */
package app.quaviro.littlerelay.data.service.mqtt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.quaviro.littlerelay.data.service.LocalBinder
import app.quaviro.littlerelay.domain.repository.SettingRepository
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import app.quaviro.littlerelay.domain.service.mqtt.MqttService
import app.quaviro.littlerelay.domain.service.mqtt.MqttServiceState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Connects to the broker of the saved MqttConfig, subscribes to its topic filters and publishes to
 * its publish topics.
 */
@AndroidEntryPoint(Service::class)
class MqttServiceImp : Hilt_MqttServiceImp(), MqttService {

    @Inject
    lateinit var settingRepository: SettingRepository

    // One worker keeps connect, publish and disconnect in the order they were asked for.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * Set only after a connect and its subscriptions succeed, and cleared by disconnect or a
     * failed connect; sendToBroker drops its data while it is null.
     */
    private var client: MqttAsyncClient? = null

    private val _serviceState = MutableStateFlow<MqttServiceState>(MqttServiceState.Stopped)
    override val serviceState: StateFlow<MqttServiceState> = _serviceState

    private val _connectionState = MutableStateFlow<MqttConnectionState>(MqttConnectionState.Disconnected)
    override val connectionState: StateFlow<MqttConnectionState> = _connectionState

    /**
     * With no replay, payloads that arrive while nobody collects are not kept; when the 64 extra
     * slots are full, tryEmit returns false and the payload is lost rather than blocking the Paho
     * thread.
     */
    private val _incomingData = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)
    override val incomingData: SharedFlow<ByteArray> = _incomingData

    override fun onBind(intent: Intent?): IBinder = LocalBinder<MqttService>(this)

    override fun onDestroy() {
        stopService()
        scope.cancel()
        super.onDestroy()
    }

    override fun startService() {
        _serviceState.value = MqttServiceState.Running
    }

    override fun stopService() {
        disconnect()
        _serviceState.value = MqttServiceState.Stopped
    }

    override fun connectToBroker() {
        _connectionState.value = MqttConnectionState.Connecting
        // The job blocks the single worker in waitForCompletion, so a send or disconnect asked for
        // during a connect waits until the connect ends. Connecting is set before the launch, so
        // it shows at once.
        scope.launch {
            val config = settingRepository.mqttConfig.first()
            val scheme = if (config.useSSL) "ssl" else "tcp"
            val mqttClient = MqttAsyncClient(
                "$scheme://${config.brokerAddress}:${config.brokerPort}",
                MqttAsyncClient.generateClientId(),
                MemoryPersistence()
            )
            val options = MqttConnectOptions().apply {
                isCleanSession = true
                connectionTimeout = config.connectionTimeoutSecs
                if (config.useCredentials) {
                    userName = config.userName
                    password = config.password.toCharArray()
                }
            }
            mqttClient.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                    _connectionState.value = MqttConnectionState.ConnectionError(cause ?: Exception("Connection lost"))
                }

                override fun messageArrived(topic: String?, message: MqttMessage) {
                    _incomingData.tryEmit(message.payload)
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })
            try {
                // Waits connectionTimeoutSecs * 1000 ms, so 10 gives 10000. A connect that is
                // still unfinished then throws with the client-timeout reason code.
                mqttClient.connect(options).waitForCompletion(config.connectionTimeoutSecs * 1000L)
                client = mqttClient
                config.topicFilters.forEach { mqttClient.subscribe(it.topic, it.qos).waitForCompletion() }
                _connectionState.value = MqttConnectionState.Connected
            } catch (e: MqttException) {
                // runCatching lets a failing cleanup step still reach the field reset and the
                // error state.
                runCatching { mqttClient.disconnectForcibly(0, 100, false) }
                runCatching { mqttClient.close(true) }
                client = null
                _connectionState.value =
                    if (e.reasonCode == MqttException.REASON_CODE_CLIENT_TIMEOUT.toInt()) MqttConnectionState.ConnectionTimeout
                    else MqttConnectionState.ConnectionError(e)
            }
        }
    }

    override fun disconnect() {
        scope.launch {
            client?.let {
                runCatching { it.disconnect().waitForCompletion() }
                runCatching { it.close(true) }
            }
            client = null
            _connectionState.value = MqttConnectionState.Disconnected
        }
    }

    override fun sendToBroker(data: ByteArray) {
        scope.launch {
            val mqttClient = client ?: return@launch
            // The config is read on every send, so edited publish topics apply without
            // reconnecting. Each publish is not waited on, and a failure on one topic does not
            // stop the rest.
            settingRepository.mqttConfig.first().topicPublish.forEach {
                runCatching { mqttClient.publish(it.topic, data, it.qos, false) }
            }
        }
    }
}
