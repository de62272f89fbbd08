/*
 * The error-coloured variant of MessageCard with a Warning icon.
 */
package app.quaviro.littlerelay.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun WarningCard(text: String, modifier: Modifier = Modifier) = MessageCard(
    text,
    Icons.Default.Warning,
    MaterialTheme.colorScheme.errorContainer,
    MaterialTheme.colorScheme.onErrorContainer,
    modifier
)
