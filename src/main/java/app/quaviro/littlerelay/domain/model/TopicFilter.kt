/*
 * Serializable Topic implementation whose id, unless passed in, defaults to its construction time
 * in milliseconds.
 */
package app.quaviro.littlerelay.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TopicFilter(
    val id: Long = System.currentTimeMillis(),
    override val topic: String,
    override val qos: Int
) : Topic
