/*
 * Keeps button labels and a preview for BleDeviceItem as vals of a singleton object, so each
 * composable lambda is built once and reused across recompositions. The labels take a RowScope
 * receiver to fit button content slots.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.quaviro.littlerelay.domain.model.BleDevice

object ComposableSingletonsBleDeviceItem {
  val connectLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Connect",
    )
  }

  val disconnectLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Disconnect",
    )
  }

  val exploreServicesLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Explore Services",
    )
  }

  /**
   * Only onConnect is passed, as a no-op, and the device has a fixed name and address.
   */
  val devicePreview: @Composable () -> Unit = @Composable {
    BleDeviceItem(
      device =
      BleDevice(
        name = "Some Device",
        address = "00:11:22:33:44:55",
      ),
      onConnect = {},
    )
  }
}
