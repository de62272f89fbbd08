/*
 * Shows the relay dashboard: MQTT, Bluetooth, permission, BLE role, connected-device and bridge
 * sections, all drawn from a single DashboardState. The view-model overload collects that state
 * and owns the runtime permission states. It wraps every DashboardEvent so that permission
 * requests and navigation callbacks run first, and then the same event always reaches the view
 * model. The stateless overload only reads state and emits events. Its sections depend on bleRole,
 * the Android version and the service states, so deeper controls appear only once the step before
 * them is running or open. Changes in permission status go back to the view model through
 * LaunchedEffect keys.
 */
package app.quaviro.littlerelay.ui.screens.dashboard

import android.Manifest
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.BluetoothDisabled
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.quaviro.littlerelay.domain.model.BleRole
import app.quaviro.littlerelay.domain.service.bluetooth.BleCentralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralServiceState
import app.quaviro.littlerelay.domain.service.bluetooth.BleScanState
import app.quaviro.littlerelay.domain.service.bluetooth.GattServerState
import app.quaviro.littlerelay.domain.service.bridge.BleToMqttBridgeServiceState
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import app.quaviro.littlerelay.domain.service.mqtt.MqttServiceState
import app.quaviro.littlerelay.ui.component.InfoCard
import app.quaviro.littlerelay.ui.component.WarningCard
import app.quaviro.littlerelay.ui.screens.dashboard.components.AdvertiseStateView
import app.quaviro.littlerelay.ui.screens.dashboard.components.BleDeviceItem
import app.quaviro.littlerelay.ui.screens.dashboard.components.BleScanStateView
import app.quaviro.littlerelay.ui.screens.dashboard.components.CheckListItem
import app.quaviro.littlerelay.ui.screens.dashboard.components.GattServerStateView
import app.quaviro.littlerelay.ui.screens.dashboard.components.MqttConnectionStateView
import app.quaviro.littlerelay.ui.screens.dashboard.components.VerticalStep
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme
import app.quaviro.littlerelay.ui.screens.dashboard.ComposableSingletonsDashboardKt as Lambdas
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Stateful entry point: gets the view model from Hilt, holds the permission launchers and turns
 * each user event into a permission request or navigation callback before handing it to the view
 * model; every navigation callback is optional, so a null one makes that event reach only the view
 * model.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun DashBoard(
    viewModel: DashboardViewModel = hiltViewModel(),
    onMqttSettingsClick: (() -> Unit)? = null,
    onBleSettingsClick: (() -> Unit)? = null,
    onDeviceClick: ((String) -> Unit)? = null,
    onBridgeLogsClick: (() -> Unit)? = null,
    onAboutClick: (() -> Unit)? = null,
) {
    // Collects the view model's ui state only while the lifecycle is at least STARTED, so updates
    // are not collected while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that the state
    // is null and every use below goes through a safe call.
    val notificationPermissionState: PermissionState? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            null
        }
    // Always created, but on Android 12 and later the dashboard only offers it through the
    // location step, which is hidden there.
    val accessFineLocationState = rememberPermissionState(
        permission = Manifest.permission.ACCESS_FINE_LOCATION
    )

    // BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE and BLUETOOTH_SCAN are runtime permissions only from
    // API 31 (S); below that this is null, and older devices rely on location permission for
    // scanning instead.
    val multipleBluetoothPermissionsState =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            rememberMultiplePermissionsState(
                listOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_SCAN,
                )
            ) else null
    // The key is the list of the three permission statuses, and lists compare by content, so the
    // effect restarts whenever any one status changes; below Android 12 the key is a constant
    // null, so it runs only once when the screen enters composition.
    LaunchedEffect(multipleBluetoothPermissionsState?.permissions?.map { it.status }) {
        // Tells the view model to react to the new permission situation; the effect also runs on
        // first composition, so the view model hears about the initial statuses too.
        viewModel.onPermissionsStateChange()
    }
    // Restarts whenever the fine-location status changes, for example after the user answers the
    // request launched by the location step, and also runs once on first composition.
    LaunchedEffect(accessFineLocationState.status) {
        viewModel.onPermissionsStateChange()
    }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        // Asks for notification permission on Android 13 and later; on older versions the state is
        // null and nothing is launched.
        notificationPermissionState?.launchPermissionRequest()
    }

    // Wraps the view model's handler: the UI-side work for an event happens first, then the event
    // is forwarded in every case, navigation events included; the else branch covers events that
    // only the view model handles.
    val onEvent: (DashboardEvent) -> Unit = { dashBoardEvent ->
        when (dashBoardEvent) {
            is DashboardEvent.OnGrantBluetoothPermissionClick -> {
                // Below Android 12 the permission state is null and no Bluetooth permission
                // request exists, so the click then only reaches the view model.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The user's answer updates multipleBluetoothPermissionsState, which changes
                    // the key of the first LaunchedEffect and so calls onPermissionsStateChange.
                    multipleBluetoothPermissionsState?.launchMultiplePermissionRequest()
                }
            }

            is DashboardEvent.OnGrantLocationPermissionClick -> {
                // The result arrives through accessFineLocationState.status, which restarts the
                // second LaunchedEffect.
                accessFineLocationState.launchPermissionRequest()
            }

            is DashboardEvent.OnStartBlePeripheralServiceClick -> {
                // Asks for the Bluetooth permissions again before the view model receives the
                // start event; below Android 12 the state is null, so only the view model acts.
                multipleBluetoothPermissionsState?.launchMultiplePermissionRequest()
            }

            is DashboardEvent.OnNavigateToMqttSettingsClick -> onMqttSettingsClick?.invoke()
            is DashboardEvent.OnNavigateToBLeSettingClick -> onBleSettingsClick?.invoke()
            is DashboardEvent.OnViewDeviceServicesClick -> onDeviceClick?.invoke(dashBoardEvent.bleDevice.address)
            is DashboardEvent.OnBridgeLogsClick -> onBridgeLogsClick?.invoke()
            is DashboardEvent.OnAboutClick -> onAboutClick?.invoke()
            else -> {}
        }
        viewModel.onEvent(dashBoardEvent)
    }
    // Hands the collected state and the wrapped handler to the stateless overload, leaving
    // isAndroid12OrLater at the device-derived default.
    DashBoard(
        state = state,
        onEvent = onEvent
    )
}

