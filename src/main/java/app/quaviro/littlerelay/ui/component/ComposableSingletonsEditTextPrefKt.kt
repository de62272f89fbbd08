/*
 * Small fixed composables that supply icon and text content, plus a preview that renders
 * EditTextPref with one of them as its title.
 */
package app.quaviro.littlerelay.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsEditTextPrefKt {

    @Composable
    fun EditIconContent() {
        Icon(Icons.Filled.Edit, "Edit")
    }

    /**
     * Declared on RowScope, so it can only be called from a Row-scoped content lambda, such as a
     * button's content.
     */
    @Composable
    fun RowScope.UpdateTextContent() {
        Text("Update")
    }

    @Composable
    fun BrokerAddressLabelContent() {
        Text("Broker Address")
    }

    /**
     * onValueChangeAccepted does nothing here, so a saved edit in the preview is dropped.
     */
    @Composable
    fun EditTextPrefPreviewContent() {
        // Fills the title slot with BrokerAddressLabelContent and passes a fixed sample address as
        // the value, so the preview renders without real settings.
        EditTextPref(
            onValueChangeAccepted = { },
            value = "192.168.19.1",
            title = { BrokerAddressLabelContent() },
        )
    }
}
