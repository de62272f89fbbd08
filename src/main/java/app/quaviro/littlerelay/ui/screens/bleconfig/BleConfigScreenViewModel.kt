/*
 * Backs the BLE configuration screen by keeping a state flow in step with the stored BLE config
 * and turning each screen event into a config update. Control runs one way: an event reaches
 * onEvent, which asks the repository to rewrite the config; the repository's bleConfig emission is
 * then copied into _state, which the screen reads through state.
 */
package app.quaviro.littlerelay.ui.screens.bleconfig

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quaviro.littlerelay.domain.repository.SettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BleConfigScreenViewModel @Inject constructor(
    private val settingRepository: SettingRepository
) : ViewModel() {

    /**
     * Holds a default BleConfigScreenState until bleConfig first emits.
     */
    val _state = MutableStateFlow(BleConfigScreenState())
    val state: StateFlow<BleConfigScreenState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // The screen state mirrors the stored config. Events never write to _state, so a
            // change appears only once bleConfig emits it. Collection stops when viewModelScope
            // is cancelled.
            settingRepository.bleConfig.collect { config ->
                _state.update { it.copy(bleConfig = config) }
            }
        }
    }

    /**
     * Every branch launches its own coroutine and passes updateBleConfig a transform of the config
     * it is handed, changing one field by copy. The screen sees the result only after the new
     * value comes back through bleConfig.
     */
    fun onEvent(event: BleConfigScreenEvent) {
        when(event) {
            is BleConfigScreenEvent.OnBleRoleChange -> {
                viewModelScope.launch {
                    settingRepository.updateBleConfig {
                        it.copy(bleRole = event.bleRole)
                    }
                }
            }

            is BleConfigScreenEvent.OnAdvertiseModeChange -> {
                viewModelScope.launch {
                    settingRepository.updateBleConfig {
                        // The nested copy keeps the other advertise fields: a mode change leaves
                        // includeDeviceName and txPowerLevel as they were in the config the
                        // transform received.
                        it.copy(
                            bleAdvertiseSetting = it.bleAdvertiseSetting.copy(advertiseMode = event.mode)
                        )
                    }
                }
            }

            is BleConfigScreenEvent.OnIncludeDeviceNameChange -> {
                viewModelScope.launch {
                    settingRepository.updateBleConfig {
                        it.copy(
                            bleAdvertiseSetting = it.bleAdvertiseSetting.copy(includeDeviceName = event.includeDeviceName)
                        )
                    }
                }
            }

            is BleConfigScreenEvent.OnTxPowerLevelChange -> {
                viewModelScope.launch {
                    settingRepository.updateBleConfig {
                        it.copy(
                            bleAdvertiseSetting = it.bleAdvertiseSetting.copy(txPowerLevel = event.txPowerLevel)
                        )
                    }
                }
            }
        }
    }
}
