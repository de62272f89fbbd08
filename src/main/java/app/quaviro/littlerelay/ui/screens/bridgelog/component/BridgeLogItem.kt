/*
 * Shows one relayed payload as a card: the time and direction above the message.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quaviro.littlerelay.domain.model.BridgeLog
import java.text.DateFormat
import java.util.Date

@Composable
fun BridgeLogItem(log: BridgeLog, modifier: Modifier = Modifier) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(10.dp)) {
            // getTimeInstance shows only the time of day in the default locale and time zone, so
            // entries from different days look alike.
            Text(
                "${DateFormat.getTimeInstance().format(Date(log.timestamp))}  ${log.direction}",
                style = MaterialTheme.typography.labelSmall
            )
            Text(log.message, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
