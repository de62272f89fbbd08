/*
 * Mirrors the bound bridge service's log entries into screen state and applies user actions to
 * that state. Every list the service emits replaces the held one; clearing empties both the
 * service's log and the held list, while the auto-scroll click inverts its flag.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BridgeLogScreenViewModel @Inject constructor(
    private val boundedServiceInstanceProvider: BoundedServiceInstanceProvider
) : ViewModel() {

    /**
     * Only this view model writes the state; the screen observes the read-only state view.
     */
    private val _state = MutableStateFlow(BridgeLogScreenState())
    val state: StateFlow<BridgeLogScreenState> = _state.asStateFlow()


    init {
        viewModelScope.launch {
            // Null values are dropped before flatMapLatest, so an unbound service does not cancel
            // collection; each new non-null instance replaces the previous one's log flow.
            boundedServiceInstanceProvider.bleToMqttBridgeService
                .filterNotNull()
                .flatMapLatest { service -> service.logs }
                .collect { logs ->
                    _state.update { currentState -> currentState.copy(bridgeLogs = logs) }
                }
        }
    }


    /**
     * OnBackClick reaches the else branch and leaves the state unchanged.
     */
    fun onEvent(event: BridgeLogScreenEvent) {
        when (event) {
            is BridgeLogScreenEvent.OnClearLogsClick -> {
                // Clears the service's log too, so the next emission does not bring the old
                // entries back.
                boundedServiceInstanceProvider.bleToMqttBridgeService.value?.clearLogs()
                _state.update { currentState -> currentState.copy(bridgeLogs = listOf()) }
            }
            is BridgeLogScreenEvent.OnAutoScrollClick -> {
                _state.update { currentState -> currentState.copy(autoScroll = !currentState.autoScroll) }
            }
            else -> Unit
        }
    }
}
