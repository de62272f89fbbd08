/*
 * The settings screen for the BLE role and advertising options. The first BleConfigScreen collects
 * the view model's state and hands it, with model::onEvent, to the second. The second draws only
 * from the state it is given and turns every tap into a BleConfigScreenEvent, so it holds no state
 * of its own. The generic Choice draws each enum as a row of segmented buttons.
 */
package app.quaviro.littlerelay.ui.screens.bleconfig

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.quaviro.littlerelay.domain.model.AdvertiseMode
import app.quaviro.littlerelay.domain.model.AdvertiseTxPower
import app.quaviro.littlerelay.domain.model.BleRole
import app.quaviro.littlerelay.ui.component.SwitchPref

@Composable
fun BleConfigScreen(
    model: BleConfigScreenViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)? = null
) {
    // Collection pauses while the screen is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    BleConfigScreen(state, model::onEvent, onBackClick)
}

@Composable
fun BleConfigScreen(
    state: BleConfigScreenState,
    onEvent: (BleConfigScreenEvent) -> Unit,
    onBackClick: (() -> Unit)? = null
) {
    // Read once per recomposition, because the advertise controls read it several times.
    val setting = state.bleConfig.bleAdvertiseSetting
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("BLE Settings") },
                navigationIcon = {
                    IconButton(onClick = { onBackClick?.invoke() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Choice("Role", BleRole.entries, state.bleConfig.bleRole) {
                onEvent(BleConfigScreenEvent.OnBleRoleChange(it))
            }
            // The advertise settings apply only while this device advertises as a peripheral.
            if (state.bleConfig.bleRole == BleRole.PERIPHERAL) {
                Choice("Advertise Mode", AdvertiseMode.entries, setting.advertiseMode) {
                    onEvent(BleConfigScreenEvent.OnAdvertiseModeChange(it))
                }
                // The selection comes from txPowerLevel, not txPower. A level that matches no
                // entry, for example 7, gives null, so no button is highlighted.
                Choice(
                    "TX Power",
                    AdvertiseTxPower.entries,
                    AdvertiseTxPower.entries.find { it.value == setting.txPowerLevel }
                ) {
                    // Saves the numeric level: picking HIGH sends 3.
                    onEvent(BleConfigScreenEvent.OnTxPowerLevelChange(it.value))
                }
                SwitchPref(
                    title = { Text("Include Device Name") },
                    checked = setting.includeDeviceName,
                    icon = { Icon(Icons.Default.Badge, contentDescription = null) },
                    onCheckedChange = { onEvent(BleConfigScreenEvent.OnIncludeDeviceNameChange(it)) }
                )
            }
        }
    }
}

/**
 * Selection is compared by equality, so a null selected leaves every button unselected; itemShape
 * rounds only the outer ends of the first and last buttons.
 */
@Composable
private fun <T : Enum<T>> Choice(title: String, options: List<T>, selected: T?, onSelect: (T) -> Unit) {
    Text(title, Modifier.padding(10.dp), style = MaterialTheme.typography.titleMedium)
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        options.forEachIndexed { index, option ->
            SegmentedButton(
                selected = option == selected,
                onClick = { onSelect(option) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size)
            ) {
                // LOW_LATENCY shows as LOW LATENCY.
                Text(option.name.replace('_', ' '), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
