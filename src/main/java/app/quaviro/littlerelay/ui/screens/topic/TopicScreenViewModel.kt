/*
 * Keeps the topic screen's lists in step with the stored MQTT config and turns screen events into
 * edits of that config. The init block collects settingRepository.mqttConfig and copies its filter
 * and publish lists into the state flow. onEvent never writes the state itself; it only calls
 * updateMqttConfig, so an add, delete or update reaches the screen once the repository emits the
 * new config. Each branch picks the list to change by the runtime type of event.topic.
 */
package app.quaviro.littlerelay.ui.screens.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quaviro.littlerelay.domain.model.TopicFilter
import app.quaviro.littlerelay.domain.model.TopicPublish
import app.quaviro.littlerelay.domain.repository.SettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TopicScreenViewModel @Inject constructor(
    private val settingRepository: SettingRepository
) : ViewModel(){

    /**
     * Starts with empty lists, so the screen shows no topics until the first config arrives.
     */
    val _state = MutableStateFlow(TopicScreenState())
    val state: StateFlow<TopicScreenState> = _state.asStateFlow()

    init {

        viewModelScope.launch {
            // Runs as long as viewModelScope lives, and each emitted config replaces both lists
            // wholesale.
            settingRepository.mqttConfig.collect{
                _state.update {prefConfig->
                    prefConfig.copy(
                        topicFilters = it.topicFilters,
                        topicPublishes = it.topicPublish
                    )
                }
            }

        }

    }

    fun onEvent(event: TopicScreenEvent){
       when (event) {
           is TopicScreenEvent.OnAddNewTopic -> {
               // Appends without checking for an equal topic or id, so adding the same topic twice
               // stores it twice.
               viewModelScope.launch {
                   settingRepository.updateMqttConfig {config->
                       when(event.topic){
                           is TopicFilter -> {
                               config.copy(
                                   topicFilters = config.topicFilters + event.topic
                               )
                           }
                           is TopicPublish -> {
                               config.copy(
                                   topicPublish = config.topicPublish + event.topic
                               )
                           }
                       }

                   }
               }
           }
           is TopicScreenEvent.OnDeleteTopicClick -> {
               viewModelScope.launch {
                   // List minus drops only the first element equal to event.topic; if none is
                   // equal, the list is unchanged.
                   settingRepository.updateMqttConfig {config->
                       when(event.topic){
                           is TopicFilter -> {
                               config.copy(
                                   topicFilters = config.topicFilters - event.topic
                               )
                           }
                           is TopicPublish -> {
                               config.copy(
                                   topicPublish = config.topicPublish - event.topic
                               )
                           }
                       }
                   }
               }
           }

           is TopicScreenEvent.OnUpdateTopicClick -> {
               viewModelScope.launch {
                   settingRepository.updateMqttConfig {config->
                       when(event.topic){
                           is TopicFilter -> {

                               config.copy(
                                   topicFilters = config.topicFilters.map {
                                       // Matches by id rather than equality, so every entry with
                                       // that id becomes the edited topic; with no match, nothing
                                       // changes.
                                       if (it.id == event.topic.id) event.topic else it }
                               )
                           }
                           is TopicPublish -> {
                               config.copy(
                                   topicPublish = config.topicPublish.map {
                                       if (it.id == event.topic.id) event.topic else it }
                               )
                           }
                       }
                   }
               }
           }
       }
    }
}
