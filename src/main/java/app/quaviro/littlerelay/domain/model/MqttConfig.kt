/*
 * Broker settings with a default for every field.
 */
package app.quaviro.littlerelay.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MqttConfig(
    val brokerAddress: String = "127.0.0.1",
    val brokerPort: Int = 1883,
    val connectionTimeoutSecs: Int = 10,
    val useSSL: Boolean = false,
    val useCredentials: Boolean = false,
    val userName: String = "",
    val password: String = "",
    val topicFilters: List<TopicFilter> = listOf(),
    val topicPublish: List<TopicPublish> = listOf()
)
