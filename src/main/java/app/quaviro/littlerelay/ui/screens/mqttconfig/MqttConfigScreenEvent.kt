/*
 * Lists the user actions of the MQTT settings screen. OnBackClick and OnManageTopicsClick carry no
 * data and MqttConfigScreenViewModel ignores them. Each other event carries one new field value
 * for the stored MQTT config.
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig

sealed interface MqttConfigScreenEvent {
    data object OnBackClick : MqttConfigScreenEvent
    data object OnManageTopicsClick : MqttConfigScreenEvent
    data class OnBrokerAddressChange(val brokerAddress: String) : MqttConfigScreenEvent
    data class OnBrokerPortChange(val brokerPort: Int) : MqttConfigScreenEvent
    data class OnConnectionTimeoutChange(val connectionTimeoutSecs: Int) : MqttConfigScreenEvent
    data class OnUseSSLChange(val useSSL: Boolean) : MqttConfigScreenEvent
    data class OnUseCredentialsChange(val useCredentials: Boolean) : MqttConfigScreenEvent
    data class OnUserNameChange(val userName: String) : MqttConfigScreenEvent
    data class OnPasswordChange(val password: String) : MqttConfigScreenEvent
}
