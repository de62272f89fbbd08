/*
 * Contract for the central side: each StateFlow pairs with start and stop commands. The commands
 * return nothing, so their outcomes arrive only through the flows.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

import app.quaviro.littlerelay.domain.model.BleCharacteristic
import app.quaviro.littlerelay.domain.model.BleDevice
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface BleCentralService {
    val serviceState: StateFlow<BleCentralServiceState>
    fun startService()
    fun stopService()

    val scanState: StateFlow<BleScanState>
    fun startScan()
    fun stopScan()

    val scannedDevices: StateFlow<List<BleDevice>>
    val connectedDevices: StateFlow<List<BleDevice>>
    fun connect(device: BleDevice)
    fun disconnect(device: BleDevice)

    /**
     * The Boolean both sets and clears a selection, so one call serves each toggle.
     */
    fun selectNotifiableCharacteristic(device: BleDevice, characteristic: BleCharacteristic, selected: Boolean)
    fun selectWriteableCharacteristic(device: BleDevice, characteristic: BleCharacteristic, selected: Boolean)

    /**
     * Values of the selected notifiable characteristics; sendData writes to the selected writeable
     * ones.
     */
    val incomingData: SharedFlow<ByteArray>
    fun sendData(data: ByteArray)
}
