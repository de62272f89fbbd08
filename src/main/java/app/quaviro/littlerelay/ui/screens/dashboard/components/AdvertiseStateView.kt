/*
 * Shows the advertiser's state as one StateRow. Each AdvertiseState subtype picks an icon from
 * Lambdas and a line of text, and the trailing button offers the action that changes that state.
 * Neither when block has an else branch, so adding a subtype stops compilation until it gets an
 * icon and a text here.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.quaviro.littlerelay.domain.service.bluetooth.AdvertiseState
import app.quaviro.littlerelay.ui.screens.dashboard.components.ComposableSingletonsAdvertiseStateView as Lambdas

@Composable
fun AdvertiseStateView(
    state: AdvertiseState,
    onStart: () -> Unit,
    onStop: () -> Unit
) {
    StateRow(
        icon = when (state) {
            is AdvertiseState.Started -> Lambdas.advertisingIcon
            is AdvertiseState.Stopped -> Lambdas.notAdvertisingIcon
            is AdvertiseState.Error -> Lambdas.advertiseErrorIcon
        },
        text = when (state) {
            is AdvertiseState.Started -> state.bleAdvertiseSetting.let {
                "Advertising (${it.advertiseMode.name.lowercase()}, TX power ${it.txPowerLevel})"
            }
            is AdvertiseState.Stopped -> "Not advertising"
            is AdvertiseState.Error -> "Advertising error: ${state.exception.message}"
        }
    ) {
        // Only Started offers Stop. Stopped and Error both offer Start, so an advertising error
        // can be retried from this row.
        if (state is AdvertiseState.Started) {
            TextButton(onClick = onStop, content = Lambdas.stopLabel)
        } else {
            TextButton(onClick = onStart, content = Lambdas.startLabel)
        }
    }
}
