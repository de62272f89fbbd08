/*
 * Preview content that renders InfoCard with a message containing a newline, so the card shows
 * multi-line text.
 */
package app.quaviro.littlerelay.ui.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInfoCardKt {

    @Composable
    fun InfoCardPreviewContent() {
        InfoCard("This is a info message\n some other line")
    }
}
