/*
 * GATT server status: open, closed, or failed with the causing exception.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

sealed interface GattServerState {
    object Open : GattServerState
    data class Error(val exception: Exception) : GattServerState
    object Close : GattServerState
}
