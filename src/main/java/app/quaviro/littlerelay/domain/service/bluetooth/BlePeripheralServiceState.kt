/*
 * Two-state marker for whether the BLE peripheral service is running.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

sealed interface BlePeripheralServiceState {
    data object Stopped : BlePeripheralServiceState
    data object Running : BlePeripheralServiceState
}
