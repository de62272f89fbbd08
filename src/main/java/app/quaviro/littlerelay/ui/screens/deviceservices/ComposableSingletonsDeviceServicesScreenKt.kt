/*
 * Keeps composable lambdas as fields of one object, so each is created once and reused. Two
 * preview lambdas build the same sample BleDevice with fakeServices, wrap it in a
 * DeviceServicesScreenState, and render either the whole screen or only its sheet. A third field
 * draws a warning icon.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import app.quaviro.littlerelay.domain.model.BleDevice
import app.quaviro.littlerelay.domain.model.fakeServices

object ComposableSingletonsDeviceServicesScreenKt {
    // Preview content: full screen with a sample device
    internal val screenPreview: @Composable () -> Unit = @Composable {
        // The trailing lambda is empty, so any callback the screen invokes with it does nothing in
        // the preview.
        DeviceServicesScreen(
            DeviceServicesScreenState(
                BleDevice(
                    "Device Name",
                    "Device Address",
                    false,
                    services = fakeServices,
                )
            ),
        ) {
        }
    }

    // Preview content: bottom sheet with a sample device
    internal val sheetPreview: @Composable () -> Unit = @Composable {
        // SheetContent takes only the state here, so the sheet previews without any callback.
        SheetContent(
            DeviceServicesScreenState(
                BleDevice(
                    "Device Name",
                    "Device Address",
                    false,
                    services = fakeServices,
                )
            ),
        )
    }


    internal val warningIcon: @Composable () -> Unit = @Composable {
        // A null contentDescription makes accessibility services skip the icon, treating it as
        // decorative.
        Icon(
            imageVector = Icons.Rounded.Warning,
            contentDescription = null,
        )
    }
}
