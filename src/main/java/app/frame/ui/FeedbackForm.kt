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
import androidx.compose.material3.TextFieldColors as q2_2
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
import app.display.ButtonContent as K_2
import app.display.FeedbackLambda
import app.display.HapticClickAction
import app.display.StateSetter as I_2
import app.display.TextComposable as H_2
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
                // They are handed to both the keyboard action and the button handler J_2, so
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
                // H_2. For the email field it also drives the height, so clearing the error
                // removes all of these together.
                val messageHasError = messageErrorState.value != null
                val messageError = messageErrorState.value
                val messageSupporting: (@Composable () -> Unit)? = if (messageError != null) {
                    { H_2(1, messageError)() }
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
                val onMessageChange = remember { I_2(0, messageState as MutableState<Any?>, messageErrorState as MutableState<Any?>) }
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
                    emailSupporting = { H_2(2, emailError)() }
                }
                val emailShape = RoundedCornerShape(horizontalPadding.dp)
                val emailColors = textFieldColors()
                val emailOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
                // Only the email field gets keyboard actions. They receive the four error texts, the
                // focus manager, onSubmit and all four states, which are exactly the inputs handed
                // to J_2 for the button (without its haptic feedback).
                val keyboardActions = KeyboardActions(onDone = {
                    HapticClickAction(null, emptyMessageError, emptyEmailError, invalidEmailError, longMessageError, focusManager,
                        onSubmit, messageState, emailState, messageErrorState, emailErrorState)()
                })
                val onEmailChange = remember { I_2(1, emailState as MutableState<Any?>, emailErrorState as MutableState<Any?>) }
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
                // The button content K_2 receives isSending, so what it shows follows the sending
                // flag. The click handler J_2 gets the view in addition to the inputs the keyboard
                // action received.
                Button(
                    HapticClickAction(view, emptyMessageError, emptyEmailError, invalidEmailError, longMessageError, focusManager,
                        onSubmit, messageState, emailState, messageErrorState, emailErrorState)::invoke,
                    buttonModifier, enabled, buttonShape, buttonColors, contentPadding = buttonPadding
                ) { K_2(0, isSending)(this) }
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
        fun textFieldColors(): q2_2 {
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
            // and k is always copied from base. White, black, transparent and the partial-white
            // variants replace the first fifteen entries and B, C and D.
            val colors = q2_2(
                if (white != unspecified) white else base.a,
                if (white != unspecified) white else base.b,
                if (whiteHalf != unspecified) whiteHalf else base.c,
                if (unspecified != unspecified) unspecified else base.d,
                if (black != unspecified) black else base.e,
                if (black != unspecified) black else base.f,
                if (black != unspecified) black else base.g,
                if (black != unspecified) black else base.h,
                if (white != unspecified) white else base.i,
                if (unspecified != unspecified) unspecified else base.j,
                base.k,
                if (white60 == unspecified) base.l else white60,
                if (white50 == unspecified) base.m else white50,
                if (white25 == unspecified) base.n else white25,
                if (transparent != unspecified) transparent else base.o_3,
                if (unspecified != unspecified) unspecified else base.p,
                if (unspecified != unspecified) unspecified else base.q,
                if (unspecified != unspecified) unspecified else base.r,
                if (unspecified != unspecified) unspecified else base.s,
                if (unspecified != unspecified) unspecified else base.t,
                if (unspecified != unspecified) unspecified else base.u,
                if (unspecified != unspecified) unspecified else base.v,
                if (unspecified != unspecified) unspecified else base.w,
                if (unspecified != unspecified) unspecified else base.x,
                if (unspecified != unspecified) unspecified else base.y,
                if (unspecified != unspecified) unspecified else base.z,
                if (unspecified != unspecified) unspecified else base.A,
                if (white50Second != unspecified) white50Second else base.B,
                if (white50Third != unspecified) white50Third else base.C,
                if (white32 != unspecified) white32 else base.D,
                if (unspecified != unspecified) unspecified else base.E,
                if (unspecified != unspecified) unspecified else base.F,
                if (unspecified != unspecified) unspecified else base.G,
                if (unspecified != unspecified) unspecified else base.H,
                if (unspecified != unspecified) unspecified else base.I,
                if (unspecified != unspecified) unspecified else base.J,
                if (unspecified != unspecified) unspecified else base.K,
                if (unspecified != unspecified) unspecified else base.L,
                if (unspecified != unspecified) unspecified else base.M,
                if (unspecified != unspecified) unspecified else base.N,
                if (unspecified != unspecified) unspecified else base.O,
                if (unspecified != unspecified) unspecified else base.P,
                if (unspecified != unspecified) unspecified else base.Q,
            )
            return colors
        }

    // The TextFieldColors entries in constructor order, under the letters textFieldColors reads them by.
    private val q2_2.a get() = focusedTextColor
    private val q2_2.b get() = unfocusedTextColor
    private val q2_2.c get() = disabledTextColor
    private val q2_2.d get() = errorTextColor
    private val q2_2.e get() = focusedContainerColor
    private val q2_2.f get() = unfocusedContainerColor
    private val q2_2.g get() = disabledContainerColor
    private val q2_2.h get() = errorContainerColor
    private val q2_2.i get() = cursorColor
    private val q2_2.j get() = errorCursorColor
    private val q2_2.k get() = textSelectionColors
    private val q2_2.l get() = focusedIndicatorColor
    private val q2_2.m get() = unfocusedIndicatorColor
    private val q2_2.n get() = disabledIndicatorColor
    private val q2_2.o_3 get() = errorIndicatorColor
    private val q2_2.p get() = focusedLeadingIconColor
    private val q2_2.q get() = unfocusedLeadingIconColor
    private val q2_2.r get() = disabledLeadingIconColor
    private val q2_2.s get() = errorLeadingIconColor
    private val q2_2.t get() = focusedTrailingIconColor
    private val q2_2.u get() = unfocusedTrailingIconColor
    private val q2_2.v get() = disabledTrailingIconColor
    private val q2_2.w get() = errorTrailingIconColor
    private val q2_2.x get() = focusedLabelColor
    private val q2_2.y get() = unfocusedLabelColor
    private val q2_2.z get() = disabledLabelColor
    @get:JvmName("getUpperA") private val q2_2.A get() = errorLabelColor
    @get:JvmName("getUpperB") private val q2_2.B get() = focusedPlaceholderColor
    @get:JvmName("getUpperC") private val q2_2.C get() = unfocusedPlaceholderColor
    @get:JvmName("getUpperD") private val q2_2.D get() = disabledPlaceholderColor
    @get:JvmName("getUpperE") private val q2_2.E get() = errorPlaceholderColor
    @get:JvmName("getUpperF") private val q2_2.F get() = focusedSupportingTextColor
    @get:JvmName("getUpperG") private val q2_2.G get() = unfocusedSupportingTextColor
    @get:JvmName("getUpperH") private val q2_2.H get() = disabledSupportingTextColor
    @get:JvmName("getUpperI") private val q2_2.I get() = errorSupportingTextColor
    @get:JvmName("getUpperJ") private val q2_2.J get() = focusedPrefixColor
    @get:JvmName("getUpperK") private val q2_2.K get() = unfocusedPrefixColor
    @get:JvmName("getUpperL") private val q2_2.L get() = disabledPrefixColor
    @get:JvmName("getUpperM") private val q2_2.M get() = errorPrefixColor
    @get:JvmName("getUpperN") private val q2_2.N get() = focusedSuffixColor
    @get:JvmName("getUpperO") private val q2_2.O get() = unfocusedSuffixColor
    @get:JvmName("getUpperP") private val q2_2.P get() = disabledSuffixColor
    @get:JvmName("getUpperQ") private val q2_2.Q get() = errorSuffixColor
}
