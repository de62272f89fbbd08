/*
 * Contract for a bridge service that can be started and stopped, and that publishes its run state
 * and a clearable log list as StateFlows.
 */
package app.quaviro.littlerelay.domain.service.bridge

import app.quaviro.littlerelay.domain.model.BridgeLog
import kotlinx.coroutines.flow.StateFlow

interface BleToMqttBridgeService {
    fun startService()
    fun stopService()
    val serviceState: StateFlow<BleToMqttBridgeServiceState>
    val logs: StateFlow<List<BridgeLog>>
    fun clearLogs()
}
