/*
 * Every action the dashboard can send to its view model. DashboardViewModel.onEvent acts only on
 * the MQTT and BLE service events; the navigation, services and permission events fall to its else
 * branch.
 */
package app.quaviro.littlerelay.ui.screens.dashboard

import app.quaviro.littlerelay.domain.model.BleDevice

sealed interface DashboardEvent {
    data object OnAboutClick : DashboardEvent
    data object OnNavigateToMqttSettingsClick : DashboardEvent
    data object OnNavigateToBLeSettingClick : DashboardEvent
    data object OnBridgeLogsClick : DashboardEvent
    /**
     * Carries the device whose services are to be viewed.
     */
    data class OnViewDeviceServicesClick(val bleDevice: BleDevice) : DashboardEvent

    data object OnGrantBluetoothPermissionClick : DashboardEvent
    data object OnGrantLocationPermissionClick : DashboardEvent

    data object OnStartMQTTServiceClick : DashboardEvent
    data object OnStopMQTTServiceClick : DashboardEvent
    data object OnMqttConnectClick : DashboardEvent
    data object OnMqttDisconnectClick : DashboardEvent

    data object OnStartBlePeripheralServiceClick : DashboardEvent
    data object OnStopBlePeripheralServiceClick : DashboardEvent
    data object OnOpenGATTServerClick : DashboardEvent
    data object OnCloseGATTServerClick : DashboardEvent
    data object OnStartAdvertisingClick : DashboardEvent
    data object OnStopAdvertisingClick : DashboardEvent

    data object OnStartBleCentralServiceClick : DashboardEvent
    data object OnStopBleCentralServiceClick : DashboardEvent
    data object OnStartScanClick : DashboardEvent
    data object OnStopScanClick : DashboardEvent
    data class OnConnectClick(val bleDevice: BleDevice) : DashboardEvent
    /**
     * Depending on the saved role, disconnect goes to either the central or the peripheral
     * service.
     */
    data class OnDisconnectClick(val bleDevice: BleDevice) : DashboardEvent
}
