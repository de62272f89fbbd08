package app.quaviro.littlerelay.ui.screens.dashboard

import app.quaviro.littlerelay.domain.model.BleDevice
import app.quaviro.littlerelay.domain.model.BleRole
import app.quaviro.littlerelay.domain.service.bluetooth.AdvertiseState
import app.quaviro.littlerelay.domain.service.bluetooth.BleCentralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.BleScanState
import app.quaviro.littlerelay.domain.service.bluetooth.GattServerState
import app.quaviro.littlerelay.domain.service.bridge.BleToMqttBridgeServiceState
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import app.quaviro.littlerelay.domain.service.mqtt.MqttServiceState
import app.quaviro.littlerelay.domain.util.BluetoothState

/**
 * The services' states default to stopped, as they read while a service is not bound.
 */
data class DashboardState(
    val bluetoothState: BluetoothState = BluetoothState(),
    val areBluetoothPermissionsGranted: Boolean = false,
    val locationPermissionGranted: Boolean = false,
    val bleRole: BleRole = BleRole.PERIPHERAL,
    val mqttServiceState: MqttServiceState = MqttServiceState.Stopped,
    val mqttConnectionState: MqttConnectionState = MqttConnectionState.Disconnected,
    val blePeripheralServiceState: BlePeripheralServiceState = BlePeripheralServiceState.Stopped,
    val gattServerState: GattServerState = GattServerState.Close,
    val advertiseState: AdvertiseState = AdvertiseState.Stopped,
    val bleCentralServiceState: BleCentralServiceState = BleCentralServiceState.Stopped,
    val scanState: BleScanState = BleScanState.Stopped,
    val scannedBleDevices: List<BleDevice> = listOf(),
    val connectedBleDevices: List<BleDevice> = listOf(),
    val bleToMqttBridgeServiceState: BleToMqttBridgeServiceState = BleToMqttBridgeServiceState.Stopped
)
