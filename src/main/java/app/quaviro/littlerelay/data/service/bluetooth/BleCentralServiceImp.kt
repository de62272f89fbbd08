/*
 * Runs the BLE central side. Scanning fills scannedDevices, and connect opens one GATT client per
 * address. The GATT callback then moves the device into connectedDevices and fills in its services
 * once discovery finishes. The user's per-characteristic choices are stored as flags inside
 * connectedDevices. sendData writes to each characteristic flagged writeSelected, and only
 * notifications from characteristics flagged notificationSelected reach incomingData. gatts and
 * found are plain maps keyed by device address.
 */
package app.quaviro.littlerelay.data.service.bluetooth

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.quaviro.littlerelay.data.service.LocalBinder
import app.quaviro.littlerelay.domain.model.BleCharacteristic
import app.quaviro.littlerelay.domain.model.BleDevice
import app.quaviro.littlerelay.domain.model.BleService
import app.quaviro.littlerelay.domain.service.bluetooth.BleCentralService
import app.quaviro.littlerelay.domain.service.bluetooth.BleCentralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.BleScanState
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Scans for peripherals, connects to them over GATT and keeps the characteristics the user selected:
 * notifications of the notifiable ones come in, outgoing bytes go to the writeable ones. Callers
 * hold the Bluetooth permissions before they start it.
 */
@SuppressLint("MissingPermission")
class BleCentralServiceImp : Service(), BleCentralService {

    /**
     * lazy because a Service has no usable context while its fields are initialised; the first
     * access comes after the system has attached it.
     */
    private val bluetoothManager by lazy { getSystemService(BLUETOOTH_SERVICE) as BluetoothManager }
    /**
     * Open GATT clients by address; an entry lasts from connect until disconnect or a disconnect
     * callback, and its presence blocks a second connect.
     */
    private val gatts = mutableMapOf<String, BluetoothGatt>()
    /**
     * Devices seen while scanning, kept so connect can reuse the scan's BluetoothDevice.
     */
    private val found = mutableMapOf<String, BluetoothDevice>()

    private val _serviceState = MutableStateFlow<BleCentralServiceState>(BleCentralServiceState.Stopped)
    override val serviceState: StateFlow<BleCentralServiceState> = _serviceState

    private val _scanState = MutableStateFlow<BleScanState>(BleScanState.Stopped)
    override val scanState: StateFlow<BleScanState> = _scanState

    private val _scannedDevices = MutableStateFlow<List<BleDevice>>(listOf())
    override val scannedDevices: StateFlow<List<BleDevice>> = _scannedDevices

    private val _connectedDevices = MutableStateFlow<List<BleDevice>>(listOf())
    override val connectedDevices: StateFlow<List<BleDevice>> = _connectedDevices

