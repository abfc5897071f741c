/*
 * Renders one of three full-width button labels in bodyLarge style with 8 dp vertical padding:
 * camera for variant 0, retry for variant 1 and gallery for anything else. The companion holds one
 * shared instance per variant. Callers choose an instance and invoke it from the button's RowScope
 * content.
 */
package app.imagepicker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvefen.android.R

/**
 * The image source sheet's button labels, called from a button's RowScope content; variant picks
 * the label.
 */
public class PickerButtonLabels(
        private val variant: Int,
    ) {
        /**
         * Each preset is built once with variant 0, 1 or 2. The composable reads only that number,
         * so the shared instances carry no other state.
         */
        public companion object {
            public val FIRST_VARIANT: PickerButtonLabels = PickerButtonLabels(0)
            public val SECOND_VARIANT: PickerButtonLabels = PickerButtonLabels(1)
            public val COLORED_VARIANT: PickerButtonLabels = PickerButtonLabels(2)
        }

        @Composable
        public operator fun invoke(
            rowScope: RowScope,
        ) {
            // Any value other than 0 or 1 falls to the else branch, so PickerButtonLabels(7)
            // renders the same gallery label as COLORED_VARIANT.
            when (variant) {
                0 -> {
                        val t = stringResource(R.string.btn_camera)
                        val bodyLarge = MaterialTheme.typography.bodyLarge
                        val modifier =
                            Modifier.fillMaxWidth().padding(vertical = 8.dp)
                        // Apart from the string resource, branches 0 and 1 are identical.
                        Text(
                            t,
                            modifier,
                            style = bodyLarge,
                        )
                }
                1 -> {
                        val t2 = stringResource(R.string.btn_retry)
                        val bodyLarge2 = MaterialTheme.typography.bodyLarge
                        val modifier2 =
                            Modifier.fillMaxWidth().padding(vertical = 8.dp)
                        Text(
                            t2,
                            modifier2,
                            style = bodyLarge2,
                        )
                }
                else -> {
                        val t3 = stringResource(R.string.button_gallery)
                        val bodyLarge3 = MaterialTheme.typography.bodyLarge
                        // Only this branch sets the text colour.
                        val onPrimary = MaterialTheme.colorScheme.onPrimary
                        val modifier3 =
                            Modifier.fillMaxWidth().padding(vertical = 8.dp)
                        // Text's third positional argument is its colour, onPrimary here. The
                        // other two branches keep the default colour.
                        Text(
                            t3,
                            modifier3,
                            onPrimary,
                            style = bodyLarge3,
                        )
                }
            }
        }
    }
