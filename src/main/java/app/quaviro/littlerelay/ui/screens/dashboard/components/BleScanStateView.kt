/*
 * Shows the scan state as a StateRow. Unlike the other state views, it builds its icon and button
 * inline instead of taking them from Lambdas. Only Started counts as scanning, so any other
 * BleScanState shows "Not scanning" and offers Start Scan.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BluetoothSearching
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.quaviro.littlerelay.domain.service.bluetooth.BleScanState

@Composable
fun BleScanStateView(
    state: BleScanState,
    onStartScan: () -> Unit,
    onStopScan: () -> Unit
) {
    val scanning = state is BleScanState.Started
    StateRow(
        icon = {
            Icon(if (scanning) Icons.Default.BluetoothSearching else Icons.Default.SearchOff, contentDescription = null)
        },
        text = if (scanning) "Scanning" else "Not scanning"
    ) {
        // The single button switches both its handler and its label on the same scanning flag, so
        // the two always agree.
        TextButton(onClick = if (scanning) onStopScan else onStartScan) {
            Text(if (scanning) "Stop Scan" else "Start Scan")
        }
    }
}