    /**
     * Notifications are emitted with tryEmit, which never suspends. With no collector they are
     * discarded, and once 64 items are buffered for a slow collector, further ones are dropped.
     */
    private val _incomingData = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)
    override val incomingData: SharedFlow<ByteArray> = _incomingData

    override fun onBind(intent: Intent?): IBinder = LocalBinder<BleCentralService>(this)

    override fun onDestroy() {
        stopService()
        super.onDestroy()
    }

    override fun startService() {
        _serviceState.value = BleCentralServiceState.Running
    }

    override fun stopService() {
        stopScan()
        // Iterates the list read before the loop; each disconnect replaces the flow's value with a
        // new list, so removals don't disturb the iteration.
        _connectedDevices.value.forEach { disconnect(it) }
        _scannedDevices.value = listOf()
        _serviceState.value = BleCentralServiceState.Stopped
    }

    override fun startScan() {
        // With no LE scanner, for example when Bluetooth is off, it returns without changing any
        // state.
        val scanner = bluetoothManager.adapter.bluetoothLeScanner ?: return
        // Cleared so the list shows only this scan's finds; the scan has no filters, so every
        // advertiser is reported.
        _scannedDevices.value = listOf()
        scanner.startScan(scanCallback)
        _scanState.value = BleScanState.Started
    }

    override fun stopScan() {
        // The platform call is made only for a scan this class started; any exception from it is
        // swallowed, so the state still ends at Stopped.
        if (_scanState.value is BleScanState.Started) {
            runCatching { bluetoothManager.adapter.bluetoothLeScanner?.stopScan(scanCallback) }
        }
        _scanState.value = BleScanState.Stopped
    }

    override fun connect(device: BleDevice) {
        // A second connect for the same address is ignored while its client is open.
        if (gatts.containsKey(device.address)) return
        val remote = found[device.address] ?: bluetoothManager.adapter.getRemoteDevice(device.address)
        // autoConnect false asks for a direct connection now, and a null client stores nothing.
        // Success shows up later in onConnectionStateChange, not here.
        gatts[device.address] = remote.connectGatt(this, false, gattCallback) ?: return
    }

    override fun disconnect(device: BleDevice) {
        // The client is removed before it is closed, and the device leaves connectedDevices at
        // once instead of waiting for the callback.
        gatts.remove(device.address)?.let {
            it.disconnect()
            it.close()
        }
        _connectedDevices.update { devices -> devices.filterNot { it.address == device.address } }
    }

    override fun selectNotifiableCharacteristic(
        device: BleDevice,
        characteristic: BleCharacteristic,
        selected: Boolean
    ) {
        // Returns silently if the device has no client or the characteristic isn't among its
        // discovered services.
        val gatt = gatts[device.address] ?: return
        val remote = gatt.getService(UUID.fromString(characteristic.serviceUuid))
            ?.getCharacteristic(UUID.fromString(characteristic.uuid)) ?: return
        // Two steps are needed: this local flag lets the client deliver notifications, and the
        // descriptor write tells the peripheral to send them.
        gatt.setCharacteristicNotification(remote, selected)
        remote.getDescriptor(BlePeripheralServiceImp.CCCD_UUID)?.let {
            val value = if (selected) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            // Android 13 added a write call that takes the value; older releases read the value
            // from the descriptor itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeDescriptor(it, value)
            } else {
                @Suppress("DEPRECATION")
                it.value = value
                @Suppress("DEPRECATION")
                gatt.writeDescriptor(it)
            }
        }
        // The flag is recorded even without the descriptor; isSelectedNotification checks it on
        // every incoming notification.
        updateCharacteristic(device.address, characteristic) { it.copy(notificationSelected = selected) }
    }

    /**
     * Only a flag: sendData reads writeSelected on each call, so nothing is sent to the device
     * here.
     */
    override fun selectWriteableCharacteristic(
        device: BleDevice,
        characteristic: BleCharacteristic,
        selected: Boolean
    ) = updateCharacteristic(device.address, characteristic) { it.copy(writeSelected = selected) }

    override fun sendData(data: ByteArray) {
        // Each connected device that still has a client gets the same bytes on every writeSelected
        // characteristic. For example, two devices with one flagged characteristic each mean two
        // writes. Characteristics absent from the live GATT tree are skipped.
        _connectedDevices.value.forEach { device ->
            val gatt = gatts[device.address] ?: return@forEach
            device.services.flatMap { it.characteristics }.filter { it.writeSelected }.forEach { selected ->
                gatt.getService(UUID.fromString(selected.serviceUuid))
                    ?.getCharacteristic(UUID.fromString(selected.uuid))
                    ?.let { write(gatt, it, data) }
            }
        }
    }

    private fun write(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, data: ByteArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        } else {
            @Suppress("DEPRECATION")
            characteristic.value = data
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(characteristic)
        }
    }

    private fun updateCharacteristic(
        address: String,
        characteristic: BleCharacteristic,
        change: (BleCharacteristic) -> BleCharacteristic
    ) = _connectedDevices.update { devices ->
        devices.map { device ->
            if (device.address != address) device
            else device.copy(services = device.services.map { service ->
                service.copy(characteristics = service.characteristics.map {
                    // Both UUIDs must match, since the same characteristic UUID can appear in more
                    // than one service.
                    if (it.uuid == characteristic.uuid && it.serviceUuid == characteristic.serviceUuid) change(it) else it
                })
            })
        }
    }

    /**
     * Compares string forms of the UUIDs; an unknown address yields null, which the trailing ==
     * true turns into false.
     */
    private fun isSelectedNotification(address: String, characteristic: BluetoothGattCharacteristic) =
        _connectedDevices.value.find { it.address == address }?.services
            ?.flatMap { it.characteristics }
            ?.any {
                it.notificationSelected && it.uuid == characteristic.uuid.toString() &&
                        it.serviceUuid == characteristic.service?.uuid.toString()
            } == true

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val address = result.device.address
            // found is overwritten on every result, while the list keeps one entry per address;
            // the name may be null.
            found[address] = result.device
            _scannedDevices.update { devices ->
                if (devices.any { it.address == address }) devices
                else devices + BleDevice(result.device.name, address)
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val address = gatt.device.address
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // On connect the device moves from scannedDevices to connectedDevices. It replaces
                // any earlier entry with a fresh one that has no services yet.
                _scannedDevices.update { devices -> devices.filterNot { it.address == address } }
                _connectedDevices.update { devices ->
                    devices.filterNot { it.address == address } +
                            BleDevice(gatt.device.name, address, isConnected = true)
                }
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // close releases the client; remove returns null if disconnect already took it
                // out.
                gatts.remove(address)?.close()
                _connectedDevices.update { devices -> devices.filterNot { it.address == address } }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Maps the platform tree to plain models. A property mask of 0x10 (NOTIFY) makes a
            // characteristic notifiable, while 0x0C (WRITE plus WRITE_NO_RESPONSE) makes it
            // writeable but not notifiable.
            val services = gatt.services.map { service ->
                BleService(service.uuid.toString(), service.characteristics.map {
                    BleCharacteristic(
                        uuid = it.uuid.toString(),
                        serviceUuid = service.uuid.toString(),
                        isNotifiable = it.properties and
                                (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0,
                        isWriteable = it.properties and
                                (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                    )
                })
            }
            // The services are replaced wholesale, so selection flags set earlier are lost if
            // discovery runs again.
            _connectedDevices.update { devices ->
                devices.map { if (it.address == gatt.device.address) it.copy(services = services) else it }
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            // Android 13 and later call this overload; only characteristics the user selected
            // reach incomingData.
            if (isSelectedNotification(gatt.device.address, characteristic)) _incomingData.tryEmit(value)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Older releases call this form; it forwards the characteristic's current value and
            // skips a null one.
            @Suppress("DEPRECATION")
            onCharacteristicChanged(gatt, characteristic, characteristic.value ?: return)
        }
    }
}
