/*
 * Relays bytes between the BLE services and the MQTT service and keeps a text log of each relayed
 * message. It reads the service instances through BoundedServiceInstanceProvider's flows, so the
 * relay follows each service as it is bound, rebound or lost without holding references of its
 * own. startService launches both directions under one job and stopService cancels that job;
 * onDestroy also cancels the whole scope.
 */
package app.quaviro.littlerelay.data.service.bridge

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.quaviro.littlerelay.data.service.LocalBinder
import app.quaviro.littlerelay.domain.model.BridgeLog
import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider
import app.quaviro.littlerelay.domain.service.bridge.BleToMqttBridgeService
import app.quaviro.littlerelay.domain.service.bridge.BleToMqttBridgeServiceState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Relays the bytes that come from BLE (the peripheral's written data or the central's
 * notifications) to the MQTT publish topics, and MQTT messages back to the BLE side. It starts as
 * soon as it is created.
 */
@AndroidEntryPoint(Service::class)
class BleToMqttBridgeServiceImp : Hilt_BleToMqttBridgeServiceImp(), BleToMqttBridgeService {

    @Inject
    lateinit var boundedServiceInstanceProvider: BoundedServiceInstanceProvider

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Non-null while relaying; startService returns early when it is set, so repeated starts don't
     * double the relay.
     */
    private var relayJob: Job? = null

    private val _serviceState = MutableStateFlow<BleToMqttBridgeServiceState>(BleToMqttBridgeServiceState.Stopped)
    override val serviceState: StateFlow<BleToMqttBridgeServiceState> = _serviceState

    private val _logs = MutableStateFlow<List<BridgeLog>>(listOf())
    override val logs: StateFlow<List<BridgeLog>> = _logs

    override fun onCreate() {
        super.onCreate()
        // startService must follow super.onCreate, where Hilt injects the provider it reads.
        startService()
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder<BleToMqttBridgeService>(this)

    override fun onDestroy() {
        stopService()
        scope.cancel()
        super.onDestroy()
    }

    override fun startService() {
        if (relayJob != null) return
        val provider = boundedServiceInstanceProvider
        relayJob = scope.launch {
            // The inner launch lets BLE-to-MQTT run beside the MQTT-to-BLE collection below. Both
            // are children of relayJob, so one cancel stops both.
            launch {
                // flatMapLatest switches to a service's incomingData whenever its instance changes
                // and emits nothing while it is null; merge takes bytes from the peripheral and
                // the central alike.
                merge(
                    provider.blePeripheralService.flatMapLatest { it?.incomingData ?: emptyFlow() },
                    provider.bleCentralService.flatMapLatest { it?.incomingData ?: emptyFlow() }
                ).collect { data ->
                    val mqttService = provider.mqttService.value ?: return@collect
                    // Reached only with a bound MQTT service; without one the bytes are dropped
                    // and not logged.
                    mqttService.sendToBroker(data)
                    log("BLE -> MQTT", data)
                }
            }
            // Incoming MQTT bytes go to each BLE side that is bound, and the entry is logged even
            // when neither is.
            provider.mqttService.flatMapLatest { it?.incomingData ?: emptyFlow() }.collect { data ->
                provider.blePeripheralService.value?.sendData(data)
                provider.bleCentralService.value?.sendData(data)
                log("MQTT -> BLE", data)
            }
        }
        _serviceState.value = BleToMqttBridgeServiceState.Running
    }

    override fun stopService() {
        relayJob?.cancel()
        relayJob = null
        _serviceState.value = BleToMqttBridgeServiceState.Stopped
    }

    override fun clearLogs() {
        _logs.value = listOf()
    }

    private fun log(direction: String, data: ByteArray) {
        // Bytes are decoded as UTF-8 with invalid sequences replaced; the list keeps growing until
        // clearLogs.
        _logs.update { it + BridgeLog(direction, data.decodeToString()) }
    }
}
