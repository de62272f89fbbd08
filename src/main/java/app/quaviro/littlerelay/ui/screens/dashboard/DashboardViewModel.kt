/*
 * Builds the dashboard state by merging many flows into one MutableStateFlow. The init block
 * starts one collector per field, each writing only its own field. Service flows go through each,
 * so an unbound service shows its stopped default. onEvent forwards commands to whichever services
 * are bound at that moment.
 */
package app.quaviro.littlerelay.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quaviro.littlerelay.domain.model.BleRole
import app.quaviro.littlerelay.domain.repository.SettingRepository
import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider
import app.quaviro.littlerelay.domain.util.BluetoothUtil
import app.quaviro.littlerelay.domain.util.PermissionsUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val boundedServiceInstanceProvider: BoundedServiceInstanceProvider,
    private val settingRepository: SettingRepository,
    private val permissionsUtil: PermissionsUtil,
    private val bluetoothUtil: BluetoothUtil
) : ViewModel() {

    private val _uiState = MutableStateFlow(DashboardState())
    val uiState: StateFlow<DashboardState> = _uiState.asStateFlow()

    init {
        // Permissions have no flow, so they are read once here and again only when
        // onPermissionsStateChange is called.
        onPermissionsStateChange()
        val provider = boundedServiceInstanceProvider
        val mqtt = provider.mqttService
        val peripheral = provider.blePeripheralService
        val central = provider.bleCentralService
        // A default DashboardState supplies the stopped value each unbound service shows.
        val stopped = DashboardState()
        follow(bluetoothUtil.bluetoothState) { copy(bluetoothState = it) }
        follow(settingRepository.bleConfig) { copy(bleRole = it.bleRole) }
        // When the MQTT service unbinds, flatMapLatest switches to flowOf(Stopped), so the
        // dashboard shows Stopped instead of the last value.
        follow(mqtt.each(stopped.mqttServiceState) { it.serviceState }) { copy(mqttServiceState = it) }
        follow(mqtt.each(stopped.mqttConnectionState) { it.connectionState }) { copy(mqttConnectionState = it) }
        follow(peripheral.each(stopped.blePeripheralServiceState) { it.serviceState }) {
            copy(blePeripheralServiceState = it)
        }
        follow(peripheral.each(stopped.gattServerState) { it.gattServerState }) { copy(gattServerState = it) }
        follow(peripheral.each(stopped.advertiseState) { it.advertiseState }) { copy(advertiseState = it) }
        follow(central.each(stopped.bleCentralServiceState) { it.serviceState }) { copy(bleCentralServiceState = it) }
        follow(central.each(stopped.scanState) { it.scanState }) { copy(scanState = it) }
        follow(central.each(stopped.scannedBleDevices) { it.scannedDevices }) { copy(scannedBleDevices = it) }
        // The connected devices shown are those of the service of the chosen role.
        follow(
            settingRepository.bleConfig.flatMapLatest { config ->
                if (config.bleRole == BleRole.CENTRAL) central.each(listOf()) { it.connectedDevices }
                else peripheral.each(listOf()) { it.connectedDevices }
            }
        ) { copy(connectedBleDevices = it) }
        // Follows the same unbound-to-Stopped rule for the bridge service.
        follow(provider.bleToMqttBridgeService.each(stopped.bleToMqttBridgeServiceState) { it.serviceState }) {
            copy(bleToMqttBridgeServiceState = it)
        }
    }

    /**
     * The values of a service's flow while it is bound, and the stopped value while it is not.
     */
    private fun <S, T> StateFlow<S?>.each(unbound: T, select: (S) -> Flow<T>): Flow<T> =
        flatMapLatest { service -> service?.let(select) ?: flowOf(unbound) }

    /**
     * update applies each change atomically, so collectors running at once never overwrite each
     * other's fields.
     */
    private fun <T> follow(flow: Flow<T>, change: DashboardState.(T) -> DashboardState) {
        viewModelScope.launch { flow.collect { value -> _uiState.update { it.change(value) } } }
    }

    /**
     * Nothing observes grants, so the caller must call this after a permission result.
     */
    fun onPermissionsStateChange() {
        _uiState.update {
            it.copy(
                areBluetoothPermissionsGranted = permissionsUtil.areBluetoothPermissionsGranted(),
                locationPermissionGranted = permissionsUtil.isLocationPermissionGranted()
            )
        }
    }

    fun onEvent(event: DashboardEvent) {
        // A service that is not bound reads null, so its events are silently ignored.
        val mqtt = boundedServiceInstanceProvider.mqttService.value
        val peripheral = boundedServiceInstanceProvider.blePeripheralService.value
        val central = boundedServiceInstanceProvider.bleCentralService.value
        // Disconnect routes by the role mirrored from settings; all other events reach else and do
        // nothing here.
        when (event) {
            is DashboardEvent.OnStartMQTTServiceClick -> mqtt?.startService()
            is DashboardEvent.OnStopMQTTServiceClick -> mqtt?.stopService()
            is DashboardEvent.OnMqttConnectClick -> mqtt?.connectToBroker()
            is DashboardEvent.OnMqttDisconnectClick -> mqtt?.disconnect()

            is DashboardEvent.OnStartBlePeripheralServiceClick -> peripheral?.startService()
            is DashboardEvent.OnStopBlePeripheralServiceClick -> peripheral?.stopService()
            is DashboardEvent.OnOpenGATTServerClick -> peripheral?.openGattServer()
            is DashboardEvent.OnCloseGATTServerClick -> peripheral?.closeGattServer()
            is DashboardEvent.OnStartAdvertisingClick -> peripheral?.startAdvertising()
            is DashboardEvent.OnStopAdvertisingClick -> peripheral?.stopAdvertising()

            is DashboardEvent.OnStartBleCentralServiceClick -> central?.startService()
            is DashboardEvent.OnStopBleCentralServiceClick -> central?.stopService()
            is DashboardEvent.OnStartScanClick -> central?.startScan()
            is DashboardEvent.OnStopScanClick -> central?.stopScan()
            is DashboardEvent.OnConnectClick -> central?.connect(event.bleDevice)
            is DashboardEvent.OnDisconnectClick ->
                if (_uiState.value.bleRole == BleRole.CENTRAL) central?.disconnect(event.bleDevice)
                else peripheral?.disconnect(event.bleDevice)

            else -> Unit
        }
    }

    /**
     * Removes BluetoothUtil's broadcast receiver when the view model is cleared.
     */
    override fun onCleared() {
        bluetoothUtil.cleanUp()
    }
}
