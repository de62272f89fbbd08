package app.quaviro.littlerelay.ui.screens.topic

import app.quaviro.littlerelay.domain.model.Topic

/**
 * Not sealed: the view model acts on the three topic events and leaves back to the screen.
 */
interface TopicScreenEvent {
    data class OnAddNewTopic(val topic: Topic) : TopicScreenEvent
    data class OnDeleteTopicClick(val topic: Topic) : TopicScreenEvent
    data class OnUpdateTopicClick(val topic: Topic) : TopicScreenEvent
    data object OnBackClick : TopicScreenEvent
}
