/*
 * Edits settings through the UI and checks both the screen and a fresh SettingRepositoryImp
 * reading the same storage. edit opens a field's dialog and replaces its text. It then either
 * saves with Update or checks that Update is disabled and backs out. The tests cover MQTT fields
 * surviving an activity recreate, rejected values, and adding, editing and deleting topics with
 * duplicates refused. They also cover BLE advertise settings and the role switch shown on the
 * dashboard.
 */
package app.quaviro.littlerelay

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.quaviro.littlerelay.data.repository.SettingRepositoryImp
import app.quaviro.littlerelay.domain.model.AdvertiseMode
import app.quaviro.littlerelay.domain.model.AdvertiseTxPower
import app.quaviro.littlerelay.domain.model.BleRole
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTestBase() {

    /** What a new start of the app reads back. */
    private val stored get() = SettingRepositoryImp(host.application, Dispatchers.IO)

    /**
     * Scrolls to the field first so its row is on screen and buttonsBeside can find the row's
     * buttons by position.
     */
    private fun edit(title: String, text: String, accepted: Boolean = true) {
        compose.onNodeWithText(title).performScrollTo()
        // The last button in the field's row opens its edit dialog.
        compose.buttonsBeside(title).last().performClick()
        // The dialog has one text field, so the first node that accepts text is it.
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        if (accepted) compose.onNodeWithText("Update").performClick()
        else {
            compose.onNodeWithText("Update").assertIsNotEnabled()
            // A disabled Update cannot be clicked, so back closes the dialog without saving.
            androidx.test.espresso.Espresso.pressBack()
        }
        // Lets the dialog close before the next edit looks for its row.
        compose.waitForIdle()
    }

    @Test fun mqttSettingsPersistAcrossRecreateAndRestart() {
        compose.clickLast("MQTT Service")
        edit("Broker Address", "127.0.0.1")
        edit("Broker Port", "1884")
        edit("Connection timeout (secs)", "7")
        compose.onNodeWithText("Use SSL").performScrollTo().performClick()
        compose.onNodeWithText("Use Credentials (Auth)").performScrollTo().performClick()
        compose.waitForText("Username")
        edit("Username", "relay")
        edit("Password", "secret")
        // Saves are asynchronous, so the test waits for the last edited value to be stored before
        // recreating.
        compose.waitUntil { stored.mqttConfig.value.password == "secret" }

        // Recreating the activity shows that the screen reloads the stored values, not just the
        // ones kept in memory.
        scenario.recreate()
        compose.clickLast("MQTT Service")
        compose.waitForText("1884")
        // The password shows masked, not as its text.
        compose.onNodeWithText("******").assertExists()
        with(stored.mqttConfig.value) {
            assertEquals(listOf("127.0.0.1", "1884", "7", "true", "true", "relay", "secret"),
                listOf(brokerAddress, "$brokerPort", "$connectionTimeoutSecs", "$useSSL", "$useCredentials", userName, password))
        }
    }

    @Test fun invalidMqttInputCannotBeSaved() {
        compose.clickLast("MQTT Service")
        compose.onNodeWithText("Use Credentials (Auth)").performScrollTo().performClick()
        compose.waitForText("Username")
        // Every pair must leave Update disabled. Ports 0 and 65536 lie just outside the range
        // whose top, 65535, is accepted next; timeouts 4 and 21 are also refused.
        listOf("Broker Address" to "", "Broker Port" to "", "Broker Port" to "0", "Broker Port" to "65536",
            "Broker Port" to "port", "Connection timeout (secs)" to "4", "Connection timeout (secs)" to "21",
            "Username" to "", "Password" to "").forEach { (title, text) -> edit(title, text, accepted = false) }
        edit("Broker Port", "65535")
        compose.waitUntil { stored.mqttConfig.value.brokerPort == 65535 }
        with(stored.mqttConfig.value) {
            // No rejected edit was stored: address and timeout keep their defaults and both
            // credentials stay empty, while only the port changed.
            assertEquals(listOf("127.0.0.1", "10", "", ""), listOf(brokerAddress, "$connectionTimeoutSecs", userName, password))
        }
    }

    @Test fun topicsAreAddedEditedDeletedAndDuplicatesRefused() {
        compose.clickLast("MQTT Service")
        compose.onNodeWithText("Manage MQTT Broker Topics").performClick()
        // Opens the add dialog, types the topic, picks the QoS by its label and confirms.
        fun add(topic: String, qos: String) {
            compose.onNodeWithContentDescription("Add").performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement(topic)
            compose.onNodeWithText(qos).performClick()
            compose.onNodeWithText("Add").performClick()
            compose.waitForIdle()
        }
        add("sensors/#", "1")
        compose.waitForText("sensors/#")
        // Adding the same filter a second time shows the error instead of a second entry.
        add("sensors/#", "1")
        compose.waitForText("Topic filter already exists")

        compose.onNodeWithText("Topic Publish").performClick()
        add("relay/out", "2")
        compose.waitForText("relay/out")
        add("relay/out", "2")
        compose.waitForText("Topic already exists")
        // With one publish topic there is exactly one Edit Topic button; its topic and QoS are
        // both changed, to QoS 0.
        compose.onNodeWithContentDescription("Edit Topic").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("relay/up")
        compose.onNodeWithText("0").performClick()
        compose.onNodeWithText("Update").performClick()
        // singleOrNull also shows that the refused duplicate was never stored.
        compose.waitUntil { stored.mqttConfig.value.topicPublish.singleOrNull()?.topic == "relay/up" }

        compose.onNodeWithText("Topic Filters").performClick()
        compose.onNodeWithContentDescription("Delete Topic").performClick()
        compose.waitUntil { stored.mqttConfig.value.topicFilters.isEmpty() }
        // Deleting the only filter leaves the edited publish topic untouched.
        with(stored.mqttConfig.value.topicPublish.single()) { assertEquals("relay/up" to 0, topic to qos) }
    }

    @Test fun bleSettingsPersistAndTheDashboardShowsTheChosenRole() {
        compose.clickLast("BLE Service (Peripheral)")
        compose.onNodeWithText("LOW LATENCY").performClick()
        compose.onNodeWithText("HIGH").performClick()
        // The stored value below is false after this click, so the switch started out on.
        compose.onNodeWithText("Include Device Name").performClick()
        compose.onNodeWithText("CENTRAL").performClick()
        // CENTRAL is the last click, so once it is stored the earlier choices are checked too.
        compose.waitUntil { stored.bleConfig.value.bleRole == BleRole.CENTRAL }
        with(stored.bleConfig.value.bleAdvertiseSetting) {
            assertEquals(Triple(AdvertiseMode.LOW_LATENCY, AdvertiseTxPower.HIGH.value, false),
                Triple(advertiseMode, txPowerLevel, includeDeviceName))
        }
        // Back on the dashboard, the row title and the scanned-devices list follow the chosen
        // central role.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("BLE Service (Central)").assertExists()
        compose.onNodeWithText("Scanned Devices").performScrollTo().assertExists()
    }
}
