/*
 * Drives navigation between the screens below using one observable list of NavKey values, whose
 * last element is the screen on display. Screens move forward by appending a key from their click
 * callbacks. System back and every in-screen back button both drop the last key. NavDisplay
 * watches the list and asks the entry provider to build the composable for each key.
 */
package app.quaviro.littlerelay.ui.screens.nav

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay

import app.quaviro.littlerelay.ui.screens.about.AboutScreen
import app.quaviro.littlerelay.ui.screens.bleconfig.BleConfigScreen
import app.quaviro.littlerelay.ui.screens.bridgelog.BridgeLogScreen
import app.quaviro.littlerelay.ui.screens.dashboard.DashBoard
import app.quaviro.littlerelay.ui.screens.deviceservices.DeviceServicesScreen
import app.quaviro.littlerelay.ui.screens.mqttconfig.MqttConfigScreen
import app.quaviro.littlerelay.ui.screens.topic.TopicScreen

/*
  Hosts the app's back stack and maps each NavKey to its screen
   */
@Composable
fun NavScreen(
    modifier: Modifier = Modifier
) {

    // Starting with HomeScreen means the stack is never empty at launch; remember keeps the list
    // across recompositions but not across activity recreation.
    val backStack = remember { mutableStateListOf<NavKey>(NavKey.HomeScreen) }

    // Because the list is a snapshot state list, every add or remove triggers recomposition and
    // shows the new top entry.
    NavDisplay(
        backStack = backStack,
        modifier = modifier.fillMaxSize(),
        onBack = { backStack.removeLastOrNull() },
        entryProvider = entryProvider {

            // TopicScreen is pushed only from here, so Home, MQTT settings, then topics gives
            // [HomeScreen, MqttConfigScreen, TopicScreen], and one back returns to the MQTT
            // settings screen.
            entry<NavKey.MqttConfigScreen> { key ->
                MqttConfigScreen(
                    onBackClick = { backStack.removeLastOrNull() },
                    onManageTopicsClick = { backStack.add(NavKey.TopicScreen) },
                )
            }

            entry<NavKey.HomeScreen> { key ->
                DashBoard(
                    onMqttSettingsClick = { backStack.add(NavKey.MqttConfigScreen) },
                    onBleSettingsClick = { backStack.add(NavKey.BleConfigScreen) },
                    onDeviceClick = { address ->
                        backStack.add(NavKey.DeviceServicesScreen(address))
                    },
                    onBridgeLogsClick = { backStack.add(NavKey.BridgeLogScreen) },
                    onAboutClick     = { backStack.add(NavKey.AboutScreen) },
                )
            }

            entry<NavKey.TopicScreen> { key ->
                TopicScreen(onBackClick = { backStack.removeLastOrNull() })
            }

            entry<NavKey.BleConfigScreen> { key ->
                BleConfigScreen(onBackClick = { backStack.removeLastOrNull() })
            }

            // The key carries the tapped device's address, so each device opens its own entry and
            // reads the address back from the key.
            entry<NavKey.DeviceServicesScreen> { key ->
                DeviceServicesScreen(key.address, onBackClick = { backStack.removeLastOrNull() })
            }

            entry<NavKey.BridgeLogScreen> { key ->
                BridgeLogScreen(onBackClick = { backStack.removeLastOrNull() })
            }

            entry<NavKey.AboutScreen> { key ->
                AboutScreen(onBackClick = { backStack.removeLastOrNull() })
            }
        }
    )
}
