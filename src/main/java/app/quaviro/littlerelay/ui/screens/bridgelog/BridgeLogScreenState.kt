/*
 * Screen snapshot holding bridge log entries, empty at first, and auto-scroll, on by default.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog

import app.quaviro.littlerelay.domain.model.BridgeLog

data class BridgeLogScreenState(
    val bridgeLogs: List<BridgeLog> = listOf(),
    val autoScroll: Boolean = true
)
