/*
 * Exposes the Bluetooth on/off state as a StateFlow, plus a cleanUp call.
 */
package app.quaviro.littlerelay.domain.util

import kotlinx.coroutines.flow.StateFlow

interface BluetoothUtil {
    val bluetoothState: StateFlow<BluetoothState>
    fun cleanUp()
}
