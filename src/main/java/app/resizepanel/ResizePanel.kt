package app.resizepanel

import android.view.HapticFeedbackConstants
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.callbacks.ResizeStepAction
import app.home.callbacks.SliderChangeCallback
import app.media.AnalyticsLogger
import app.purchase.LocalPurchaseManager
import com.syvefen.android.R
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.MatConfig
import com.syvefen.android.ui.home.home.HomeViewModel
import resize.InsetSide
import app.home.actions.MatType
import resize.MatStyle
import resize.analyticsName
import theme.AccentColor

/**
 * The app's own functions of ResizePanelUtils.kt (the rest of that file copies library code and stays out of the
 * build): the mat-inset resize panel with its labels and side helpers, and the image picker request.
 */
object ResizePanelUtils {
    @JvmStatic
    fun matchesSide(side: InsetSide, selected: InsetSide): Boolean {
        // selected is the user's current choice, and grouped choices cover several concrete
        // sides. Example: selected HORIZONTAL matches LEFT and RIGHT but not TOP, and
        // ALL_SIDES matches everything. Any other choice needs an exact match, so a grouped
        // side passed as side never matches a single selected side.
        return when (selected) {
            InsetSide.ALL_SIDES -> true
            InsetSide.HORIZONTAL -> side == InsetSide.LEFT || side == InsetSide.RIGHT
            InsetSide.VERTICAL -> side == InsetSide.TOP || side == InsetSide.BOTTOM
            else -> side == selected
        }
    }

    @JvmStatic
    fun sideInset(side: InsetSide, insets: FrameInsets): Float {
        // For grouped choices this returns the smallest inset among the covered sides. With
        // top 10, bottom 20, left 5 and right 40: ALL_SIDES gives 5, VERTICAL gives 10 and
        // HORIZONTAL gives 5. resizePanel uses this as the slider's starting amount, so
        // applying it back to a group makes every covered side equal to that minimum.
        return when (side) {
            InsetSide.ALL_SIDES -> minOf(
                minOf(insets.top, insets.bottom),
                minOf(insets.left, insets.right)
            )

            InsetSide.VERTICAL -> minOf(insets.top, insets.bottom)
            InsetSide.HORIZONTAL -> minOf(insets.left, insets.right)
            InsetSide.TOP -> insets.top
            InsetSide.BOTTOM -> insets.bottom
            InsetSide.LEFT -> insets.left
            InsetSide.RIGHT -> insets.right
        }
    }

    @JvmStatic
    fun createPickerRequest(): PickVisualMediaRequest {
        // Builds a new request on every call; nothing is cached or shared between calls.
        val filter = ActivityResultContracts.PickVisualMedia.ImageOnly
        val request = PickVisualMediaRequest.Builder().setMediaType(filter).build()
        return request
    }

