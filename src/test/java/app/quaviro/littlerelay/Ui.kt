package app.quaviro.littlerelay

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.robolectric.Shadows.shadowOf

/**
 * The buttons in the row of a title, left to right: the dashboard's icon buttons carry no label.
 */
fun ComposeTestRule.buttonsBeside(title: String): List<SemanticsNodeInteraction> {
    val row = onNodeWithText(title).fetchSemanticsNode().boundsInRoot
    return onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        .fetchSemanticsNodes()
        .filter { it.boundsInRoot.center.y in row.top..row.bottom }
        .sortedBy { it.boundsInRoot.left }
        .map { node -> onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }
}

fun ComposeTestRule.clickLast(title: String) = buttonsBeside(title).last().performClick()

/**
 * Waits, running the main looper, until a node with the text shows.
 */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 10_000, substring: Boolean = false) =
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/**
 * Waits until the condition holds, running the main looper's tasks (the services' coroutines and
 * Bluetooth callbacks) between looks.
 */
fun ComposeTestRule.waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }
