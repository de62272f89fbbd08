/*
 * Immutable snapshot of the topic filters and publish topics shown on the topic screen.
 */
package app.quaviro.littlerelay.ui.screens.topic

import app.quaviro.littlerelay.domain.model.TopicFilter
import app.quaviro.littlerelay.domain.model.TopicPublish

data class TopicScreenState(
    val topicFilters:List<TopicFilter> = listOf(),
    val topicPublishes:List<TopicPublish> = listOf()
)
