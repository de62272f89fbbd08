/*
 * Contract for a broker client that tracks its service lifecycle and its connection in two
 * separate StateFlows, and sends and receives raw byte payloads through sendToBroker and a
 * SharedFlow.
 */
package app.quaviro.littlerelay.domain.service.mqtt

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface MqttService {
    val serviceState: StateFlow<MqttServiceState>
    fun startService()
    fun stopService()

    val connectionState: StateFlow<MqttConnectionState>
    fun connectToBroker()
    fun disconnect()
    fun sendToBroker(data: ByteArray)

    val incomingData: SharedFlow<ByteArray>
}
