package app.quaviro.littlerelay.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SwitchPref(
    title: @Composable () -> Unit,
    checked: Boolean,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole row and the Switch both report the inverted value. checked is only read, so the
    // caller must store the change or nothing moves.
    ListItem(
        modifier = modifier.clickable { onCheckedChange(!checked) },
        headlineContent = title,
        leadingContent = icon,
        trailingContent = { Switch(checked = checked, onCheckedChange = onCheckedChange) }
    )
}
