/*
 * Checks that the dashboard's Bluetooth warning and permission prompts follow the system. First it
 * runs the live app: it toggles the shadow adapter, grants runtime permissions and resumes the
 * activity. Then it renders DashBoard by itself with chosen DashboardState values and an
 * OS-version flag. Once no prompt blocks a service, its row shows three buttons.
 */
package app.quaviro.littlerelay

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import app.quaviro.littlerelay.domain.model.BleRole
import app.quaviro.littlerelay.ui.screens.dashboard.DashBoard
import app.quaviro.littlerelay.ui.screens.dashboard.DashboardState
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DashboardTest : AppTestBase() {

    /** The system's part when the user turns Bluetooth off or on. */
    private fun turnBluetooth(on: Boolean) {
        // The adapter state is set before the broadcast, so a receiver that asks the adapter sees
        // the new state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        host.application.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
        )
    }

    @Test fun bluetoothWarningAndPermissionStepFollowTheSystem() {
        turnBluetooth(false)
        compose.waitForText("Bluetooth is not enabled")
        turnBluetooth(true)
        // Waits for the warning to disappear, not just for a new frame.
        compose.waitUntil { compose.onAllNodes(hasText("Bluetooth is not enabled")).fetchSemanticsNodes().isEmpty() }

        compose.onNodeWithText("Bluetooth Permissions").assertExists()
        compose.onNodeWithText("Requires permission").assertExists()
        shadowOf(host.application).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN
        )
        // Back from the system's permission dialog, the activity resumes and reads them again.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil { compose.onAllNodes(hasText("Bluetooth Permissions")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Requires permission").assertDoesNotExist()
        // The service row shows its three buttons only once the permission step is gone.
        assertEquals(3, compose.buttonsBeside("BLE Service (Peripheral)").size)
    }

    @Test fun belowAndroid12TheCentralRoleAsksForLocation() {
        fun show(isAndroid12OrLater: Boolean, state: DashboardState) = scenario.onActivity {
            // Replaces the activity's content with DashBoard alone, so its state comes from the
            // arguments rather than the services; the empty lambda drops every event.
            it.setContent { LittleRelayTheme { DashBoard(isAndroid12OrLater, state) {} } }
        }
        show(false, DashboardState(bleRole = BleRole.CENTRAL))
        compose.onNodeWithText("Location Permission").assertExists()
        compose.onNodeWithText("Requires Location permission").assertExists()
        // With location as the only prompt, below Android 12 the Bluetooth permission step is not
        // shown.
        compose.onNodeWithText("Bluetooth Permissions").assertDoesNotExist()

        show(false, DashboardState(bleRole = BleRole.CENTRAL, locationPermissionGranted = true))
        assertEquals(3, compose.buttonsBeside("BLE Service (Central)").size)
        compose.onNodeWithText("Permission not granted").assertDoesNotExist()

        show(false, DashboardState(bleRole = BleRole.PERIPHERAL))
        compose.onNodeWithText("Location Permission").assertDoesNotExist()
        assertEquals(3, compose.buttonsBeside("BLE Service (Peripheral)").size)

        // On Android 12 or later a location grant does not satisfy the central role; the Bluetooth
        // permission prompt shows instead.
        show(true, DashboardState(bleRole = BleRole.CENTRAL, locationPermissionGranted = true))
        compose.onNodeWithText("Requires bluetooth permission").assertExists()
    }
}
