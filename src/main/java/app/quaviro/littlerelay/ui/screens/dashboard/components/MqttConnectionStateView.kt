/*
 * Shows the MQTT connection state as a StateRow. Each of the five MqttConnectionState subtypes
 * maps to an icon lambda and a text. Neither when block has an else branch, so both must be kept
 * in step with the state type. Only ConnectionError includes detail, taken from its exception's
 * message.
 */
package app.quaviro.littlerelay.ui.screens.dashboard.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.quaviro.littlerelay.domain.service.mqtt.MqttConnectionState
import app.quaviro.littlerelay.ui.screens.dashboard.components.ComposableSingletonsMqttConnectionStateViewKt as Lambdas

@Composable
fun MqttConnectionStateView(
    state: MqttConnectionState,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit
) {
    StateRow(
        icon = when (state) {
            is MqttConnectionState.Connecting -> Lambdas.connectingIcon
            is MqttConnectionState.Connected -> Lambdas.connectedIcon
            is MqttConnectionState.Disconnected -> Lambdas.disconnectedIcon
            is MqttConnectionState.ConnectionError -> Lambdas.connectionErrorIcon
            is MqttConnectionState.ConnectionTimeout -> Lambdas.connectionTimeoutIcon
        },
        text = when (state) {
            is MqttConnectionState.Connecting -> "Connecting"
            is MqttConnectionState.Connected -> "Connected"
            is MqttConnectionState.Disconnected -> "Disconnected"
            is MqttConnectionState.ConnectionError -> "Connection error: ${state.exception.message}"
            is MqttConnectionState.ConnectionTimeout -> "Connection timeout"
        }
    ) {
        // Connecting counts as active along with Connected, so an attempt still in progress can be
        // cancelled with Disconnect. Disconnected, ConnectionError and ConnectionTimeout all offer
        // Connect, which serves as a retry.
        if (state is MqttConnectionState.Connected || state is MqttConnectionState.Connecting) {
            TextButton(onClick = onDisconnect, content = Lambdas.disconnectLabel)
        } else {
            TextButton(onClick = onConnect, content = Lambdas.connectLabel)
        }
    }
}
