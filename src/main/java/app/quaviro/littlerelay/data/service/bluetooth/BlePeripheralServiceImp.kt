/*
 * Runs the BLE peripheral side. openGattServer hosts one primary service with a writable RX
 * characteristic and a notifying TX characteristic, and startAdvertising makes the phone
 * connectable and lists that service's UUID. The server callback tracks connected centrals in
 * centrals and connectedDevices. Their writes to RX flow out through incomingData, and sendData
 * notifies every tracked central on TX. sendData does nothing until the server is open, and
 * closeGattServer stops advertising, closes the server and forgets all centrals.
 */
package app.quaviro.littlerelay.data.service.bluetooth

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.ParcelUuid
import androidx.annotation.VisibleForTesting
import app.quaviro.littlerelay.data.service.LocalBinder
import app.quaviro.littlerelay.domain.model.BleDevice
import app.quaviro.littlerelay.domain.repository.SettingRepository
import app.quaviro.littlerelay.domain.service.bluetooth.AdvertiseState
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralService
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.BluetoothAdvertisementFailedException
import app.quaviro.littlerelay.domain.service.bluetooth.GattServerState
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A GATT server with one service of the app's own: centrals write to RX_UUID and are notified on
 * TX_UUID. Callers hold the Bluetooth permissions before they start it.
 */
@SuppressLint("MissingPermission")
@AndroidEntryPoint(Service::class)
class BlePeripheralServiceImp : Hilt_BlePeripheralServiceImp(), BlePeripheralService {

    /**
     * Set by Hilt during onCreate; startAdvertising reads the advertising setting from it.
     */
    @Inject
    lateinit var settingRepository: SettingRepository

    /**
     * The Main dispatcher with a SupervisorJob keeps one failing launch from cancelling the scope;
     * onDestroy cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val bluetoothManager by lazy { getSystemService(BLUETOOTH_SERVICE) as BluetoothManager }
    /**
     * Non-null exactly while the server is open; openGattServer uses it to ignore a second call.
     */
    @VisibleForTesting
    internal var gattServer: BluetoothGattServer? = null
    /**
     * Connected centrals by address; sendData notifies each of them.
     */
    private val centrals = mutableMapOf<String, BluetoothDevice>()
    /**
     * Set only once advertising has started; the same callback object must be passed to stop it.
     */
    private var advertiseCallback: AdvertiseCallback? = null

    private val _serviceState = MutableStateFlow<BlePeripheralServiceState>(BlePeripheralServiceState.Stopped)
    override val serviceState: StateFlow<BlePeripheralServiceState> = _serviceState

    private val _gattServerState = MutableStateFlow<GattServerState>(GattServerState.Close)
    override val gattServerState: StateFlow<GattServerState> = _gattServerState

    private val _advertiseState = MutableStateFlow<AdvertiseState>(AdvertiseState.Stopped)
    override val advertiseState: StateFlow<AdvertiseState> = _advertiseState

    private val _connectedDevices = MutableStateFlow<List<BleDevice>>(listOf())
    override val connectedDevices: StateFlow<List<BleDevice>> = _connectedDevices

