/*
 * Renders one BLE device as a list row: its name, or "Unknown" when it has none, over its address.
 * Its buttons pass the same device back through the callbacks. Every callback defaults to doing
 * nothing, so a caller that passes no callbacks still gets buttons that do nothing when clicked.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.quaviro.littlerelay.domain.model.BleDevice
import app.quaviro.littlerelay.ui.screens.dashboard.components.ComposableSingletonsBleDeviceItem as Lambdas

@Composable
fun BleDeviceItem(
    device: BleDevice,
    onConnect: (BleDevice) -> Unit = {},
    onDisconnect: (BleDevice) -> Unit = {},
    showViewServices: Boolean = false,
    onViewServices: (BleDevice) -> Unit = {}
) {
    ListItem(
        headlineContent = { Text(device.name ?: "Unknown") },
        supportingContent = { Text(device.address) },
        trailingContent = {
            Column {
                // isConnected decides whether the row offers Disconnect or Connect. Exactly one of
                // the two is ever shown.
                if (device.isConnected) {
                    TextButton(onClick = { onDisconnect(device) }, content = Lambdas.disconnectLabel)
                } else {
                    TextButton(onClick = { onConnect(device) }, content = Lambdas.connectLabel)
                }
                // The explore button appears only when the caller asks for it, and it is added
                // below the connect or disconnect button.
                if (showViewServices) {
                    TextButton(onClick = { onViewServices(device) }, content = Lambdas.exploreServicesLabel)
                }
            }
        }
    )
}
