/*
 * Marks whether a BLE scan is currently started or stopped.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

sealed interface BleScanState {
    object Started : BleScanState
    object Stopped : BleScanState
}
