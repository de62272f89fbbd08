package app.quaviro.littlerelay.ui.screens.nav

/**
 * The app's destinations; DeviceServicesScreen carries the address of the device it shows.
 */
sealed interface NavKey {
    data object HomeScreen : NavKey
    data object MqttConfigScreen : NavKey
    data object TopicScreen : NavKey
    data object BleConfigScreen : NavKey
    data class DeviceServicesScreen(val address: String) : NavKey
    data object BridgeLogScreen : NavKey
    data object AboutScreen : NavKey
}
