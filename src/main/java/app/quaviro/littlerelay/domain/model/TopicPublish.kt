/*
 * Serializable Topic implementation with the same fields; id defaults to the epoch milliseconds at
 * construction.
 */
package app.quaviro.littlerelay.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TopicPublish(
    val id: Long = System.currentTimeMillis(),
    override val topic: String,
    override val qos: Int
) : Topic
