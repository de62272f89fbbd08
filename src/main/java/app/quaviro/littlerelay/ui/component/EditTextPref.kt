/*
 * Shows a preference row with a string value and lets the user edit that value in a bottom sheet.
 * The row's edit button sets a saved flag that opens the sheet. The sheet keeps its own draft copy
 * of the value and checks it with the caller's isError predicate. It passes the draft to
 * onValueChangeAccepted only when Update is pressed. The accepted text is not stored here, so the
 * row changes only when the caller passes it back in through value.
 */
package app.quaviro.littlerelay.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.quaviro.littlerelay.ui.theme.LittleRelayTheme

@Composable
fun EditTextPref(
    modifier: Modifier = Modifier,
    value: String,
    isPasswordField: Boolean = false,
    title: @Composable () -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    isError: ((String) -> Boolean)? = null,
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChangeAccepted: ((String) -> Unit)? = null
) {
    // Held with rememberSaveable so an open sheet stays open across configuration changes such as
    // rotation.
    var sheetEdittext by rememberSaveable { mutableStateOf(false) }
    ListItem(
        modifier = modifier,
        headlineContent = title,
        supportingContent = {
            // Passwords are shown masked, one '*' per character
            if (isPasswordField) Text("*".repeat(value.length)) else Text(value)
        },
        leadingContent = { leadingIcon?.invoke() },
        trailingContent = {
            IconButton({ sheetEdittext = true }) {
                Icon(Icons.Default.Edit, contentDescription = null)
            }
        }
    )
    // The caller's modifier is applied to both the row and the sheet, so any padding or sizing it
    // carries affects both.
    if (sheetEdittext) {
        // Dismissing the sheet closes it without calling onValueChangeAccepted.
        ModalBottomSheet(
            { sheetEdittext = false },
            modifier = modifier.fillMaxWidth()
        ) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Seeded from value when the sheet opens. It lives inside the if block, so closing
                // the sheet drops the draft, and reopening starts again from the current value. A
                // change to value while the sheet is open does not reach the draft.
                var text by rememberSaveable { mutableStateOf(value) }
                title()
                // Re-evaluated on each recomposition, so the error state follows every keystroke.
                // With no isError predicate, the draft never counts as an error.
                val isErr = isError?.invoke(text) ?: false
                Spacer(Modifier.height(10.dp))
                // For password fields, the caller's keyboardOptions are replaced by a password
                // keyboard, not merged with it.
                OutlinedTextField(
                    text, { text = it },
                    supportingText = {
                        if (isErr && errorText != null) Text(errorText)
                    },
                    isError = isErr,
                    visualTransformation = if (isPasswordField) PasswordVisualTransformation() else VisualTransformation.None,
                    keyboardOptions = if (isPasswordField) KeyboardOptions(keyboardType = KeyboardType.Password) else keyboardOptions,
                    singleLine = true,
                    shape = RoundedCornerShape(30.dp)
                )
                Spacer(Modifier.height(10.dp))
                // Disabled while the draft fails isError, so onValueChangeAccepted only ever receives
                // valid text. With no onValueChangeAccepted, the button just closes the sheet.
                TextButton(onClick = {
                    onValueChangeAccepted?.invoke(text)
                    sheetEdittext = false
                }, enabled = !isErr) {
                    Text("Update")
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun EdittextPrefPreview() {
    LittleRelayTheme {
        // The predicate flags empty text, so clearing the field shows the error text and disables
        // Update. The row keeps showing the preview text because nothing feeds an accepted value
        // back.
        EditTextPref(
            value = "Preview Text",
            isPasswordField = false,
            title = {
                Text("Preview Title")
            },
            isError = { text ->
                text.isEmpty()
            },
            errorText = "Text cannot be empty",
        )
    }
}