/**
 * Stateless layout: reads only DashboardState and reports clicks through onEvent;
 * isAndroid12OrLater is a parameter, so the layout for either permission model can be drawn
 * whatever the device's SDK.
 */
@Composable
fun DashBoard(
    isAndroid12OrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S,
    state: DashboardState,
    onEvent: (DashboardEvent) -> Unit
) {

    // The top bar's About action sends OnAboutClick, which the stateful overload maps to
    // onAboutClick before the view model sees it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = Lambdas.dashboardTitle,
                navigationIcon = Lambdas.dashboardIcon,
                actions = {
                    IconButton(onClick = { onEvent(DashboardEvent.OnAboutClick) }, content = Lambdas.aboutIcon)
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(10.dp)
                .animateContentSize()
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Start is enabled only in MqttServiceState.Stopped and stop only in Running; in any
            // state that is neither, both are disabled, while the settings button is always
            // active.
            VerticalStep(
                icon = Lambdas.mqttServiceIcon,
                title = Lambdas.mqttServiceTitle,
                actions = {
                    IconButton(
                        onClick = {
                            onEvent(DashboardEvent.OnStartMQTTServiceClick)
                        },
                        enabled = state.mqttServiceState is MqttServiceState.Stopped,
                        content = Lambdas.mqttStartIcon
                    )
                    IconButton(
                        onClick = {
                            onEvent(DashboardEvent.OnStopMQTTServiceClick)
                        },
                        enabled = state.mqttServiceState is MqttServiceState.Running,
                        content = Lambdas.mqttStopIcon
                    )
                    IconButton(onClick = { onEvent(DashboardEvent.OnNavigateToMqttSettingsClick) }, content = Lambdas.mqttSettingsIcon)
                }
            ) {
                // Connect and disconnect controls for the broker exist only while the MQTT service
                // runs, so a connection cannot be requested from a stopped service.
                AnimatedVisibility(
                    visible = state.mqttServiceState is MqttServiceState.Running
                ) {
                    MqttConnectionStateView(
                        state = state.mqttConnectionState,
                        onConnect = { onEvent(DashboardEvent.OnMqttConnectClick) },
                        onDisconnect = { onEvent(DashboardEvent.OnMqttDisconnectClick) }
                    )
                }
            }

            // This step has no actions; its icon alone reflects bluetoothState.isEnable.
            VerticalStep(
                icon = {
                    Icon(
                        if (state.bluetoothState.isEnable) Icons.Default.Bluetooth else Icons.Default.BluetoothDisabled,
                        contentDescription = null
                    )
                },
                title = Lambdas.bluetoothTitle
            ) {
                Column {
                    // The warning slides in only while Bluetooth is off and is absent when it is
                    // on.
                    AnimatedVisibility(visible = !state.bluetoothState.isEnable, content = Lambdas.bluetoothDisabledWarning)
                }
            }

            // True only on Android 12 and later with the Bluetooth permissions missing; older
            // versions never show this step because they have no such runtime permissions.
            val showPermissionInfo =
                isAndroid12OrLater && !state.areBluetoothPermissionsGranted

            AnimatedVisibility(showPermissionInfo) {
                // The step is visible only while the permissions are missing, so the Check icon
                // and the disabled Grant button can appear at most during the exit animation after
                // the grant.
                VerticalStep(
                    icon = {
                        Icon(
                            if (state.areBluetoothPermissionsGranted) Icons.Default.Check else Icons.Default.Close,
                            contentDescription = null
                        )
                    },
                    title = Lambdas.bluetoothPermissionsTitle,
                    actions = {
                        TextButton(
                            onClick = { onEvent(DashboardEvent.OnGrantBluetoothPermissionClick) },
                            enabled = !state.areBluetoothPermissionsGranted,
                            content = Lambdas.bluetoothPermissionsGrantLabel
                        )
                    },
                    content = Lambdas.bluetoothPermissionsWarning
                )
            }
            // Only devices below Android 12 in the CENTRAL role need location permission for BLE
            // scanning, so peripherals and newer versions never see this step.
            AnimatedVisibility(visible = !isAndroid12OrLater && state.bleRole == BleRole.CENTRAL) {
                // The Grant button stays enabled even once the permission is granted; only the
                // warning below depends on locationPermissionGranted.
                VerticalStep(
                    icon = Lambdas.locationPermissionIcon,
                    title = Lambdas.locationPermissionTitle,
                    actions = {
                        TextButton(onClick = { onEvent(DashboardEvent.OnGrantLocationPermissionClick) }, content = Lambdas.locationPermissionGrantLabel)
                    }
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // toggles the explanation why location permission is needed
                        var showLocationPermissionInfo by remember { mutableStateOf(false) }
                        // Flips local UI state kept by remember inside this step; it is lost once
                        // the step leaves composition, for example when the role changes.
                        TextButton(onClick = { showLocationPermissionInfo = !showLocationPermissionInfo }, content = Lambdas.locationPermissionWhyLabel)
                        AnimatedVisibility(showLocationPermissionInfo) {
                            // Tapping the card itself sets the flag to false, so it can be closed
                            // from the card as well as from the toggle button.
                            InfoCard(
                                "To find and connect to nearby Bluetooth devices, Android 11 or lower devices requires Location permissions to be granted. This is a standard Android requirement for Bluetooth Low Energy (BLE) scanning.",
                                Modifier.clickable { showLocationPermissionInfo = false }
                            )
                        }
                        // Shown until the view model reports the location permission as granted.
                        AnimatedVisibility(!state.locationPermissionGranted, content = Lambdas.locationPermissionWarning)
                    }
                }
            }

            // The peripheral chain appears only in the PERIPHERAL role and is independent of the
            // central section below.
            AnimatedVisibility(visible = state.bleRole == BleRole.PERIPHERAL) {
                VerticalStep(
                    icon = Lambdas.peripheralServiceIcon,
                    title = Lambdas.peripheralServiceTitle,
                    actions = {
                        if (!isAndroid12OrLater || state.areBluetoothPermissionsGranted) {
                            // Below Android 12 no Bluetooth runtime permission exists, so start
                            // and stop are always offered; from Android 12 they are replaced by a
                            // notice until the permissions are granted. Start is enabled only when
                            // Stopped and stop only when Running.
                            IconButton(
                                onClick = { onEvent(DashboardEvent.OnStartBlePeripheralServiceClick) },
                                enabled = state.blePeripheralServiceState is BlePeripheralServiceState.Stopped,
                                content = Lambdas.peripheralStartIcon
                            )
                            IconButton(
                                onClick = { onEvent(DashboardEvent.OnStopBlePeripheralServiceClick) },
                                enabled = state.blePeripheralServiceState is BlePeripheralServiceState.Running,
                                content = Lambdas.peripheralStopIcon
                            )
                        } else {
                            // Takes the place of the start and stop buttons; the settings button
                            // after the if/else is shown in both cases.
                            Text(
                                "Requires permission",
                                modifier = Modifier.align(Alignment.CenterVertically),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        IconButton(onClick = { onEvent(DashboardEvent.OnNavigateToBLeSettingClick) }, content = Lambdas.peripheralSettingsIcon)
                    }
                ) {
                    Column {
                        // GATT server controls exist only while the peripheral service is Running,
                        // the first link of the service, GATT server and advertising chain.
                        AnimatedVisibility(state.blePeripheralServiceState is BlePeripheralServiceState.Running) {
                            GattServerStateView(
                                state.gattServerState,
                                { onEvent(DashboardEvent.OnOpenGATTServerClick) },
                                { onEvent(DashboardEvent.OnCloseGATTServerClick) }
                            )
                        }
                        // Keeps a 10dp gap even while both views around it are hidden.
                        Spacer(Modifier.height(10.dp))
                        // Advertising controls depend only on the GATT server being Open, not
                        // directly on the peripheral service state.
                        AnimatedVisibility(state.gattServerState is GattServerState.Open) {
                            AdvertiseStateView(
                                state.advertiseState,
                                { onEvent(DashboardEvent.OnStartAdvertisingClick) },
                                { onEvent(DashboardEvent.OnStopAdvertisingClick) }
                            )
                        }
                    }
                }
            }

            // Central role: the service step and the scanned-devices step are shown or hidden
            // together as one block.
            AnimatedVisibility(visible = state.bleRole == BleRole.CENTRAL) {
                Column {
                    VerticalStep(
                        icon = Lambdas.centralServiceIcon,
                        title = Lambdas.centralServiceTitle,
                        actions = {
                            if (!isAndroid12OrLater && state.locationPermissionGranted || isAndroid12OrLater && state.areBluetoothPermissionsGranted) {
                                // && binds tighter than ||, so the buttons appear when the device
                                // is below Android 12 with location granted, or on Android 12 or
                                // later with Bluetooth permissions granted; e.g. Android 11 with
                                // location denied falls to the else branch.
                                IconButton(
                                    onClick = { onEvent(DashboardEvent.OnStartBleCentralServiceClick) },
                                    enabled = state.bleCentralServiceState is BleCentralServiceState.Stopped,
                                    content = Lambdas.centralStartIcon
                                )
                                IconButton(
                                    onClick = { onEvent(DashboardEvent.OnStopBleCentralServiceClick) },
                                    enabled = state.bleCentralServiceState is BleCentralServiceState.Running,
                                    content = Lambdas.centralStopIcon
                                )
                            } else {
                                // Names the permission that blocks the buttons, using the same
                                // version split as the condition above.
                                if (!isAndroid12OrLater) {
                                    Text(
                                        "Requires Location permission",
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                } else {
                                    Text(
                                        "Requires bluetooth permission",
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                            IconButton(onClick = { onEvent(DashboardEvent.OnNavigateToBLeSettingClick) }, content = Lambdas.centralSettingsIcon)
                        }
                    ) {
                        // Scan start and stop controls are offered only while the central service
                        // is Running.
                        AnimatedVisibility(state.bleCentralServiceState is BleCentralServiceState.Running) {
                            BleScanStateView(
                                state.scanState,
                                onStartScan = { onEvent(DashboardEvent.OnStartScanClick) },
                                onStopScan = { onEvent(DashboardEvent.OnStopScanClick) }
                            )
                        }
                    }

                    VerticalStep(
                        icon = {
                            if (state.scanState is BleScanState.Started) {
                                // A spinner replaces the search icon while scanState is Started,
                                // so the step shows scanning activity without opening it.
                                CircularProgressIndicator()
                            } else
                                Icon(Icons.Default.Search, contentDescription = null)
                        },
                        title = Lambdas.scannedDevicesTitle
                    ) {
                        // With no scanned devices the step body is empty; unlike the connected
                        // list, no placeholder card is shown.
                        AnimatedVisibility(state.scannedBleDevices.isNotEmpty()) {
                            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                                // Each scanned device forwards connect and disconnect as events
                                // carrying the device; these only reach the view model, since the
                                // stateful overload has no UI work for them.
                                state.scannedBleDevices.forEach { device ->
                                    BleDeviceItem(
                                        device = device,
                                        onConnect = {
                                            onEvent(DashboardEvent.OnConnectClick(it))
                                        },
                                        onDisconnect = {
                                            onEvent(DashboardEvent.OnDisconnectClick(it))
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Shown in both roles; only the View Services option depends on the role.
            VerticalStep(
                icon = Lambdas.connectedDevicesIcon,
                title = Lambdas.connectedDevicesTitle
            ) {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // An empty list shows the warning card, and the forEach below then adds
                    // nothing.
                    if (state.connectedBleDevices.isEmpty()) {
                        WarningCard("No Device Connected")
                    }
                    // View Services is offered only in the CENTRAL role; its event is also turned
                    // into onDeviceClick with the device address by the stateful overload.
                    state.connectedBleDevices.forEach { device ->
                        BleDeviceItem(
                            device = device,
                            onConnect = {
                                onEvent(DashboardEvent.OnConnectClick(it))
                            },
                            onDisconnect = {
                                onEvent(DashboardEvent.OnDisconnectClick(it))
                            },
                            showViewServices = state.bleRole == BleRole.CENTRAL,
                            onViewServices = {
                                onEvent(DashboardEvent.OnViewDeviceServicesClick(it))
                            }
                        )
                    }
                }
            }

            // checklist

            VerticalStep(
                icon = Lambdas.bridgeServiceIcon,
                title = Lambdas.bridgeServiceTitle,
                actions = Lambdas.autoBadge
            ) {
                // The bridge step only reports status; no button starts or stops the bridge, apart
                // from the logs link.
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {

                    // This and the next line use opposite conditions, so exactly one bridge
                    // message is visible, apart from overlap during the animations.
                    AnimatedVisibility(state.bleToMqttBridgeServiceState !is BleToMqttBridgeServiceState.Running, content = Lambdas.bridgeAutoStartInfo)
                    AnimatedVisibility(state.bleToMqttBridgeServiceState is BleToMqttBridgeServiceState.Running, content = Lambdas.bridgeRunningInfo)

                    // OnBridgeLogsClick triggers the onBridgeLogsClick navigation and also reaches
                    // the view model.
                    TextButton(onClick = { onEvent(DashboardEvent.OnBridgeLogsClick) }, content = Lambdas.viewLogsLabel)

                    // Each checklist item is computed from the current state alone, so it updates
                    // as soon as the related service or connection state changes.
                    CheckListItem(isChecked = state.mqttServiceState is MqttServiceState.Running, Lambdas.mqttServiceRunningItem)
                    // Checked only in the Connected state; any other MqttConnectionState shows it
                    // unchecked.
                    CheckListItem(isChecked = state.mqttConnectionState is MqttConnectionState.Connected, Lambdas.connectedToBrokerItem)

                    // Checked when either BLE service runs, so it holds in both roles; e.g. the
                    // peripheral Stopped and the central Running still counts.
                    CheckListItem(isChecked = state.blePeripheralServiceState is BlePeripheralServiceState.Running || state.bleCentralServiceState is BleCentralServiceState.Running, Lambdas.bleServiceRunningItem)
                    // Uses the same connectedBleDevices list as the connected-devices step, so it
                    // is checked exactly when that step shows no warning card.
                    CheckListItem(isChecked = state.connectedBleDevices.isNotEmpty(), Lambdas.bleDevicesConnectedItem)
                }
            }
        }
    }

}

/**
 * Preview of the dashboard inside the app theme.
 */
@Preview
@Composable
private fun HomeScreenPreview(modifier: Modifier = Modifier) {
    // The whole preview body comes from Lambdas.dashboardPreview, so no view model or permission
    // state is needed to draw it.
    LittleRelayTheme(content = Lambdas.dashboardPreview)
}
