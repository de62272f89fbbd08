/*
 * Two-state marker for whether the BLE central service is running.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

sealed interface BleCentralServiceState {
    data object Stopped : BleCentralServiceState
    data object Running : BleCentralServiceState
}
