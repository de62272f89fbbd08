/*
 * Connection state of the broker link; only ConnectionError carries data, holding the Throwable it
 * was created with.
 */
package app.quaviro.littlerelay.domain.service.mqtt

sealed interface MqttConnectionState {
    data object Disconnected : MqttConnectionState
    data object Connecting : MqttConnectionState
    data class ConnectionError(val exception: Throwable) : MqttConnectionState
    data object ConnectionTimeout : MqttConnectionState
    data object Connected : MqttConnectionState
}
