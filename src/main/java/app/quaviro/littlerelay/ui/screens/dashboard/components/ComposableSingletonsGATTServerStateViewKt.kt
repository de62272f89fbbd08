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

/**
 * Each lambda captures no state, so one shared instance serves every composition and
 * recomposition.
 */
internal object ComposableSingletonsGATTServerStateViewKt {
    /**
     * contentDescription is null, so screen readers skip this icon; the tint is read from the
     * current theme when composed.
     */
    internal val lambda_1407750140: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    internal val lambda_527290341: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Both callbacks are no-ops, so pressing the buttons in this rendering changes nothing.
     */
    internal val lambda_2026285186: @Composable () -> Unit = @Composable {
        GattServerStateView(
            state = GattServerState.Open,
            onOpenServer = {},
            onCloseServer = {}
        )
    }

    /**
     * The RowScope receiver lets this text fill a row-laid content slot.
     */
    internal val lambda_935733071: @Composable RowScope.() -> Unit = @Composable {
        Text("Open")
    }

    internal val lambda_1022677382: @Composable RowScope.() -> Unit = @Composable {
        Text("Close")
    }

    internal val lambda_1888150332: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }
}
