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

/**
 * Holds composable lambdas that capture nothing, so each is created once when the object
 * initializes and every caller gets the same instance.
 */
object ComposableSingletonsAdvertiseStateView {
  private val lambda_2099456248: @Composable () -> Unit = @Composable {
    // With a null contentDescription, accessibility services treat the icon as decorative.
    Icon(
      imageVector = Icons.Default.Public,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  private val lambda_2090547265: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Default.PublicOff,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  private val lambda_973127488: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Default.Warning,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.error,
    )
  }

  /**
   * The RowScope receiver lets this lambda fill a Row-scoped slot, such as a button's content.
   */
  private val lambda_179849067: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Start",
    )
  }

  private val lambda_1308552770: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Stop",
    )
  }

  private val lambda_550836487: @Composable () -> Unit = @Composable {
    // This is sample state with no-op callbacks, so Start and Stop here change nothing.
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

  private val lambda_1623243223: @Composable () -> Unit = @Composable {
    AdvertiseStateView(
      state = AdvertiseState.Stopped,
      onStart = {  },
      onStop = {  },
    )
  }

  /**
   * JvmName fixes the JVM getter to this exact string, so callers bound to that name keep
   * resolving. Renaming the Kotlin property does not change it.
   */
  @get:JvmName("getLambda\$_1308552770\$ui")
  val lambda_1308552770Ui: @Composable RowScope.() -> Unit
    get() = lambda_1308552770

  @get:JvmName("getLambda\$_1623243223\$ui")
  val lambda_1623243223Ui: @Composable () -> Unit
    get() = lambda_1623243223

  @get:JvmName("getLambda\$_179849067\$ui")
  val lambda_179849067Ui: @Composable RowScope.() -> Unit
    get() = lambda_179849067

  @get:JvmName("getLambda\$_2090547265\$ui")
  val lambda_2090547265Ui: @Composable () -> Unit
    get() = lambda_2090547265

  @get:JvmName("getLambda\$_2099456248\$ui")
  val lambda_2099456248Ui: @Composable () -> Unit
    get() = lambda_2099456248

  @get:JvmName("getLambda\$550836487\$ui")
  val lambda_550836487Ui: @Composable () -> Unit
    get() = lambda_550836487

  @get:JvmName("getLambda\$973127488\$ui")
  val lambda_973127488Ui: @Composable () -> Unit
    get() = lambda_973127488
}