    private val _incomingData = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)
    override val incomingData: SharedFlow<ByteArray> = _incomingData

    override fun onBind(intent: Intent?): IBinder = LocalBinder<BlePeripheralService>(this)

    override fun onDestroy() {
        stopService()
        // The server is closed first, then any pending advertising launch is cancelled along with
        // the scope.
        scope.cancel()
        super.onDestroy()
    }

    override fun startService() {
        _serviceState.value = BlePeripheralServiceState.Running
    }

    override fun stopService() {
        closeGattServer()
        _serviceState.value = BlePeripheralServiceState.Stopped
    }

    override fun openGattServer() {
        if (gattServer != null) return
        // Both a thrown exception and a null server end in GattServerState.Error instead of
        // reaching the caller.
        val server = try {
            bluetoothManager.openGattServer(this, gattServerCallback)
        } catch (e: Exception) {
            _gattServerState.value = GattServerState.Error(e)
            return
        }
        if (server == null) {
            _gattServerState.value = GattServerState.Error(IllegalStateException("GATT server could not be opened"))
            return
        }
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        // Centrals write to RX with or without a response; the server callback forwards those
        // bytes.
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                RX_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        )
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                TX_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ
            ).apply {
                // The CCCD descriptor is what a central writes to subscribe to TX;
                // onDescriptorWriteRequest acknowledges those writes.
                addDescriptor(
                    BluetoothGattDescriptor(
                        CCCD_UUID,
                        BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                    )
                )
            }
        )
        server.addService(service)
        // Stored only after the service is added, so a failed open leaves gattServer null and a
        // later call can retry.
        gattServer = server
        _gattServerState.value = GattServerState.Open
    }

    override fun closeGattServer() {
        // Advertising stops before the server closes. Closing drops every connection, so both the
        // map and the list are cleared.
        stopAdvertising()
        gattServer?.close()
        gattServer = null
        centrals.clear()
        _connectedDevices.value = listOf()
        _gattServerState.value = GattServerState.Close
    }

    override fun startAdvertising() {
        scope.launch {
            // first() on a StateFlow returns the current value at once; the coroutine exists only
            // because first() suspends.
            val setting = settingRepository.bleConfig.first().bleAdvertiseSetting
            try {
                // A null advertiser, for example with Bluetooth off, turns into an Error state
                // through the catch below.
                val advertiser = bluetoothManager.adapter.bluetoothLeAdvertiser
                    ?: throw BluetoothAdvertisementFailedException("Advertising is not available")
                // Connectable so centrals that find the advertisement can open a GATT connection;
                // the service UUID in the data lets scanners filter for this phone.
                advertiser.startAdvertising(
                    AdvertiseSettings.Builder()
                        .setAdvertiseMode(setting.advertiseMode.value)
                        .setTxPowerLevel(setting.txPowerLevel)
                        .setConnectable(true)
                        .build(),
                    AdvertiseData.Builder()
                        .setIncludeDeviceName(setting.includeDeviceName)
                        .addServiceUuid(ParcelUuid(SERVICE_UUID))
                        .build(),
                    null,
                    object : AdvertiseCallback() {
                        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
                            // this is the anonymous callback, kept for stopAdvertising.
                            advertiseCallback = this
                            _advertiseState.value = AdvertiseState.Started(setting)
                        }

                        override fun onStartFailure(errorCode: Int) {
                            // The platform's error code is carried in the exception message.
                            _advertiseState.value = AdvertiseState.Error(
                                BluetoothAdvertisementFailedException("Advertising failed with error $errorCode")
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                _advertiseState.value = AdvertiseState.Error(e)
            }
        }
    }

    override fun stopAdvertising() {
        // runCatching swallows platform errors so the state still ends at Stopped.
        advertiseCallback?.let { callback ->
            runCatching { bluetoothManager.adapter.bluetoothLeAdvertiser?.stopAdvertising(callback) }
        }
        advertiseCallback = null
        _advertiseState.value = AdvertiseState.Stopped
    }

    override fun disconnect(device: BleDevice) {
        // cancelConnection needs the BluetoothDevice, which only centrals holds; the entry is
        // removed at once instead of waiting for the callback.
        centrals[device.address]?.let { gattServer?.cancelConnection(it) }
        removeCentral(device.address)
    }

    override fun sendData(data: ByteArray) {
        val server = gattServer ?: return
        val characteristic = server.getService(SERVICE_UUID)?.getCharacteristic(TX_UUID) ?: return
        // The pre-Android 13 notify call sends the characteristic's stored value, so the value is
        // set first.
        @Suppress("DEPRECATION")
        characteristic.value = data
        // Every tracked central is notified. false asks for a notification, not an indication.
        // Descriptor writes are only acknowledged, not tracked.
        centrals.values.forEach {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                server.notifyCharacteristicChanged(it, characteristic, false, data)
            } else {
                @Suppress("DEPRECATION")
                server.notifyCharacteristicChanged(it, characteristic, false)
            }
        }
    }

    /**
     * Shared by disconnect and the disconnect callback; removing an unknown address changes
     * nothing.
     */
    private fun removeCentral(address: String) {
        centrals.remove(address)
        _connectedDevices.update { devices -> devices.filterNot { it.address == address } }
    }

    private val gattServerCallback = object : BluetoothGattServerCallback() {
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                centrals[device.address] = device
                // A reconnecting central replaces its earlier entry, so the list holds one entry
                // per address.
                _connectedDevices.update { devices ->
                    devices.filterNot { it.address == device.address } +
                            BleDevice(device.name, device.address, isConnected = true)
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                removeCentral(device.address)
            }
        }

        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray?
        ) {
            // A write that asks for a response gets GATT_SUCCESS with the same bytes echoed back
            // before the data is forwarded.
            if (responseNeeded) {
                gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value)
            }
            // Only RX writes that carry a value reach incomingData; tryEmit drops them when no
            // collector is active or the 64-item buffer is full.
            if (characteristic.uuid == RX_UUID && value != null) _incomingData.tryEmit(value)
        }

        override fun onDescriptorWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            descriptor: BluetoothGattDescriptor,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray?
        ) {
            // Acknowledges descriptor writes, such as a CCCD subscription, without storing them.
            if (responseNeeded) {
                gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value)
            }
        }
    }

    companion object {
        /**
         * The service UUID is both hosted and advertised; CCCD_UUID is also used by
         * BleCentralServiceImp when it turns notifications on or off.
         */
        val SERVICE_UUID: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val RX_UUID: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val TX_UUID: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
