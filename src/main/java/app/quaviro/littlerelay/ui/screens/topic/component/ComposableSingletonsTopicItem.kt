/*
 * Holds fixed composable lambdas as properties of one object, so the same lambda instances can be
 * passed as icon, label and preview content instead of being rebuilt at each call site. The two
 * preview lambdas render TopicItem and SheetContent with a TopicFilter whose topic is "test" and
 * qos is 0.
 */
package app.quaviro.littlerelay.ui.screens.topic.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.quaviro.littlerelay.domain.model.TopicFilter

@Suppress("ktlint", "detekt")
data object ComposableSingletonsTopicItem {
    val editIcon: @Composable () -> Unit = @Composable {
        Icon(
            Icons.Filled.Edit, "Edit"
        )
    }
    /**
     * Has a RowScope receiver, so it can only be passed where the caller offers row-scoped
     * content, such as a button label slot.
     */
    val updateLabel: @Composable RowScope.() -> Unit =
        @Composable {
            Text("Update")
        }
    val deleteIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                Icons.Filled.Delete, "Delete"
            )
        }
    val subscriptionsIcon: @Composable () -> Unit = @Composable {
        Icon(
            Icons.Filled.Subscriptions, "Edit"
        )
    }
    val topicItemPreview: @Composable () -> Unit = @Composable {
        TopicItem(
            TopicFilter(topic = "test", qos = 0)
        )
    }
    val sheetContentPreview: @Composable () -> Unit = @Composable {
        SheetContent(
            TopicFilter(topic = "test", qos = 0)
        )
    }
}
