/*
 * Snapshot of whether Bluetooth is enabled; a default instance reports it as off.
 */
package app.quaviro.littlerelay.domain.util

data class BluetoothState(val isEnable: Boolean = false)
