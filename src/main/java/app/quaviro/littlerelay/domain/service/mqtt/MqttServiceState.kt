/*
 * Lifecycle state of the broker service, with exactly two singleton values: Running or Stopped.
 */
package app.quaviro.littlerelay.domain.service.mqtt

sealed interface MqttServiceState {
    data object Running : MqttServiceState
    data object Stopped : MqttServiceState
}
