/*
 * Shows one connected device's GATT services and lets the user choose which characteristics the
 * bridge uses. The first overload looks the device up by address in the view model's
 * connected-device list. It then passes a plain state and the view model's onEvent to the second
 * overload, which needs only those two. Chip clicks never change the state here. They send an
 * event carrying the negated selection, and a chip flips only once the connected-device flow emits
 * the updated device.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun DeviceServicesScreen(
    address: String,
    model: DeviceServicesScreenViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)? = null
) {
    // collectAsStateWithLifecycle pauses collection while the screen is below the started
    // lifecycle state, and recomposes whenever the list changes.
    val devices by model.connectedDevices.collectAsStateWithLifecycle()
    // find returns null when no connected device has this address, for example after the device
    // disconnects. The stateless overload then shows a warning instead of the services.
    DeviceServicesScreen(
        DeviceServicesScreenState(devices.find { it.address == address }),
        onBackClick,
        model::onEvent
    )
}

@Composable
fun DeviceServicesScreen(
    state: DeviceServicesScreenState,
    onBackClick: (() -> Unit)? = null,
    onEvent: (DeviceServicesScreenEvent) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.device?.name ?: state.device?.address ?: "Device Services") },
                navigationIcon = {
                    IconButton(onClick = { onBackClick?.invoke() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
            SheetContent(state, onEvent)
        }
    }
}

/**
 * The device's services, each characteristic with the choices it allows: notifications that the
 * bridge reads, writes that it sends to.
 */
@Composable
fun SheetContent(state: DeviceServicesScreenState, onEvent: (DeviceServicesScreenEvent) -> Unit = {}) {
    val device = state.device
    // With no device, a warning row is drawn and the function returns early, so nothing below runs
    // against a null device.
    if (device == null) {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            ComposableSingletonsDeviceServicesScreenKt.warningIcon()
            Text("Device not connected")
        }
        return
    }
    Column(
        Modifier.padding(10.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(device.address, style = MaterialTheme.typography.labelMedium)
        // Each service becomes a card. Each characteristic inside it gets its UUID and a row of at
        // most two chips.
        device.services.forEach { service ->
            Card {
                Column(Modifier.padding(10.dp)) {
                    Text("Service ${service.uuid}", style = MaterialTheme.typography.titleSmall)
                    service.characteristics.forEach { characteristic ->
                        Text(characteristic.uuid, style = MaterialTheme.typography.bodySmall)
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            // The Notify chip appears only for notifiable characteristics. A click
                            // sends the inverse of the current selection, so a selected chip sends
                            // false. The device travels with the event, so the view model knows
                            // which connection the characteristic belongs to.
                            if (characteristic.isNotifiable) FilterChip(
                                selected = characteristic.notificationSelected,
                                onClick = {
                                    onEvent(
                                        DeviceServicesScreenEvent.OnNotifiableCharacteristicSelectionStateChange(
                                            device, characteristic, !characteristic.notificationSelected
                                        )
                                    )
                                },
                                label = { Text("Notify") }
                            )
                            // The Write chip follows the same rule for writeable characteristics.
                            // A characteristic that is both shows both chips, and one that is
                            // neither leaves an empty row.
                            if (characteristic.isWriteable) FilterChip(
                                selected = characteristic.writeSelected,
                                onClick = {
                                    onEvent(
                                        DeviceServicesScreenEvent.OnWriteableCharacteristicSelectionStateChange(
                                            device, characteristic, !characteristic.writeSelected
                                        )
                                    )
                                },
                                label = { Text("Write") }
                            )
                        }
                    }
                }
            }
        }
    }
}
