/*
 * Wraps content in MaterialTheme with a colour scheme generated from a single seed colour instead
 * of fixed colours, and applies the shared Typography.
 */
package app.quaviro.littlerelay.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.materialkolor.PaletteStyle
import com.materialkolor.rememberDynamicColorScheme

@Composable
fun LittleRelayTheme(
    seedColor: Color = Color(0xFF006874),
    isDark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Because isDark defaults to isSystemInDarkTheme(), the scheme follows the system setting
    // unless a caller passes isDark explicitly.
    MaterialTheme(
        colorScheme = rememberDynamicColorScheme(
            seedColor = seedColor,
            isDark = isDark,
            style = PaletteStyle.Fidelity
        ),
        typography = Typography,
        content = content
    )
}
