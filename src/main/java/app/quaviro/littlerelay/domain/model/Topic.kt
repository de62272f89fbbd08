/*
 * Serializable sealed contract giving every implementation a topic string and a qos integer.
 */
package app.quaviro.littlerelay.domain.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface Topic {
    val topic: String
    val qos: Int
}
