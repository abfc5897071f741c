/*
 * The feedback form (the display menu's "feedback"): moved here from ComposeUtils' companion, where it
 * passed the Composer by hand; the composer calls are now ordinary Compose calls.
 */
package app.frame.ui

import android.util.Patterns
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.display.ButtonContent
import app.display.FeedbackLambda
import app.display.HapticClickAction
import app.display.StateSetter
import app.display.TextComposable
import app.style.ColorValues

@Suppress("UNCHECKED_CAST")
object FeedbackForm {

        @JvmStatic
        @Composable
        fun fieldLabel(text: String) {
                val color = Color.White
                val style = MaterialTheme.typography.titleSmall
                // The label always uses white and the typography's titleSmall style.
                Text(text, color = color, fontWeight = FontWeight.Medium, style = style)
        }

        @JvmStatic
        @Composable
        fun feedbackForm(isSending: Boolean, onClose: () -> Unit, onSubmit: FeedbackLambda) {
                val view = LocalView.current
                val focusManager = LocalFocusManager.current
                // Four values live in composer slots: message and email texts starting as empty
                // strings, and their two error texts starting as null. Each is created once, when
                // its slot holds the marker, and read back on later passes, so typing and errors
                // are not reset by a new pass.
                val messageState = remember { mutableStateOf("") }
                val emailState = remember { mutableStateOf("") }
                val messageErrorState = remember { mutableStateOf<String?>(null) }
                val emailErrorState = remember { mutableStateOf<String?>(null) }
                // The four error texts are resolved from string resources before anything else.
                // They are handed to both the keyboard action and the button handler HapticClickAction, so
                // both ways of submitting report the same wording.
                val emptyMessageError = stringResource(2131690357)
                val emptyEmailError = stringResource(2131690503)
                val invalidEmailError = stringResource(2131690821)
                val longMessageError = stringResource(2131690358)
                // Every interactive piece below receives enabled: the back handler, the close
                // control, both text fields and the button. While isSending is true, all of them
                // switch off together.
                val enabled = !isSending
                BackHandler(enabled, onClose)
                val modifierCompanion = Modifier
                val black = Color.Black
                val white = Color.White
                // The root fills the size on a black background, inside the system bars, and
                // takes the taps meant for what lies below it.
                val rootModifier = modifierCompanion.fillMaxSize().background(black, RectangleShape)
                    .statusBarsPadding().navigationBarsPadding().pointerInput(Unit) {}
                // Three nested containers follow: the root box, a column filling the size, and a
                // header box of height 44 at full width.
                Box(rootModifier) {
                Column(modifierCompanion.fillMaxSize()) {
                val headerModifier = modifierCompanion.fillMaxWidth(1.0f).height(44.dp)
                Box(headerModifier) {
                val title = stringResource(2131690549)
                val titleStyle = MaterialTheme.typography.titleMedium
                // The title uses typography style titleMedium, white and bold, and is centred in
                // the header box.
                Text(title, modifierCompanion.align(Alignment.Center), white, fontWeight = FontWeight.Bold, style = titleStyle)
                val closeModifier = modifierCompanion.align(Alignment.CenterEnd).padding(end = 6.dp)
                // The close control sits at the end with 6 of padding. Its click gives haptic
                // feedback, then onClose, and like the fields it honours enabled.
                IconButton({ view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); onClose() }, closeModifier, enabled) {
                    Icon(Icons.Filled.Close, null, tint = white)
                }
                // Closes the header box, so the form column that follows is a sibling of the
                // header inside the outer column.
                }
                // The form scrolls, padded with 20 and 16. The form column uses 16 as the gap
                // between its children.
                val horizontalPadding = 20f
                val spacing = 16f
                val formModifier = modifierCompanion.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(horizontalPadding.dp, spacing.dp)
                Column(formModifier, Arrangement.spacedBy(spacing.dp)) {
                fieldLabel(stringResource(2131690356))
                val message = messageState.value
                val messageModifier = modifierCompanion.fillMaxWidth(1.0f).height(130.dp)
                val messageStyle = MaterialTheme.typography.bodyMedium.copy(color = white)
                // An error value drives both the isError flag and a supporting text built from
                // TextComposable. For the email field it also drives the height, so clearing the error
                // removes all of these together.
                val messageHasError = messageErrorState.value != null
                val messageError = messageErrorState.value
                val messageSupporting: (@Composable () -> Unit)? = if (messageError != null) {
                    { TextComposable(1, messageError)() }
                } else {
                    null
                }
                val messageShape = RoundedCornerShape(horizontalPadding.dp)
                val messageColors = textFieldColors()
                // The message options move on to the next field.
                val messageOptions = KeyboardOptions(imeAction = ImeAction.Next)
                // The change handler is cached with no keys because it only captures the two state
                // objects, and those keep their identity for as long as their slots live. The
                // message handler is built with 0 and the email handler with 1 as the first
                // argument.
                val onMessageChange = remember { StateSetter(0, messageState as MutableState<Any?>, messageErrorState as MutableState<Any?>) }
                OutlinedTextField(message, { onMessageChange(it) }, messageModifier, enabled, textStyle = messageStyle,
                    supportingText = messageSupporting, isError = messageHasError, keyboardOptions = messageOptions,
                    shape = messageShape, colors = messageColors)
                fieldLabel(stringResource(2131692531))
                val email = emailState.value
                val emailModifier = modifierCompanion.fillMaxWidth(1.0f)
                    .height((if (emailErrorState.value == null) 55f else 75f).dp)
                val emailStyle = MaterialTheme.typography.bodyMedium.copy(color = white)
                val emailHasError = emailErrorState.value != null
                val emailError = emailErrorState.value
                // emailSupporting is declared here but assigned only further down, and only when
                // an email error exists. Without an error it stays null, so the email field gets
                // no supporting content.
                var emailSupporting: (@Composable () -> Unit)? = null
                if (emailError != null) {
                    emailSupporting = { TextComposable(2, emailError)() }
                }
                val emailShape = RoundedCornerShape(horizontalPadding.dp)
                val emailColors = textFieldColors()
                val emailOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
                // Only the email field gets keyboard actions. They receive the four error texts, the
                // focus manager, onSubmit and all four states, which are exactly the inputs handed
                // to HapticClickAction for the button (without its haptic feedback).
                val keyboardActions = KeyboardActions(onDone = {
                    HapticClickAction(null, emptyMessageError, emptyEmailError, invalidEmailError, longMessageError, focusManager,
                        onSubmit, messageState, emailState, messageErrorState, emailErrorState)()
                })
                val onEmailChange = remember { StateSetter(1, emailState as MutableState<Any?>, emailErrorState as MutableState<Any?>) }
                OutlinedTextField(email, { onEmailChange(it) }, emailModifier, enabled, textStyle = emailStyle,
                    supportingText = emailSupporting, isError = emailHasError, keyboardOptions = emailOptions,
                    keyboardActions = keyboardActions, singleLine = true, shape = emailShape, colors = emailColors)
                // A separate element of height 14 sits between the email field and the button.
                Spacer(modifierCompanion.height(14.dp))
                val buttonModifier = modifierCompanion.fillMaxWidth(1.0f).height(65.dp)
                val buttonShape = RoundedCornerShape(25.dp)
                val accent = ColorValues.Accent
                // The button colours are the accent and black, plus 0.55 alpha variants of
                // each. The button is full width and 65 high, with shape radius 25 and padding 2
                // by 16.
                val buttonColors = ButtonDefaults.buttonColors(accent, black, accent.copy(0.55f), black.copy(0.55f))
                val buttonPadding = PaddingValues(2.dp, spacing.dp)
                // ButtonContent receives isSending, so what it shows follows the sending
                // flag. The click handler HapticClickAction gets the view in addition to the inputs the keyboard
                // action received.
                Button(
                    HapticClickAction(view, emptyMessageError, emptyEmailError, invalidEmailError, longMessageError, focusManager,
                        onSubmit, messageState, emailState, messageErrorState, emailErrorState)::invoke,
                    buttonModifier, enabled, buttonShape, buttonColors, contentPadding = buttonPadding
                ) { ButtonContent(0, isSending)(this) }
                }
                }
                }
        }

        @JvmStatic
        fun validateAndSubmit(
            errorModel: String, errorStatus: String, errorEmail: String,
            errorMessage: String, viewModel: FocusManager, onSubmit: FeedbackLambda,
            model: MutableState<String>, status: MutableState<String>,
            modelError: MutableState<String?>, emailError: MutableState<String?>,
        ) {
            val trimmedModel = model.value.trim()
            val trimmedStatus = status.value.trim()
            modelError.value = null; emailError.value = null
            if (trimmedModel.isEmpty()) { modelError.value = errorModel; return }
            if (trimmedStatus.isEmpty()) { emailError.value = errorStatus; return }
            if (!Patterns.EMAIL_ADDRESS.matcher(trimmedStatus).matches()) { emailError.value = errorEmail; return }
            if (trimmedModel.length > 1000) { modelError.value = errorMessage; return }
            viewModel.clearFocus()
            onSubmit.invoke(trimmedStatus, trimmedModel)
        }

        @JvmStatic
        @Composable
        fun textFieldColors(): TextFieldColors {
            val white = Color.White
            val whiteHalf = white.copy(0.5f)
            val black = Color.Black
            val white60 = white.copy(0.6f)
            val white50 = white.copy(0.5f)
            val white25 = white.copy(0.25f)
            val transparent = Color.Transparent
            val white50Second = white.copy(0.5f)
            val white50Third = white.copy(0.5f)
            val white32 = white.copy(0.32f)
            val unspecified = Color.Unspecified
            // The outlined field's default colours are the base set; the overrides below replace
            // some of its entries.
            val base = OutlinedTextFieldDefaults.colors()
            // Each override wins unless it equals Color.Unspecified. Entries written as
            // unspecified != unspecified are always false, so they always take the base value,
            // and textSelectionColors is always copied from base. White, black, transparent and the
            // partial-white variants replace the first fifteen entries and the three placeholder colours.
            val colors = TextFieldColors(
                if (white != unspecified) white else base.focusedTextColor,
                if (white != unspecified) white else base.unfocusedTextColor,
                if (whiteHalf != unspecified) whiteHalf else base.disabledTextColor,
                if (unspecified != unspecified) unspecified else base.errorTextColor,
                if (black != unspecified) black else base.focusedContainerColor,
                if (black != unspecified) black else base.unfocusedContainerColor,
                if (black != unspecified) black else base.disabledContainerColor,
                if (black != unspecified) black else base.errorContainerColor,
                if (white != unspecified) white else base.cursorColor,
                if (unspecified != unspecified) unspecified else base.errorCursorColor,
                base.textSelectionColors,
                if (white60 == unspecified) base.focusedIndicatorColor else white60,
                if (white50 == unspecified) base.unfocusedIndicatorColor else white50,
                if (white25 == unspecified) base.disabledIndicatorColor else white25,
                if (transparent != unspecified) transparent else base.errorIndicatorColor,
                if (unspecified != unspecified) unspecified else base.focusedLeadingIconColor,
                if (unspecified != unspecified) unspecified else base.unfocusedLeadingIconColor,
                if (unspecified != unspecified) unspecified else base.disabledLeadingIconColor,
                if (unspecified != unspecified) unspecified else base.errorLeadingIconColor,
                if (unspecified != unspecified) unspecified else base.focusedTrailingIconColor,
                if (unspecified != unspecified) unspecified else base.unfocusedTrailingIconColor,
                if (unspecified != unspecified) unspecified else base.disabledTrailingIconColor,
                if (unspecified != unspecified) unspecified else base.errorTrailingIconColor,
                if (unspecified != unspecified) unspecified else base.focusedLabelColor,
                if (unspecified != unspecified) unspecified else base.unfocusedLabelColor,
                if (unspecified != unspecified) unspecified else base.disabledLabelColor,
                if (unspecified != unspecified) unspecified else base.errorLabelColor,
                if (white50Second != unspecified) white50Second else base.focusedPlaceholderColor,
                if (white50Third != unspecified) white50Third else base.unfocusedPlaceholderColor,
                if (white32 != unspecified) white32 else base.disabledPlaceholderColor,
                if (unspecified != unspecified) unspecified else base.errorPlaceholderColor,
                if (unspecified != unspecified) unspecified else base.focusedSupportingTextColor,
                if (unspecified != unspecified) unspecified else base.unfocusedSupportingTextColor,
                if (unspecified != unspecified) unspecified else base.disabledSupportingTextColor,
                if (unspecified != unspecified) unspecified else base.errorSupportingTextColor,
                if (unspecified != unspecified) unspecified else base.focusedPrefixColor,
                if (unspecified != unspecified) unspecified else base.unfocusedPrefixColor,
                if (unspecified != unspecified) unspecified else base.disabledPrefixColor,
                if (unspecified != unspecified) unspecified else base.errorPrefixColor,
                if (unspecified != unspecified) unspecified else base.focusedSuffixColor,
                if (unspecified != unspecified) unspecified else base.unfocusedSuffixColor,
                if (unspecified != unspecified) unspecified else base.disabledSuffixColor,
                if (unspecified != unspecified) unspecified else base.errorSuffixColor,
            )
            return colors
        }

}
