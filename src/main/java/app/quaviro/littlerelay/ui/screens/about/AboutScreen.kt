/*
 * A static screen showing the app name and a one-line description under a top bar whose back arrow
 * calls onBackClick.
 */
package app.quaviro.littlerelay.ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quaviro.littlerelay.R

@Composable
fun AboutScreen(onBackClick: (() -> Unit)? = null) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("About") },
                navigationIcon = {
                    IconButton(onClick = { onBackClick?.invoke() }) {
                        // When onBackClick is null, the button still shows but a tap does nothing.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The name comes from the app_name resource, so it matches the launcher label.
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            Text("Relays data between Bluetooth Low Energy devices and an MQTT broker.")
        }
    }
}
