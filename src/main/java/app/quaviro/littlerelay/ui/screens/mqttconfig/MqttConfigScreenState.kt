/*
 * Wraps the MQTT config the settings screen shows, defaulting to MqttConfig().
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig

import app.quaviro.littlerelay.domain.model.MqttConfig

data class MqttConfigScreenState(
    val mqttConfig: MqttConfig = MqttConfig()
)
