/*
 * Shows the GATT server state as a StateRow, with an icon lambda and a text for each
 * GattServerState subtype. The error text embeds the exception's message. Both when blocks have no
 * else branch, so a new subtype must be added to each of them.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.quaviro.littlerelay.domain.service.bluetooth.GattServerState
import app.quaviro.littlerelay.ui.screens.dashboard.components.ComposableSingletonsGATTServerStateViewKt as Lambdas

@Composable
fun GattServerStateView(
    state: GattServerState,
    onOpenServer: () -> Unit,
    onCloseServer: () -> Unit
) {
    StateRow(
        icon = when (state) {
            is GattServerState.Open -> Lambdas.openIcon
            is GattServerState.Close -> Lambdas.closedIcon
            is GattServerState.Error -> Lambdas.errorIcon
        },
        text = when (state) {
            is GattServerState.Open -> "GATT Server Open"
            is GattServerState.Close -> "GATT Server Closed"
            is GattServerState.Error -> "GATT Server Error: ${state.exception.message}"
        }
    ) {
        // Only Open offers Close. Close and Error both offer Open, so a server that failed can be
        // reopened from this row.
        if (state is GattServerState.Open) {
            TextButton(onClick = onCloseServer, content = Lambdas.closeLabel)
        } else {
            TextButton(onClick = onOpenServer, content = Lambdas.openLabel)
        }
    }
}
