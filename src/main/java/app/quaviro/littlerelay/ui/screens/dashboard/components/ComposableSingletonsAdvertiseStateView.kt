/*
 * Holds the fixed composable lambdas used around AdvertiseStateView as vals of a singleton object,
 * so each lambda is built once and the same instance is handed out on every recomposition. Three
 * icons mark the advertising, stopped and failed states. Two labels fill button content, and two
 * previews render AdvertiseStateView with sample states.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.PublicOff
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.quaviro.littlerelay.domain.model.AdvertiseMode
import app.quaviro.littlerelay.domain.model.AdvertiseTxPower
import app.quaviro.littlerelay.domain.model.BleAdvertiseSetting
import app.quaviro.littlerelay.domain.service.bluetooth.AdvertiseState

object ComposableSingletonsAdvertiseStateView {
  /**
   * None of the icons sets a contentDescription, so screen readers skip them. Each tint reads
   * MaterialTheme at composition time, so the colors follow the active theme.
   */
  val advertisingIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Default.Public,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  val notAdvertisingIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Default.PublicOff,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  val advertiseErrorIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Default.Warning,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.error,
    )
  }

  /**
   * The RowScope receiver matches the content slot of Material3 buttons, so these labels can be
   * passed directly as button content.
   */
  val startLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Start",
    )
  }

  val stopLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Stop",
    )
  }

  /**
   * The Started state wraps a fixed sample setting. onStart and onStop do nothing, so pressing
   * either button in this preview changes no state.
   */
  val startedPreview: @Composable () -> Unit = @Composable {
    AdvertiseStateView(
      state =
      AdvertiseState.Started(
        BleAdvertiseSetting(
          true,
          txPower = AdvertiseTxPower.MEDIUM,
          txPowerLevel = 2,
          advertiseMode = AdvertiseMode.BALANCED,
        ),
      ),
      onStart = {  },
      onStop = {  },
    )
  }

  val stoppedPreview: @Composable () -> Unit = @Composable {
    AdvertiseStateView(
      state = AdvertiseState.Stopped,
      onStart = {  },
      onStop = {  },
    )
  }
}
