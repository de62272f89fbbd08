/*
 * Preview content that renders WarningCard with a single-line sample message.
 */
package app.quaviro.littlerelay.ui.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWarningCardKt {

    @Composable
    fun WarningCardPreviewContent() {
        WarningCard("This is a warning message")
    }
}
