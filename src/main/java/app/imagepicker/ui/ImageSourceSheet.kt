package app.imagepicker.ui

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The image source sheet's content: PickerContentLambda's variant 0, moved here (that class's other
 * variants are list items of other panels). A title, then three options; each option runs
 * HapticFeedbackAction: haptic feedback, its own action, then dismiss.
 */
class ImageSourceSheet(
    /**
     * A View followed by the four callbacks: the first option's action, dismiss, the second
     * option's and the third option's.
     */
    @JvmField val first: View,
    @JvmField val second: Function0<*>,
    @JvmField val third: Function0<*>,
    @JvmField val fourth: Function0<*>,
    @JvmField val fifth: Function0<*>
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
                    val modifier = Modifier
                    val columnModifier = modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 24.dp)
                    Column(columnModifier) {
                    val title = stringResource(2131692254)
                    val textStyle = MaterialTheme.typography.titleLarge
                    val fontWeight = FontWeight.SemiBold
                    val contentColor = Color.White
                    val titlePadding = 16f
                    Text(
                        title, modifier.padding(titlePadding.dp), contentColor, fontWeight = fontWeight, style = textStyle
                    )
                    HorizontalDivider(color = contentColor.copy(alpha = 0.12f))
                    val view = first as View
                    val dismiss = third as Function0<*>
                    // Every option receives dismiss alongside its own action, each through
                    // HapticFeedbackAction.
                    val firstAction = HapticFeedbackAction(view, second as () -> Unit, dismiss as () -> Unit, 0)
                    val rowModifier = modifier.fillMaxWidth()
                    val horizontal = 8f
                    val vertical = 4f
                    TextButton(
                        firstAction, rowModifier.padding(horizontal.dp, vertical.dp), colors = ButtonDefaults.textButtonColors(contentColor = contentColor)
                    ) { PickerButtonLabels.FIRST_VARIANT(this) }
                    HorizontalDivider(color = contentColor.copy(alpha = 0.12f))
                    val secondAction = fourth as Function0<*>
                    TextButton(
                        HapticFeedbackAction(view, secondAction as () -> Unit, dismiss, 0),
                        modifier.fillMaxWidth().padding(horizontal.dp, vertical.dp), colors = ButtonDefaults.textButtonColors(contentColor = contentColor)
                    ) { PickerButtonLabels.SECOND_VARIANT(this) }
                    HorizontalDivider(color = contentColor.copy(alpha = 0.12f))
                    val thirdAction = fifth as Function0<*>
                    // Unlike the two options above, this one keeps the default button colours.
                    TextButton(
                        HapticFeedbackAction(view, thirdAction as () -> Unit, dismiss, 1),
                        modifier.fillMaxWidth().padding(horizontal.dp, vertical.dp)
                    ) { PickerButtonLabels.COLORED_VARIANT(this) }
                    }
    }
}
