/*
 * Connects the device services screen to whichever BLE central service the provider holds, which
 * may be none. The device list follows the central the provider currently holds. Each event goes
 * to the central held at the moment the event arrives.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quaviro.littlerelay.domain.model.BleDevice
import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DeviceServicesScreenViewModel @Inject constructor(
    private val serviceProvider: BoundedServiceInstanceProvider
) : ViewModel() {

    /**
     * The central's connected devices, with their services and the characteristics selected.
     */
    val connectedDevices: StateFlow<List<BleDevice>> = serviceProvider.bleCentralService
        .flatMapLatest { it?.connectedDevices ?: flowOf(listOf()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    fun onEvent(event: DeviceServicesScreenEvent) {
        // With no central bound, the event is dropped without any feedback.
        val service = serviceProvider.bleCentralService.value ?: return
        when (event) {
            is DeviceServicesScreenEvent.OnNotifiableCharacteristicSelectionStateChange ->
                service.selectNotifiableCharacteristic(event.device, event.bleCharacteristic, event.selected)
            is DeviceServicesScreenEvent.OnWriteableCharacteristicSelectionStateChange ->
                service.selectWriteableCharacteristic(event.device, event.bleCharacteristic, event.selected)
        }
    }
}
