/*
 * Lists the three user actions the bridge log screen reports to its view model.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog

sealed interface BridgeLogScreenEvent {
    data object OnBackClick: BridgeLogScreenEvent

    data object OnClearLogsClick: BridgeLogScreenEvent

    data object OnAutoScrollClick: BridgeLogScreenEvent
}
