/*
 * Publishes BLE and MQTT settings as flows and updates each one by passing a function that maps
 * the current config to its replacement.
 */
package app.quaviro.littlerelay.domain.repository

import app.quaviro.littlerelay.domain.model.BleConfig
import app.quaviro.littlerelay.domain.model.MqttConfig
import kotlinx.coroutines.flow.Flow

interface SettingRepository {
    val bleConfig: Flow<BleConfig>
    val mqttConfig: Flow<MqttConfig>

    suspend fun updateMqttConfig(mqttConfig: (MqttConfig) -> MqttConfig)
    suspend fun updateBleConfig(bleConfig: (BleConfig) -> BleConfig)
}
