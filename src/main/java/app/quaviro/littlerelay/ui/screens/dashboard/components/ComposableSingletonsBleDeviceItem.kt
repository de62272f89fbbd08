package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.quaviro.littlerelay.domain.model.BleDevice

/**
 * Each lambda here also captures nothing and is built once with the object, then shared by all
 * callers.
 */
object ComposableSingletonsBleDeviceItem {
  private val lambda_864398752: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Connect",
    )
  }

  private val lambda_1947272951: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Disconnect",
    )
  }

  private val lambda_114024980: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "Explore Services",
    )
  }

  private val lambda_685505957: @Composable () -> Unit = @Composable {
    // This is a sample device, and onConnect discards the device it receives.
    BleDeviceItem(
      device =
      BleDevice(
        name = "Some Device",
        address = "00:11:22:33:44:55",
      ),
      onConnect = { it: BleDevice ->  },
    )
  }

  /**
   * JvmName pins each getter's JVM name, separate from the Kotlin property name.
   */
  @get:JvmName("getLambda\$_114024980\$ui")
  val lambda_114024980Ui: @Composable RowScope.() -> Unit
    get() = lambda_114024980

  @get:JvmName("getLambda\$1947272951\$ui")
  val lambda_1947272951Ui: @Composable RowScope.() -> Unit
    get() = lambda_1947272951

  @get:JvmName("getLambda\$685505957\$ui")
  val lambda_685505957Ui: @Composable () -> Unit
    get() = lambda_685505957

  @get:JvmName("getLambda\$_864398752\$ui")
  val lambda_864398752Ui: @Composable RowScope.() -> Unit
    get() = lambda_864398752
}
