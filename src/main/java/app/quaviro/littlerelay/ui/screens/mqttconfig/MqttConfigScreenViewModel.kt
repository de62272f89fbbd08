/*
 * Keeps the MQTT settings screen in step with the stored config. The screen state is derived from
 * the repository's flow, and each edit is written back through the repository, never into local
 * state. A field therefore shows its new value only after the repository emits it.
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quaviro.littlerelay.domain.model.MqttConfig
import app.quaviro.littlerelay.domain.repository.SettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MqttConfigScreenViewModel @Inject constructor(
    private val settingRepository: SettingRepository
) : ViewModel() {

    /**
     * Until the repository's first emission, the screen sees default MqttConfig values. Eagerly
     * starts collecting as soon as the view model is created.
     */
    val mqttConfigScreenState: StateFlow<MqttConfigScreenState> = settingRepository.mqttConfig
        .map { MqttConfigScreenState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MqttConfigScreenState())

    fun onEvent(event: MqttConfigScreenEvent) {
        when (event) {
            is MqttConfigScreenEvent.OnBrokerAddressChange -> update { it.copy(brokerAddress = event.brokerAddress) }
            is MqttConfigScreenEvent.OnBrokerPortChange -> update { it.copy(brokerPort = event.brokerPort) }
            is MqttConfigScreenEvent.OnConnectionTimeoutChange ->
                update { it.copy(connectionTimeoutSecs = event.connectionTimeoutSecs) }
            is MqttConfigScreenEvent.OnUseSSLChange -> update { it.copy(useSSL = event.useSSL) }
            is MqttConfigScreenEvent.OnUseCredentialsChange -> update { it.copy(useCredentials = event.useCredentials) }
            is MqttConfigScreenEvent.OnUserNameChange -> update { it.copy(userName = event.userName) }
            is MqttConfigScreenEvent.OnPasswordChange -> update { it.copy(password = event.password) }
            else -> Unit
        }
    }

    /**
     * The change is passed as a function of the config rather than as a copy built from
     * mqttConfigScreenState. An edit therefore does not write back a possibly older value of the
     * other fields. Each update runs in its own coroutine in viewModelScope, which is cancelled
     * when the view model is cleared.
     */
    private fun update(change: (MqttConfig) -> MqttConfig) {
        viewModelScope.launch { settingRepository.updateMqttConfig(change) }
    }

    companion object {
        /**
         * Sample states for previews.
         */
        val sampleStates = listOf(MqttConfigScreenState())
    }
}
