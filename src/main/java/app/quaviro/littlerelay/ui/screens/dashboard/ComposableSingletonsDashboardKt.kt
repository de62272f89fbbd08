/*
 * Holds the dashboard screen's fixed pieces of UI (titles, icons, button labels, warning and info
 * cards) as values built once, so each use site passes the same instance instead of creating a new
 * lambda on every composition. Values with no receiver are wrapped by composableLambdaInstance
 * with a fixed integer key and tracked = false, then cast back to a plain @Composable () -> Unit
 * for ordinary content slots. Values with a RowScope, ColumnScope or AnimatedVisibilityScope
 * receiver are plain composable lambdas typed to match slots whose content runs in those scopes.
 * Apart from theme typography, nothing here reads changing input, and only dashboardPreview builds
 * a DashboardState to render the whole DashBoard.
 */
package app.quaviro.littlerelay.ui.screens.dashboard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BluetoothConnected
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MiscellaneousServices
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.quaviro.littlerelay.domain.model.BleRole
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.GattServerState
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import app.quaviro.littlerelay.ui.component.InfoCard
import app.quaviro.littlerelay.ui.component.WarningCard

// Shared composable lambdas used by the dashboard screen
object ComposableSingletonsDashboardKt {
    /**
     * Each wrapped value below follows this pattern. The integer key gives the lambda a stable
     * identity in the composition, and tracked = false is used because the block reads no changing
     * input, so it needs no tracking for recomposition.
     */
    internal val dashboardTitle = composableLambdaInstance(
        key = 150259866,
        tracked = false,
        block = @Composable {
            Text("Dashboard")
        }
    ) as @Composable () -> Unit

    internal val dashboardIcon = composableLambdaInstance(
        key = 622599512,
        tracked = false,
        block = @Composable {
            // This is the only Icon in the object with a modifier. The 8 dp start padding offsets
            // it from whatever precedes it, and every other icon here is drawn at its default size
            // with no spacing.
            Icon(
                imageVector = Icons.Default.Dashboard,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
            )
        }
    ) as @Composable () -> Unit

