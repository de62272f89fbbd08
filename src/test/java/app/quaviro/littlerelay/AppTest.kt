/*
 * Checks that the app starts on the dashboard showing its section labels, then opens four screens
 * one at a time. For each screen it runs the opening action and looks for a text that screen
 * shows. It then presses Back and checks that the dashboard is showing again.
 */
package app.quaviro.littlerelay

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test

class AppTest : AppTestBase() {

    @Test fun startsOnTheDashboardAndEachScreenOpensAndGoesBack() {
        listOf("Dashboard", "MQTT Service", "Bluetooth", "BLE Service (Peripheral)", "Connected Devices",
            "BLE <-> MQTT Service", "View Logs", "MQTT Service Running", "BLE Devices connected")
            .forEach { compose.onNodeWithText(it).assertExists() }

        // Each pair holds an action that opens a screen and a text expected only on that screen.
        // "View Logs" is scrolled into view first, since performClick needs it on screen.
        val screens = listOf<Pair<() -> Any, String>>(
            { compose.clickLast("MQTT Service") } to "Broker Address",
            { compose.clickLast("BLE Service (Peripheral)") } to "BLE Settings",
            { compose.onNodeWithText("View Logs").performScrollTo().performClick() } to "Bridge Logs",
            { compose.clickLast("Dashboard") } to "About"
        )
        screens.forEach { (open, shows) ->
            open()
            compose.onNodeWithText(shows).assertExists()
            compose.onNodeWithContentDescription("Back").performClick()
            // "MQTT Service" is the sign that Back returned to the dashboard before the next
            // screen is opened.
            compose.onNodeWithText("MQTT Service").assertExists()
        }
    }
}
