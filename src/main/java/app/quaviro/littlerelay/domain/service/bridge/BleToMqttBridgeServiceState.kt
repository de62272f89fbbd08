/*
 * Run state of the bridge service, with exactly two singleton values: Stopped or Running.
 */
package app.quaviro.littlerelay.domain.service.bridge

sealed interface BleToMqttBridgeServiceState {
    data object Stopped : BleToMqttBridgeServiceState
    data object Running : BleToMqttBridgeServiceState
}
