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
            is MqttConnectionState.Connecting -> Lambdas.`lambda$305827275`
            is MqttConnectionState.Connected -> Lambdas.`lambda$303708212`
            is MqttConnectionState.Disconnected -> Lambdas.`lambda$1504849555`
            is MqttConnectionState.ConnectionError -> Lambdas.`lambda$-1588976398`
            is MqttConnectionState.ConnectionTimeout -> Lambdas.`lambda$-387835055`
        },
        text = when (state) {
            is MqttConnectionState.Connecting -> "Connecting"
            is MqttConnectionState.Connected -> "Connected"
            is MqttConnectionState.Disconnected -> "Disconnected"
            is MqttConnectionState.ConnectionError -> "Connection error: ${state.exception.message}"
            is MqttConnectionState.ConnectionTimeout -> "Connection timeout"
        }
    ) {
        if (state is MqttConnectionState.Connected || state is MqttConnectionState.Connecting) {
            TextButton(onClick = onDisconnect, content = Lambdas.`lambda$-1601253291`)
        } else {
            TextButton(onClick = onConnect, content = Lambdas.`lambda$-1343700834`)
        }
    }
}