    @Composable
    fun resizePanel(
        matStyle: MatStyle,
        matInsets: FrameInsets,
        onInsetsChange: (InsetSide, Float) -> Unit,
        modifier: Modifier,
    ) {
        // Composes the inset editor: a title for the selected side, a scrolling row of side
        // buttons, four inset labels and a row with a slider between two icon buttons. Its
        // state is the selected side (starting at ALL_SIDES), a dragging flag and the slider
        // amount. The preview insets shown in the labels are derived from the amount without
        // touching matInsets; the buttons and the slider-finish handler get the state holders
        // and onInsetsChange.
        val view = LocalView.current
        val premiumState = LocalPurchaseManager.current
        val isVip: State<Boolean>
        // Without a premium state, isVip is a remembered mutable false that none of this
        // method's handlers receive; with one, it follows vipFlow starting from its current
        // value.
        if (premiumState != null) {
            val vipFlow = premiumState.isVipFlow
            isVip = vipFlow.collectAsState()
        } else {
            isVip = remember { mutableStateOf(false) }
        }
        // The analytics map is rebuilt on every composition from the current vip value and the
        // mat style's analytics name, and it is passed to the shown-panel effect, side
        // buttons, icon buttons and slider handler.
        val analytics = mapOf(
            "source" to "resizepanel",
            "is_vip" to (isVip.value as Boolean),
            "mat_type" to matStyle.analyticsName()
        )
        val selectedSide = remember { mutableStateOf<Any?>(InsetSide.ALL_SIDES) }
        // dragging starts false and is shared with SliderChange and SlideFinished, which
        // receive the same holder.
        val dragging = remember { mutableStateOf<Any?>(false) }
        val side = selectedSide.value as InsetSide
        // amount is reinitialized from sideInset whenever the selected side or matInsets
        // change, so an unsaved slider value is dropped on a side switch. Example: insets top
        // 10, bottom 20, left 5, right 40 and a switch to VERTICAL reset amount to 10.
        val amount = remember(side, matInsets) { mutableStateOf(sideInset(selectedSide.value as InsetSide, matInsets)) }
        val currentAmount = (amount.value as Number).toFloat()
        val currentSide = selectedSide.value as InsetSide
        // The preview applies the amount to the covered sides of a copy of matInsets;
        // ALL_SIDES builds all four sides equal. With amount 25 and HORIZONTAL on the insets
        // above: left 25, right 25, top 10, bottom 20. It is keyed on the amount's value, so
        // it recomputes during a drag.
        val insets = remember(currentAmount, matInsets, currentSide) {
            val value = (amount.value as Number).toFloat()
            when (selectedSide.value as InsetSide) {
                InsetSide.ALL_SIDES -> FrameInsets(value, value, value, value)
                InsetSide.VERTICAL -> matInsets.copy(top = value, bottom = value)
                InsetSide.HORIZONTAL -> matInsets.copy(left = value, right = value)
                InsetSide.TOP -> matInsets.copy(top = value)
                InsetSide.BOTTOM -> matInsets.copy(bottom = value)
                InsetSide.LEFT -> matInsets.copy(left = value)
                InsetSide.RIGHT -> matInsets.copy(right = value)
            }
        }
        // The effect is keyed on the constant Unit, so its key never changes across
        // recompositions; it receives the analytics map built in this composition.
        LaunchedEffect(Unit) { AnalyticsLogger.logEvent("fx_resizepanel_loaded", analytics) }
        val background = modifier.fillMaxWidth().background(Color.Black, RectangleShape)
        // The outer column fills the width on a dark rectangle, centers its children
        // horizontally and spaces them 16 units apart, with the same 16 used as padding.
        val spacing = 16f
        val columnModifier = background.padding(vertical = spacing.dp)
        val columnArrangement = Arrangement.spacedBy(spacing.dp)
        val centerHorizontally = Alignment.CenterHorizontally
        Column(columnModifier, columnArrangement, centerHorizontally) {
            // The title follows the selected side's own label resource, so it changes with every
            // side button click.
            Text(
                stringResource((selectedSide.value as InsetSide).labelRes), color = Color.White,
                fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
            )
            val root = Modifier
            val scrolling = root.fillMaxWidth().horizontalScroll(rememberScrollState())
            val rowSpacing = 40f
            val sideRowModifier = scrolling.padding(horizontal = rowSpacing.dp)
            val sideRowArrangement = Arrangement.spacedBy(rowSpacing.dp)
            val topAlignment = Alignment.Top
            Row(sideRowModifier, sideRowArrangement, topAlignment) {
                // One icon button per option. Each click handler gets the view, that option, the
                // current matInsets, analytics and both the side and amount holders, and each button's
                // content gets the side holder.
                for (option in InsetSide.options) {
                    IconButton(onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        selectedSide.value = option
                        amount.value = sideInset(option, matInsets)
                    }) {
                        Icon(
                            painterResource(R.drawable.ic_inset_side), contentDescription = stringResource(option.labelRes),
                            tint = if (selectedSide.value == option) AccentColor else Color.White,
                        )
                    }
                }
            }
            val labelsModifier = root.fillMaxWidth()
            val labelGap = 30f
            val labelsArrangement = Arrangement.spacedBy(labelGap.dp, Alignment.CenterHorizontally)
            Row(labelsModifier, labelsArrangement, topAlignment) {
                // Labels show the preview insets rather than matInsets and are highlighted when the
                // selected choice covers their side; VERTICAL, for example, highlights top and bottom.
                insetLabel(stringResource(2131691070), insets.left, matchesSide(InsetSide.LEFT, selectedSide.value as InsetSide))
                insetLabel(stringResource(2131691071), insets.right, matchesSide(InsetSide.RIGHT, selectedSide.value as InsetSide))
                insetLabel(stringResource(2131691072), insets.top, matchesSide(InsetSide.TOP, selectedSide.value as InsetSide))
                insetLabel(stringResource(2131691069), insets.bottom, matchesSide(InsetSide.BOTTOM, selectedSide.value as InsetSide))
            }
            val actionsModifier = root.fillMaxWidth().padding(horizontal = labelGap.dp)
            val centerVertically = Alignment.CenterVertically
            val actionsArrangement = Arrangement.spacedBy(8.dp)
            Row(actionsModifier, actionsArrangement, centerVertically) {
                // Two PanelButtonAction handlers flank the slider; they get the same arguments and
                // differ only in the trailing 0 or 1.
                val decrease = ResizeStepAction(view, onInsetsChange, analytics, amount, selectedSide, 0)
                IconButton(onClick = { decrease() }) {
                    Icon(Icons.Filled.Remove, contentDescription = stringResource(R.string.cd_inset_decrease), tint = Color.White)
                }
                val sliderValue = (amount.value as Number).toFloat()
                // The slider's range is 0..300, and it is built with weight 1 so it takes the row's
                // remaining width between the two buttons.
                val range = 0.0f..300.0f
                val sliderModifier = Modifier.weight(1.0f)
                val accent = AccentColor
                val sliderColors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent, inactiveTrackColor = Color.White.copy(alpha = 0.3f))
                // onValueChange is built fresh on every composition, while the finish handler below is
                // remembered.
                @Suppress("UNCHECKED_CAST")
                val onValueChange = SliderChangeCallback(analytics, dragging, amount as MutableState<Any?>, 0)
                // The finish handler is rebuilt only when onInsetsChange is a different instance or
                // the amount holder changes; it holds the dragging and side holders and reads their
                // values when it runs.
                val onValueChangeFinished = remember(onInsetsChange, amount) {
                    {
                        dragging.value = false
                        onInsetsChange(selectedSide.value as InsetSide, (amount.value as Number).toFloat())
                    }
                }
                Slider(
                    sliderValue, { onValueChange(it) }, sliderModifier, valueRange = range, steps = 299,
                    onValueChangeFinished = onValueChangeFinished, colors = sliderColors,
                )
                val increase = ResizeStepAction(view, onInsetsChange, analytics, amount, selectedSide, 1)
                IconButton(onClick = { increase() }) {
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.cd_inset_increase), tint = Color.White)
                }
            }
        }
    }

    /**
     * A mat tab of the editor: the mat's [colours] fill the panel, and below them (the panel scrolls) the inset editor
     * of that mat of the current style; [onInsetsChange] sets the mat's width on the chosen sides.
     */
    @Composable
    fun matPanel(matType: MatType, model: HomeViewModel, onInsetsChange: (InsetSide, Float) -> Unit, colours: @Composable (Modifier) -> Unit) {
        BoxWithConstraints {
            val panelHeight = maxHeight
            // Taps on blank parts stay in the panel (they would reach the canvas, which hides the panels).
            Column(Modifier.verticalScroll(rememberScrollState()).clickable(remember { MutableInteractionSource() }, null) { }) {
                colours(Modifier.height(panelHeight))
                val style = model.uiState.collectAsState().value.framingStyles.firstOrNull()
                val mat = if (matType == MatType.OUTER_MAT) style?.outerMat else style?.innerMat
                resizePanel(matType, (mat ?: MatConfig.DEFAULT).insets, onInsetsChange, Modifier)
            }
        }
    }

    @Composable
    fun insetLabel(label: String, value: Float, highlighted: Boolean) {
        // Restartable label cell. The dirty flags mark label with 4 or 2, value with 32 or 16
        // and highlighted with 256 or 128. A masked value of 146 (2 plus 16 plus 128) means
        // all three are unchanged, and the body is skipped when the composer allows it.
        val centerHorizontally = Alignment.CenterHorizontally
        val modifier = Modifier
        Column(modifier, Arrangement.Top, centerHorizontally) {
            val labelSize = 15.sp
            Text(label, color = Color.Gray, fontSize = labelSize)
            // toInt truncates toward zero, so 12.9 shows as "12" and -0.5 as "0".
            val valueText = value.toInt().toString()
            val valueSize = 17.sp
            val weight = FontWeight.SemiBold
            val color = if (highlighted) AccentColor else Color.White
            Text(
                valueText,
                modifier.defaultMinSize(minWidth = 40.dp),
                color, valueSize, fontWeight = weight, textAlign = TextAlign.Center,
            )
        }
    }
}
