/*
 * Renders one topic as a list row with edit and delete actions, plus a bottom-sheet editor for its
 * name and QoS. TopicItem owns a showBottomSheet flag. The edit button sets it, and dismissing the
 * sheet or pressing Update clears it. While the flag is set, the sheet hosts SheetContent.
 * SheetContent keeps its own editable copy of the topic, replaces it through copy on each
 * keystroke or QoS choice, and hands it back through onUpdateClick only when Update is pressed.
 * Delete skips the sheet and passes the unchanged topic straight to onDeleteClick.
 */
package app.quaviro.littlerelay.ui.screens.topic.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Topic
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.quaviro.littlerelay.domain.model.Topic
import app.quaviro.littlerelay.domain.model.TopicFilter
import app.quaviro.littlerelay.domain.model.TopicPublish
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopicItem(
    topic: Topic,
    modifier: Modifier = Modifier,
    onDeleteClick: ((Topic) -> Unit)? = null,
    onUpdateClick: ((Topic) -> Unit)? = null
) {
    // Each row has its own flag, and it starts false. It is the only thing that puts the sheet
    // into composition below.
    var showBottomSheet by remember { mutableStateOf(false) }
    ListItem(
        modifier = modifier,
        headlineContent = { Text(topic.topic) },
        supportingContent = { Text("Qos: ${topic.qos}") },
        leadingContent = {
            Icon(Icons.Outlined.Topic, contentDescription = null)
        },
        trailingContent = {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                IconButton(
                    onClick = { showBottomSheet = true },
                    content = { Icon(Icons.Default.Edit, contentDescription = "Edit Topic") }
                )
                // Keyed on both the callback and the topic, so a row recomposed with a different
                // topic gets a new lambda rather than one that deletes the old topic. A null
                // onDeleteClick makes the button do nothing.
                IconButton(
                    onClick = remember(onDeleteClick, topic) {
                        {
                            onDeleteClick?.invoke(topic)
                        }
                    },
                    content = { Icon(Icons.Default.Delete, contentDescription = "Delete Topic") }
                )

            }
        })

    // When the flag goes false the sheet leaves composition, so SheetContent's remembered draft is
    // discarded and the next open starts again from the current topic.
    if (showBottomSheet) {
        ModalBottomSheet(
            modifier = modifier.fillMaxWidth(),
            onDismissRequest = { showBottomSheet = false },
        ) {
            SheetContent(
                topic,
                remember(onUpdateClick) {
                    {
                        // The sheet closes even when onUpdateClick is null. The setter goes
                        // through the state delegate, so this remembered lambda still changes the
                        // live flag.
                        onUpdateClick?.invoke(it);
                        showBottomSheet = false
                    }
                })
        }
    }
}

@Preview
@Composable
private fun Preview() {
    LittleRelayTheme {
        // Passes no-op callbacks so both buttons are wired up in the preview.
        TopicItem(
            topic = TopicFilter(topic = "topic", qos = 1),
            onDeleteClick = {},
            onUpdateClick = {}
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SheetContent(topic: Topic, onUpdateClick: ((Topic) -> Unit)? = null) {
    // This draft copy shadows the parameter. Because remember has no key, a new topic passed in
    // while the sheet stays open does not replace the draft.
    var topic by remember {
        mutableStateOf(topic)
    }
    Surface {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The when has no else branch, so it compiles only while these two subtypes cover
            // every Topic.
            Text(
                when (topic) {
                    is TopicFilter -> "Topic Filter"
                    is TopicPublish -> "Topic"
                }
            )
            Spacer(Modifier.height(10.dp))
            // The explicit casts are needed because Kotlin cannot smart-cast a delegated property.
            // Each keystroke replaces the draft with a copy of the same subtype that keeps its
            // qos. Clearing the field to an empty string shows the error and disables Update.
            OutlinedTextField(
                value = topic.topic,
                onValueChange = {
                    topic =
                        when (topic) {
                            is TopicFilter -> (topic as TopicFilter).copy(topic = it)
                            is TopicPublish -> (topic as TopicPublish).copy(topic = it)
                        }
                },
                isError = topic.topic.isEmpty(),
                supportingText = {
                    if (topic.topic.isEmpty()) Text("Topic cannot be empty")
                },
                singleLine = true,
                shape = RoundedCornerShape(30.dp)
            )
            SingleChoiceSegmentedButtonRow {
                val options =
                    listOf(0, 1, 2)
                // Each option is its own label, so index equals label. With a TopicFilter of qos
                // 1, button 1 shows as selected, and pressing 2 yields a copy with qos 2 and the
                // same topic string.
                options.forEachIndexed { index, label ->
                    SegmentedButton(
                        selected = topic.qos == label,
                        onClick = remember(label) {
                            {
                                // Keyed only on label, yet it reads the draft through the delegate
                                // at click time, so it always copies the latest edits.
                                topic =
                                    when (topic) {
                                        is TopicFilter -> (topic as TopicFilter).copy(qos = label)
                                        is TopicPublish -> (topic as TopicPublish).copy(qos = label)
                                    }
                            }
                        },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size)
                    ) {
                        Text("$label")
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // The draft is read when the button is clicked, so keying on onUpdateClick alone still
            // sends the newest draft.
            TextButton(
                onClick = remember(onUpdateClick) { { onUpdateClick?.invoke(topic) } },
                enabled = !topic.topic.isEmpty(),
                content = { Text("Update") }
            )
        }
    }
}

@Preview
@Composable
private fun SheetContentPreview() {
    LittleRelayTheme {
        // No callback is passed, so pressing Update here does nothing.
        SheetContent(TopicFilter(topic = "TopicFilter", qos = 1),)
    }
}
