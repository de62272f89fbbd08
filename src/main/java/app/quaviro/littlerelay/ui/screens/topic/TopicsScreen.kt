/*
 * Shows two editable lists of topics, filters and publish targets, and a bottom sheet for adding a
 * new one. The first overload reads state from a Hilt view model and wraps its event handler. The
 * second overload draws everything from that state and reports user actions back only as
 * TopicScreenEvent values. The selected tab, the sheet's visibility and the snackbar are local UI
 * state. Before an add event is sent, the draft is checked against the current list with
 * id-ignoring comparisons.
 */
package app.quaviro.littlerelay.ui.screens.topic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.quaviro.littlerelay.R
import app.quaviro.littlerelay.domain.model.Topic
import app.quaviro.littlerelay.domain.model.TopicFilter
import app.quaviro.littlerelay.domain.model.TopicPublish
import app.quaviro.littlerelay.ui.screens.topic.component.TopicItem
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme

import kotlinx.coroutines.launch

/**
 * Stateful entry point: it turns the view model's state flow into Compose state, so each new
 * emission recomposes the stateless screen below.
 */
@Composable
fun TopicScreen(
    viewModel: TopicScreenViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)? = null,
) {
    val state by viewModel.state.collectAsState()
    // The handler is remembered with viewModel and onBackClick as keys, so it stays the same
    // instance across recompositions and is rebuilt only when one of them changes.
    val onEvent = remember(viewModel, onBackClick) {
        { event: TopicScreenEvent ->
            if (event is TopicScreenEvent.OnBackClick) {
                // With no callback supplied, back presses are only forwarded to the view model.
                if (onBackClick != null) {
                    onBackClick()
                }
            }
            // Every event reaches the view model, back included, after any navigation callback has
            // run.
            viewModel.onEvent(event)
        }
    }
    // Passing plain state and a lambda lets the preview and other callers use the screen without a
    // view model.
    TopicScreen(state = state, onEvent = onEvent)
}

/**
 * Stateless overload: list data comes only from state, and every change to that data leaves
 * through onEvent.
 */
