/*
 * Contract for the peripheral side: the service, GATT server and advertising each have their own
 * state and start and stop pair. Results come back only through the flows.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

import app.quaviro.littlerelay.domain.model.BleDevice
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface BlePeripheralService {
    val serviceState: StateFlow<BlePeripheralServiceState>
    fun startService()
    fun stopService()

    val gattServerState: StateFlow<GattServerState>
    fun openGattServer()
    fun closeGattServer()

    val advertiseState: StateFlow<AdvertiseState>
    fun startAdvertising()
    fun stopAdvertising()

    val connectedDevices: StateFlow<List<BleDevice>>
    fun disconnect(device: BleDevice)

    /**
     * Bytes the connected centrals write; sendData notifies bytes to them.
     */
    val incomingData: SharedFlow<ByteArray>
    fun sendData(data: ByteArray)
}
