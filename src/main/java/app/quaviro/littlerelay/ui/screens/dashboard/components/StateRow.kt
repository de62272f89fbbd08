/*
 * Lays out the row shared by the dashboard's state views: icon, text and action buttons, centered
 * vertically across the full width.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The row the dashboard's state views share: the state's icon and text, then its buttons.
 */
@Composable
internal fun StateRow(icon: @Composable () -> Unit, text: String, actions: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        icon()
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text all the width the icon and buttons leave. This keeps the
        // actions at the row's end, and long error messages wrap instead of squeezing the buttons.
        Text(text, Modifier.weight(1f))
        actions()
    }
}