@Composable
fun TopicScreen(state: TopicScreenState, onEvent: (TopicScreenEvent) -> Unit) {

    // Held with remember, not rememberSaveable, so an open sheet and the selected tab reset on
    // configuration changes.
    var showNewItemSheet: Boolean by remember { mutableStateOf(false) }
    // Index 0 is the filter tab and index 1 is the publish tab; this index also chooses the type
    // of a new draft.
    var selectedTab: Int by remember { mutableIntStateOf(0) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Needed because showSnackbar is a suspend function and click handlers are not coroutines.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.topic_screen_title)) },
                navigationIcon = {
                    IconButton(onClick = { onEvent(TopicScreenEvent.OnBackClick) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = stringResource(R.string.back),
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {}
            ) {
                // The sheet opens only through this inner button's click handler.
                IconButton(onClick = { showNewItemSheet = true }) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = stringResource(R.string.add),
                    )
                }
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {

            // The list order must match the 0 and 1 branches of the when below.
            val titles = listOf("Topic Filters", "Topic Publish")

            SecondaryTabRow(
                selectedTabIndex = selectedTab,
            ) {

                titles.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = { Text(text = title) }
                    )
                }
            }

            // The weight gives the list area all the height left under the tab row.
            Box(modifier = Modifier.weight(1f)) {
                // Only indices 0 and 1 render content; with two tabs no other value can be
                // selected.
                when (selectedTab) {
                    0 -> {
                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                        ) {
                            // Each item reports itself back through the delete and update events;
                            // the publish tab uses the same event types.
                            state.topicFilters.forEach { filter ->
                                TopicItem(
                                    topic = filter,
                                    onDeleteClick = { onEvent(TopicScreenEvent.OnDeleteTopicClick(it)) },
                                    onUpdateClick = { onEvent(TopicScreenEvent.OnUpdateTopicClick(it)) }
                                )
                            }
                        }
                    }

                    1 -> {
                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                        ) {
                            // Same rendering as the filter tab, over the publish list.
                            state.topicPublishes.forEach { publish ->
                                TopicItem(
                                    topic = publish,
                                    onDeleteClick = { onEvent(TopicScreenEvent.OnDeleteTopicClick(it)) },
                                    onUpdateClick = { onEvent(TopicScreenEvent.OnUpdateTopicClick(it)) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // The sheet is composed only while the flag is true; dismissing it removes it from
    // composition, which discards the remembered draft.
    if (showNewItemSheet)
        ModalBottomSheet(
            onDismissRequest = { showNewItemSheet = false },
        ) {
            // Built once each time the sheet opens, from the tab selected at that moment. For
            // example, opening it on tab 1 gives a TopicPublish with topic "some/topic" and qos 0,
            // and the draft keeps that type until the sheet closes.
            var draft: Topic by remember {
                mutableStateOf(
                    if (selectedTab == 0)
                        TopicFilter(topic = "some/topic", qos = 0)
                    else TopicPublish(topic = "some/topic", qos = 0)
                )
            }

            Surface {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The when needs no else branch, so Topic can only be one of these two types,
                    // and that type picks the heading.
                    Text(
                        text = when (draft) {
                            is TopicFilter -> "Add new Topic Filter"
                            is TopicPublish -> "Add new Topic to publish to"
                        }
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // One read serves both the field value and the error flag.
                    val topicText = draft.topic

                    // Each keystroke replaces the draft with a copy that keeps its type and qos.
                    // The explicit casts are needed because a delegated var cannot be smart-cast.
                    // An empty topic shows the error text and disables the add button.
                    OutlinedTextField(
                        value = topicText,
                        onValueChange = {
                            draft = when (draft) {
                                is TopicFilter -> (draft as TopicFilter).copy(topic = it)
                                is TopicPublish -> (draft as TopicPublish).copy(topic = it)
                            }
                        },
                        supportingText = { if (draft.topic.isEmpty()) Text("Topic cannot be empty") },
                        isError = topicText.isEmpty(),
                        singleLine = true,
                        shape = RoundedCornerShape(30.dp),
                    )

                    // One segmented button for each qos value; the button matching draft.qos is
                    // selected, and clicking one copies the draft with that qos.
                    SingleChoiceSegmentedButtonRow {
                        // The values equal their indices, so index serves for the button shape and
                        // i for the qos.
                        val listItems = listOf(0, 1, 2)
                        listItems.forEachIndexed { index, i ->
                            SegmentedButton(
                                selected = draft.qos == i,
                                onClick = {
                                    draft = when (draft) {
                                        is TopicFilter -> (draft as TopicFilter).copy(qos = i)
                                        is TopicPublish -> (draft as TopicPublish).copy(qos = i)
                                    }
                                },
                                shape = SegmentedButtonDefaults.itemShape(
                                    index = index,
                                    count = listItems.size
                                )
                            ) {
                                // The label is the qos number itself.
                                Text(text = i.toString())
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // Checks the draft against the list of its own type before adding. A duplicate
                    // closes the sheet and shows a snackbar; otherwise the add event is sent and
                    // the sheet closes.
                    TextButton(
                        onClick = {
                            when (draft) {
                                is TopicFilter -> if (state.topicFilters.has(
                                        draft as TopicFilter
                                    )
                                ) {
                                    // The sheet is closed before showSnackbar, because that call
                                    // suspends until the snackbar is dismissed.
                                    scope.launch {
                                        showNewItemSheet = false
                                        snackbarHostState.showSnackbar("Topic filter already exists")
                                    }
                                    // Leaves the click handler early, so no add event is sent for
                                    // a duplicate.
                                    return@TextButton
                                }

                                is TopicPublish -> if (state.topicPublishes.has(
                                        draft as TopicPublish
                                    )
                                ) {
                                    // Same handling as for filters, with a publish-specific
                                    // message.
                                    scope.launch {
                                        showNewItemSheet = false
                                        snackbarHostState.showSnackbar("Topic already exists")
                                    }
                                    return@TextButton
                                }
                            }
                            onEvent(TopicScreenEvent.OnAddNewTopic(draft))
                            showNewItemSheet = false
                        },
                        enabled = draft.topic.isNotEmpty(),
                    ) { Text(text = stringResource(id = R.string.add)) }
                }
            }
        }
}

// Compares topics while ignoring their ids.
private fun List<TopicFilter>.has(topic: TopicFilter): Boolean =
    this.map { it.copy(id = 0) }.contains(topic.copy(id = 0))

/**
 * Same id-blind check for publish topics, by equality on copies. An existing entry (id 5, "a/b",
 * qos 1) matches a draft (id 0, "a/b", qos 1), but not one with qos 2.
 */
private fun List<TopicPublish>.has(topic: TopicPublish): Boolean =
    this.map { it.copy(id = 0) }.contains(topic.copy(id = 0))

/**
 * Renders the stateless screen without Hilt or a view model.
 */
@Preview
@Composable
private fun Preview() {
    LittleRelayTheme {
        // Uses default state and a no-op handler, so clicks in the preview emit events that go
        // nowhere.
        TopicScreen(state = TopicScreenState(), {})
    }
}
