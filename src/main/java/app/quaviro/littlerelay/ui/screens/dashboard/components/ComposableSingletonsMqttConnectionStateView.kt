/*
 * Keeps composable content for the MQTT connection view as fields of one object, so each lambda is
 * created once and the same instance can be passed on every recomposition. The icon lambdas take
 * no receiver, the label lambdas run in a RowScope, and the preview renders the view in the
 * connected state.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState

internal object ComposableSingletonsMqttConnectionStateViewKt {
  // Spinner shown while connecting
  internal val connectingIcon: @Composable () -> Unit = {
      CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
  }

  /**
   * Each icon passes a null contentDescription, so accessibility services announce nothing for it,
   * and only its tint colour differs by state.
   */
  internal val connectedIcon: @Composable () -> Unit = {
      Icon(Icons.Default.CloudDone, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
  }

  internal val disconnectedIcon: @Composable () -> Unit = {
      Icon(Icons.Default.CloudOff, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }

  internal val connectionErrorIcon: @Composable () -> Unit = {
      Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.error)
  }

  /**
   * Uses the same icon and tint as the error case, so a timeout and an error look alike on screen.
   */
  internal val connectionTimeoutIcon: @Composable () -> Unit = {
      Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.error)
  }

  /**
   * Typed with a RowScope receiver, so these labels fit any row-scoped content slot.
   */
  internal val connectLabel: @Composable RowScope.() -> Unit = {
        Text("Connect")
  }

  internal val disconnectLabel: @Composable RowScope.() -> Unit = {
        Text("Disconnect")
  }

  // Preview content: connected state with no-op callbacks
  internal val connectedPreview: @Composable () -> Unit = {
      MqttConnectionStateView(MqttConnectionState.Connected, {}, {})
  }
}
