/*
 * Keeps composable lambdas for GATT server state views (status icons, button labels and a preview)
 * as single shared instances in one object, so callers pass the same slot content on every
 * recomposition instead of building new lambdas.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.quaviro.littlerelay.domain.service.bluetooth.GattServerState

internal object ComposableSingletonsGATTServerStateViewKt {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    internal val openIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Uses the same Warning icon as errorIcon, so only the muted onSurfaceVariant tint tells
     * closed apart from error.
     */
    internal val closedIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The no-op callbacks mean the preview's buttons do nothing when pressed.
     */
    internal val openPreview: @Composable () -> Unit = @Composable {
        GattServerStateView(
            state = GattServerState.Open,
            onOpenServer = {},
            onCloseServer = {}
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, which lay out their
     * content in a Row.
     */
    internal val openLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Open")
    }

    internal val closeLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Close")
    }

    /**
     * The error color tint is the only difference from closedIcon.
     */
    internal val errorIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }
}
