/*
 * Shows and edits the MQTT connection settings: broker address, port, timeout, SSL and
 * credentials, plus a link to topic management. The first overload collects the view model's state
 * and builds one event handler, then passes both to the second overload, which only renders. Every
 * control reports user input as a MqttConfigScreenEvent and reads its value back from
 * state.mqttConfig. What is shown therefore changes only when the view model emits a new state.
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.quaviro.littlerelay.ui.component.EditTextPref
import app.quaviro.littlerelay.ui.component.SwitchPref
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme

@Composable
fun MqttConfigScreen(
    model: MqttConfigScreenViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)? = null,
    onManageTopicsClick: (() -> Unit)? = null
) {
    // Each new state the view model emits recomposes the screen, so every field shows the latest
    // mqttConfig value rather than its own copy.
    val state by model.mqttConfigScreenState.collectAsState()
    // The handler is rebuilt only when the model or either callback changes, so the children get
    // the same lambda reference across recompositions.
    val onEvent: (MqttConfigScreenEvent) -> Unit = remember(model, onBackClick, onManageTopicsClick) {
        {
            // Back and manage-topics events also trigger the caller's navigation callbacks, if any
            // were given; all other events go only to the view model.
            when (it) {
                is MqttConfigScreenEvent.OnBackClick -> {
                    onBackClick?.invoke()
                }

                is MqttConfigScreenEvent.OnManageTopicsClick -> {
                    onManageTopicsClick?.invoke()
                }

                else -> {}
            }
            // This runs after the navigation callbacks for every event, including OnBackClick and
            // OnManageTopicsClick, so the view model sees all of them.
            model.onEvent(it)
        }
    }
    MqttConfigScreen(state, onEvent)
}

/**
 * Stateless overload that takes a state and an event sink, which lets the preview drive it with
 * sample data and a no-op handler.
 */
@Composable
fun MqttConfigScreen(
    state: MqttConfigScreenState,
    onEvent: (MqttConfigScreenEvent) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(
                        onClick = { onEvent(MqttConfigScreenEvent.OnBackClick) }
                    ) {
                        Icon(
                            imageVector = IconPack.ArrowBack,
                            contentDescription = "Back"
                        )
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
            // The address is flagged only when it is empty; its format is not checked here.
            EditTextPref(
                title = { Text("Broker Address") },
                value = state.mqttConfig.brokerAddress,
                isError = { it.isEmpty() },
                leadingIcon = { Icon(IconPack.Broker, contentDescription = null) },
                onValueChangeAccepted = { onEvent(MqttConfigScreenEvent.OnBrokerAddressChange(it)) }
            )
            // A port is valid only as a whole number from 1 to 65535: "" and "abc" (toIntOrNull
            // gives null) are flagged, as are "0" and "70000". The accept callback parses with
            // toInt, which throws on non-numeric text, so it must only receive text that passes
            // this check.
            EditTextPref(
                title = { Text("Broker Port") },
                value = "${state.mqttConfig.brokerPort}",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                isError = { if (it.isEmpty()) true else it.toIntOrNull().run { this == null || this !in 1..65535 } },
                leadingIcon = { Icon(IconPack.Port, contentDescription = null) },
                onValueChangeAccepted = {
                    onEvent(MqttConfigScreenEvent.OnBrokerPortChange(it.toInt()))
                }
            )
            // Same pattern as the port with a 5–20 range and an explicit error text: "4" and "21"
            // are flagged, while "5" and "20" pass.
            EditTextPref(
                title = { Text("Connection timeout (secs)") },
                errorText = "Range: 5-20s",
                value = "${state.mqttConfig.connectionTimeoutSecs}",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                isError = {
                    if (it.isEmpty()) true
                    else it.toIntOrNull().run { this == null || this !in 5 .. 20 }
                },
                leadingIcon = { Icon(IconPack.Port, contentDescription = null) },
                onValueChangeAccepted = {
                    onEvent(MqttConfigScreenEvent.OnConnectionTimeoutChange(it.toInt()))
                }
            )
            // Tapping the row and tapping its trailing chevron send the same OnManageTopicsClick,
            // so both lead to the same navigation.
            ListItem(
                modifier = Modifier.clickable {
                    onEvent(MqttConfigScreenEvent.OnManageTopicsClick)
                },
                headlineContent = { Text("Manage MQTT Broker Topics") } ,
                leadingContent = { Icon(IconPack.List, contentDescription = null) },
                trailingContent = {
                    IconButton(
                        onClick = { onEvent(MqttConfigScreenEvent.OnManageTopicsClick) }
                    ) {
                        Icon(
                            imageVector = IconPack.ChevronRight,
                            contentDescription = "Manage"
                        )
                    }
                }
            )
            // The switch only reports the new checked value; it flips once the view model emits a
            // state with the changed useSSL.
            SwitchPref(
                title = { Text("Use SSL") },
                checked = state.mqttConfig.useSSL,
                icon = { Icon(IconPack.Certificate, contentDescription = null) },
                onCheckedChange = {
                    onEvent(MqttConfigScreenEvent.OnUseSSLChange(it))
                }
            )
            SwitchPref(
                title = { Text("Use Credentials (Auth)") },
                checked = state.mqttConfig.useCredentials,
                icon = { Icon(IconPack.Key, contentDescription = null) },
                onCheckedChange = {
                    onEvent(MqttConfigScreenEvent.OnUseCredentialsChange(it))
                }
            )
            // The username and password fields appear only while useCredentials is true. Hiding
            // them removes them from composition, but their values stay in mqttConfig.
            AnimatedVisibility(visible = state.mqttConfig.useCredentials) {
                Column {
                    // Both credential fields are flagged when empty; the password field sets
                    // isPasswordField.
                    EditTextPref(
                        title = { Text("Username") },
                        value = state.mqttConfig.userName,
                        isError = { it.isEmpty() },
                        leadingIcon = { Icon(IconPack.Key, contentDescription = null) },
                        onValueChangeAccepted = {
                            onEvent(MqttConfigScreenEvent.OnUserNameChange(it))
                        }
                    )
                    EditTextPref(
                        title = { Text("Password") },
                        isPasswordField = true,
                        value = state.mqttConfig.password,
                        isError = { it.isEmpty() },
                        leadingIcon = { Icon(IconPack.Key, contentDescription = null) },
                        onValueChangeAccepted = {
                            onEvent(MqttConfigScreenEvent.OnPasswordChange(it))
                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders the first sample state with an event sink that ignores everything, so controls in the
 * preview do not change.
 */
@Preview
@Composable
fun Preview() {
    LittleRelayTheme {
        MqttConfigScreen(
            state = MqttConfigScreenViewModel.sampleStates[0],
            onEvent = {}
        )
    }
}
