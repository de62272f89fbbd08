package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One step of the dashboard: its icon and title with the actions at the end, and the step's
 * content below them.
 */
@Composable
fun VerticalStep(
    icon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit
) {
    Column(modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            icon()
            Spacer(Modifier.width(10.dp))
            CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.titleMedium) {
                Row(Modifier.weight(1f)) { title() }
            }
            actions()
        }
        // Bounded, so a device list inside the scrolling dashboard can scroll on its own.
        Column(Modifier.padding(start = 34.dp, top = 5.dp).heightIn(max = 400.dp)) { content() }
    }
}
