package app.colorpanel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.colors.colorToHex
import app.colors.hexToColor

/** Six or eight hex digits, with or without "#". */
fun isValidHex(hex: String): Boolean = Regex("[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?").matches(hex.trim().removePrefix("#"))

/**
 * The colour picker: a hex field with a swatch of the colour typed. Every valid hex goes to
 * [onColorChange] as it is typed; OK (only with a valid hex) hands it to [onConfirm].
 */
@Composable
fun ColorPickerDialog(
    initialColor: Color,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Any?,
    onColorChange: (String) -> Any?,
) {
    var hex by remember { mutableStateOf(colorToHex(initialColor)) }
    val valid = isValidHex(hex)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(GradientEditor.toUpperHex(hex.trim())) }, enabled = valid) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        text = {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(40.dp).background(if (valid) hexToColor(hex) else Color.Transparent, RoundedCornerShape(6.dp)))
                OutlinedTextField(
                    value = hex,
                    onValueChange = {
                        hex = it
                        if (isValidHex(it)) onColorChange(GradientEditor.toUpperHex(it.trim()))
                    },
                    prefix = { Text("#") },
                    isError = !valid,
                    singleLine = true,
                    // A fixed width: a field that takes its width from the dialog, which takes its
                    // own from its content, is measured again on every frame under Robolectric.
                    modifier = Modifier.width(200.dp),
                )
            }
        },
    )
}
