/*
 * Shows a scrolling list of bridge logs under a top bar with back, clear and auto-scroll controls.
 * The first overload reads state from a Hilt view model and sends events back to it. The second
 * overload only draws the given state and reports user actions through onEvent. When auto-scroll
 * is on, the list jumps to the newest entry after the flag is switched on and after the log count
 * changes.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.quaviro.littlerelay.ui.screens.bridgelog.component.BridgeLogItem
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme

/**
 * Collects the view model state in a lifecycle-aware way, so updates only arrive while the
 * screen's lifecycle is at least started.
 */
@Composable
fun BridgeLogScreen(
    model: BridgeLogScreenViewModel = hiltViewModel(),
    onBackClick: (() -> Unit)? = null
) {
    val state by model.state.collectAsStateWithLifecycle()
    // A back click first calls onBackClick, if one was given, and is then still passed to the
    // model like every other event.
    BridgeLogScreen(
        state = state,
        onEvent = {
            if (it is BridgeLogScreenEvent.OnBackClick) onBackClick?.invoke()
            model.onEvent(it)
        }
    )
}

/**
 * Builds the screen from the state and onEvent alone, with no view model, which is why the preview
 * can call it directly.
 */
@Composable
fun BridgeLogScreen(
    state: BridgeLogScreenState,
    onEvent: (BridgeLogScreenEvent) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Bridge Logs") },
                navigationIcon = {
                    IconButton(onClick = { onEvent(BridgeLogScreenEvent.OnBackClick) }) {
                        Icon(
                            Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                actions = {
                    IconButton(
                        onClick = { onEvent(BridgeLogScreenEvent.OnClearLogsClick) }
                    ) {
                        Icon(
                            Icons.Default.Delete,
                            contentDescription = "Clear Logs"
                        )
                    }
                    AssistChip(
                        onClick = { onEvent(BridgeLogScreenEvent.OnAutoScrollClick) },
                        label = { Text("Auto Scroll") },
                        leadingIcon = {
                            Icon(
                                imageVector = when {
                                    // The icon only mirrors state.autoScroll; tapping the chip
                                    // just sends an event, so the new value comes back through
                                    // state.
                                    state.autoScroll -> Icons.Default.Check
                                    else -> Icons.Default.Close
                                },
                                contentDescription = null
                            )
                        }
                    )
                }
            )
        }
    ) { innerPadding ->
        val listState = rememberLazyListState()
        // Runs again when the flag or the list size changes. For example, size 10 becoming 11
        // scrolls to index 10, but replacing entries without changing the count does not scroll.
        LaunchedEffect(
            state.autoScroll,
            state.bridgeLogs.size
        ) {
            // An empty list has no item to scroll to
            if (state.autoScroll && state.bridgeLogs.isNotEmpty()) {
                listState.scrollToItem(
                    state.bridgeLogs.lastIndex,
                )
            }
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            state = listState
        ) {
            // Each log gets its own item with no key, so items are matched by position across
            // updates.
            state.bridgeLogs.forEach { log ->
                item {
                    BridgeLogItem(
                        log,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp)
                    )
                }
            }
        }
    }
}


/**
 * Uses an empty list, so the auto-scroll effect does not scroll even though the flag is on.
 */
@Preview
@Composable
private fun Preview() {
    LittleRelayTheme {
        BridgeLogScreen(
            state = BridgeLogScreenState(
                bridgeLogs = emptyList(),
                autoScroll = true,
            ),
            onEvent = {}
        )
    }
}