    internal val aboutIcon = composableLambdaInstance(
        key = 896383661,
        tracked = false,
        block = @Composable {
            // A null contentDescription marks the icon as decorative to accessibility services.
            // Every Icon in this object does the same, so the meaning a screen reader announces
            // has to come from the neighbouring title text.
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val mqttServiceIcon = composableLambdaInstance(
        key = -263921213,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Cloud,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val mqttServiceTitle = composableLambdaInstance(
        key = 1533529250,
        tracked = false,
        block = @Composable {
            Text("MQTT Service")
        }
    ) as @Composable () -> Unit

    /**
     * The MQTT, peripheral and central sections each get their own PlayArrow, Stop and Settings
     * icons. Each copy has its own key, so each use site holds a separate instance even though the
     * images drawn are identical.
     */
    internal val mqttStartIcon = composableLambdaInstance(
        key = -129003657,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val mqttStopIcon = composableLambdaInstance(
        key = 1678210798,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Stop,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val mqttSettingsIcon = composableLambdaInstance(
        key = -263898257,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val bluetoothTitle = composableLambdaInstance(
        key = 859509707,
        tracked = false,
        block = @Composable {
            Text("Bluetooth")
        }
    ) as @Composable () -> Unit

    /**
     * This is not wrapped like the values above. Its AnimatedVisibilityScope receiver matches the
     * content slot of AnimatedVisibility, so the warning can animate in and out as the Bluetooth
     * state changes, and a lambda without a receiver would not fit that slot type.
     */
    internal val bluetoothDisabledWarning: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        WarningCard("Bluetooth is not enabled")
    }

    internal val bluetoothPermissionsTitle = composableLambdaInstance(
        key = -1319587254,
        tracked = false,
        block = @Composable {
            Text("Bluetooth Permissions")
        }
    ) as @Composable () -> Unit

    /**
     * The RowScope receiver matches a button's content slot. This "GRANT" label is a separate
     * instance from `locationPermissionGrantLabel`, one for each use site, even though the content
     * is identical.
     */
    internal val bluetoothPermissionsGrantLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("GRANT")
    }

    /**
     * This carries the same message as locationPermissionWarning. It has no receiver, so it suits
     * a plain content slot rather than an AnimatedVisibility block.
     */
    internal val bluetoothPermissionsWarning = composableLambdaInstance(
        key = 1609114566,
        tracked = false,
        block = @Composable {
            WarningCard("Permission not granted")
        }
    ) as @Composable () -> Unit

    internal val locationPermissionIcon = composableLambdaInstance(
        key = -42291500,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val locationPermissionTitle = composableLambdaInstance(
        key = -796315789,
        tracked = false,
        block = @Composable {
            Text("Location Permission")
        }
    ) as @Composable () -> Unit

    /**
     * This second "GRANT" label belongs to the location permission row.
     */
    internal val locationPermissionGrantLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("GRANT")
    }

    /**
     * Like the two GRANT labels, this takes a RowScope receiver and only draws its text. Whatever
     * happens on press belongs to the owner of the slot it fills.
     */
    internal val locationPermissionWhyLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Why?")
    }

    /**
     * This is the AnimatedVisibility variant of the permission warning. It is kept separate from
     * `bluetoothPermissionsWarning`, which takes no receiver and cannot fill the same slot.
     */
    internal val locationPermissionWarning: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        WarningCard("Permission not granted")
    }

    /**
     * The peripheral section uses the Bluetooth image, while the central section below uses
     * MiscellaneousServices, so the two BLE sections look different even though their titles
     * differ only in the bracketed role.
     */
    internal val peripheralServiceIcon = composableLambdaInstance(
        key = 858776435,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Bluetooth,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val peripheralServiceTitle = composableLambdaInstance(
        key = 104752146,
        tracked = false,
        block = @Composable {
            Text("BLE Service (Peripheral)")
        }
    ) as @Composable () -> Unit

    internal val peripheralStartIcon = composableLambdaInstance(
        key = 767003010,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val peripheralStopIcon = composableLambdaInstance(
        key = -1043397639,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Stop,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val peripheralSettingsIcon = composableLambdaInstance(
        key = -1151408601,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    /**
     * MiscellaneousServices sets the central section apart from the peripheral one. Its start,
     * stop and settings icons that follow repeat the same three images used by the other two
     * sections.
     */
    internal val centralServiceIcon = composableLambdaInstance(
        key = 1426196316,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.MiscellaneousServices,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val centralServiceTitle = composableLambdaInstance(
        key = 1833223803,
        tracked = false,
        block = @Composable {
            Text("BLE Service (Central)")
        }
    ) as @Composable () -> Unit

    internal val centralStartIcon = composableLambdaInstance(
        key = 1066603499,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val centralStopIcon = composableLambdaInstance(
        key = 1695158498,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Stop,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val centralSettingsIcon = composableLambdaInstance(
        key = 911792144,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    /**
     * Scanned devices get a title only, with no icon value in this object, whereas connected
     * devices get both an icon and a title below.
     */
    internal val scannedDevicesTitle = composableLambdaInstance(
        key = -466921628,
        tracked = false,
        block = @Composable {
            Text("Scanned Devices")
        }
    ) as @Composable () -> Unit

    internal val connectedDevicesIcon = composableLambdaInstance(
        key = 987535691,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.BluetoothConnected,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val connectedDevicesTitle = composableLambdaInstance(
        key = 1760577642,
        tracked = false,
        block = @Composable {
            Text("Connected Devices")
        }
    ) as @Composable () -> Unit

    internal val bridgeServiceIcon = composableLambdaInstance(
        key = 1888603626,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Link,
                contentDescription = null
            )
        }
    ) as @Composable () -> Unit

    internal val bridgeServiceTitle = composableLambdaInstance(
        key = -1633321719,
        tracked = false,
        block = @Composable {
            // Text draws the string literally, so the angle brackets appear as typed and are not
            // read as markup.
            Text("BLE <-> MQTT Service")
        }
    ) as @Composable () -> Unit

    /**
     * The ColumnScope receiver is what lets this be passed as a Card's content. The 5 dp padding
     * sets the gap between the word and the card's edges on all four sides.
     */
    internal val autoLabel: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = "Auto",
            modifier = Modifier.padding(5.dp)
        )
    }

    /**
     * This card takes `autoLabel` as its content, so that value must be declared earlier
     * in this object. Object properties initialise in declaration order, and a later declaration
     * would still be null when this line runs.
     */
    internal val autoBadge: @Composable RowScope.() -> Unit = @Composable {
        // Elevation from elevatedCardElevation, at 5 dp, gives the badge a shadow. The 8 dp end
        // padding keeps it from touching whatever comes after it in the enclosing row.
        Card(
            modifier = Modifier
                .padding(end = 8.dp),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 5.dp),
            content = autoLabel
        )
    }

    /**
     * Both info cards take the AnimatedVisibilityScope receiver, so each can be shown or hidden
     * with animation. The text is fixed, so which one appears depends entirely on the visibility
     * condition the caller supplies.
     */
    internal val bridgeAutoStartInfo: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        InfoCard("This service starts automatically")
    }

    internal val bridgeRunningInfo: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        InfoCard("Bridge Service Running")
    }

    /**
     * This RowScope label draws only the text, and where the logs are shown is decided by the
     * caller's click handling.
     */
    internal val viewLogsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("View Logs")
    }

    internal val mqttServiceRunningItem = composableLambdaInstance(
        key = -886800702,
        tracked = false,
        block = @Composable {
            // All four status rows use bodyMedium. It is read from MaterialTheme when the block
            // runs, so the rows follow whatever theme wraps the dashboard rather than a fixed text
            // size.
            Text(
                text = "MQTT Service Running",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    ) as @Composable () -> Unit

    internal val connectedToBrokerItem = composableLambdaInstance(
        key = 704511083,
        tracked = false,
        block = @Composable {
            Text(
                text = "Connected To Broker",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    ) as @Composable () -> Unit

    internal val bleServiceRunningItem = composableLambdaInstance(
        key = -628288118,
        tracked = false,
        block = @Composable {
            Text(
                text = "BLE Service Running",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    ) as @Composable () -> Unit

    /**
     * The text states only that devices are connected, with no count. Any number shown next to it
     * must come from the caller's own layout.
     */
    internal val bleDevicesConnectedItem = composableLambdaInstance(
        key = -1961087319,
        tracked = false,
        block = @Composable {
            Text(
                text = "BLE Devices connected",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    ) as @Composable () -> Unit

    // Sample dashboard with a connected broker and an open GATT server
    internal val dashboardPreview = composableLambdaInstance(
        key = -1099736905,
        tracked = false,
        block = @Composable {
            // This is sample state for a preview. The broker is Connected and the GATT server is
            // Open, while the BLE service stays stopped, so the dashboard can show the connected
            // rows without a running BLE service.
            val state = DashboardState(
                mqttConnectionState = MqttConnectionState.Connected,
                gattServerState = GattServerState.Open,
                blePeripheralServiceState = BlePeripheralServiceState.Stopped,
                bleRole = BleRole.PERIPHERAL
            )
            // remember keeps one handler instance for the life of this preview composition, so
            // DashBoard receives the same function on each recomposition. The handler discards
            // every DashboardEvent, so taps in the preview change nothing.
            val function = remember {
                { _: DashboardEvent -> }
            }
            // DashBoard receives the literal true, the sample state and the no-op handler. The
            // rendered preview therefore always shows this one fixed combination of MQTT, GATT and
            // BLE states.
            DashBoard(true, state, function)
        }
    ) as @Composable () -> Unit
}
