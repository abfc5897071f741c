/*
 * Renders a full-screen purchase paywall in Jetpack Compose from PurchaseManager state flows, plus
 * a helper that builds its decorative background. PaywallDialog shows PaywallContent while a
 * paywall session exists. PaywallContent collects plans, loading, error and purchase flags, and
 * runs a timed reveal counter. It passes that counter and the derived flags down to PlanList
 * (logo, headline, features, plan cards) and PlanSheet (continue button and footer links), which
 * feed the counter to animatedReveal so pieces fade in in order, with the button and footer last
 * and the close button right after. ContextBackground loads shuffled framing-style thumbnails on
 * Dispatchers.IO through loadFramingPages, which pre-renders them into rounded bitmap strips for
 * three columns.
 */
@file:JvmName("PaywallScreen")

package app.lambdas

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.purchase.PackageEntry
import app.purchase.PurchaseManager
import app.style.ColorValues
import com.syvefen.android.data.ResourceManager
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@JvmField
val LOCK = Any()

@JvmField
var sharedState: FramingCache? = null

@JvmField
var framingColumns: List<Any?>? = null

@JvmField
val STOP_FRACTIONS = floatArrayOf(0.10f, 0.58f, 0.34f)

/** Opens [url] through the uri handler; failures are ignored. */
fun UriHandler.openUrl(url: String) {
    // Any Exception thrown by openUri is caught and dropped, so a link that cannot be opened
    // leaves the paywall as it is instead of ending the tap handler with an exception; Errors
    // still propagate.
    try {
        openUri(url)
    } catch (ignored: Exception) {
    }
}

/** Shows the paywall while the manager has an active paywall session. */
@Composable
fun PaywallDialog(manager: PurchaseManager) {
    // Collected as state, so the paywall appears and disappears as the session switches between
    // null and non-null.
    val session = manager.paywallSession.collectAsState()
    // Keyed on the session value, the effect restarts whenever the session changes; it calls
    // loadPlans once for each new non-null session and does nothing when the session clears.
    LaunchedEffect(session.value) {
        if (session.value != null) {
            manager.loadPlans()
        }
    }
    if (session.value != null) {
        PaywallContent(manager)
    }
}

/** The full-screen paywall: background, plans, call to action and links. */
@Composable
fun PaywallContent(manager: PurchaseManager) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val plans = manager.plans.collectAsState()
    val isLoading = manager.isLoading.collectAsState()
    val errorMessage = manager.errorMessage.collectAsState()
    // Holds only the chosen plan id, not the plan, so a reloaded plan list keeps the selection
    // when it still has a plan with that id.
    val selectedPlanId = remember { mutableStateOf<String?>(null) }
    val purchaseStarted = manager.purchaseInProgress
    val restoring = manager.restoreInProgress
    // Counts up from 0 over time; children compare it against thresholds to decide what is
    // visible, so it is the single clock for the whole entrance sequence.
    val revealStep = remember { mutableIntStateOf(0) }
    val closeVisible = remember { mutableStateOf(false) }

    // Advances the staggered reveal, then shows the close button.
    LaunchedEffect(Unit) {
        // Runs once per entry into composition. With N PaywallFeature entries the loop stops when
        // the step reaches N + 1, after (N + 1) × 250 ms; N + 1 is exactly the value at which
        // PlanSheet shows the continue button, and the close button turns visible right after.
        while (revealStep.intValue <= PaywallFeature.values().size) {
            delay(250)
            revealStep.intValue++
        }
        closeVisible.value = true
    }
    LaunchedEffect(plans.value) {
        // Re-picks only when the current id matches no plan: the initial null, a list that no
        // longer holds the chosen id, or an empty list, where the id becomes null. Example: plans
        // [a, b] with id b keep b; a reload to [c] switches to c.
        if (plans.value.none { it.id == selectedPlanId.value }) {
            selectedPlanId.value = plans.value.firstOrNull()?.id
        }
    }

    // Falls back to the first plan in the same composition, so a plan shows as chosen before the
    // effect above has written the id.
    val selectedPlan = plans.value.firstOrNull { it.id == selectedPlanId.value } ?: plans.value.firstOrNull()

    // Unwraps the context until the hosting activity is found.
    var current: Context = context
    // Walks baseContext links until it reaches an Activity or a context that is not a wrapper;
    // activity stays null when none is found, which keeps the continue button unclickable and
    // makes onContinue do nothing.
    while (current is ContextWrapper && current !is Activity) {
        current = current.baseContext
    }
    val activity = current as? Activity

    // Layers from back to front: black fill, the artwork columns, a scrim whose black alpha rises
    // from 0.12 at the top to opaque at the bottom, then the interactive content.
    Box(Modifier.fillMaxSize().background(Color.Black, RectangleShape)) {
        ContextBackground(Modifier.fillMaxSize())
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.12f),
                    0.36f to Color.Black.copy(alpha = 0.38f),
                    0.78f to Color.Black.copy(alpha = 0.9f),
                    1f to Color.Black
                )
            )
        )
        Column(Modifier.fillMaxSize()) {
            CloseButton(closeVisible.value, manager::onPaywallDismissed)
            Box(Modifier.fillMaxSize()) {
                // PlanList fills the area and PlanSheet is drawn after it, aligned to the bottom,
                // so the sheet sits over the lower part of the list.
                PlanList(
                    plans.value,
                    isLoading.value,
                    errorMessage.value,
                    selectedPlan,
                    revealStep.intValue,
                    onSelectPlan = { id -> selectedPlanId.value = id },
                    onRetry = { manager.loadPlans() }
                )
                // By position: purchase in progress feeds the button spinner, restore in progress
                // feeds the restore link, the third value decides whether the button is clickable
                // and animated, and a free-trial plan changes the button title.
                PlanSheet(
                    Modifier.align(Alignment.BottomCenter),
                    purchaseStarted.value,
                    restoring.value,
                    selectedPlan != null && !isLoading.value && activity != null,
                    selectedPlan != null && selectedPlan.hasFreeTrial,
                    revealStep.intValue,
                    onContinue = {
                        if (selectedPlan != null && activity != null) {
                            // Purchases with the plan and activity captured when this lambda was
                            // built; if either is null the click does nothing.
                            manager.purchase(activity, selectedPlan)
                        }
                    },
                    onTermsClick = { uriHandler.openUrl("https://app.example/terms") },
                    onPrivacyClick = { uriHandler.openUrl("https://app.example/privacy") },
                    onEulaClick = { uriHandler.openUrl("https://app.example/eula") },
                    onRestoreClick = {
                        manager.restorePurchases(context)
                    }
                )
            }
        }
    }
}

/** Alert shown while the manager asks for it. */
@Composable
fun PaywallAlertDialog(manager: PurchaseManager) {
    // Returns before reading the context or building the dialog, so nothing is composed while
    // showDialog is false.
    if (!manager.showDialog.collectAsState().value) return
    val context = LocalContext.current
    // Tapping outside, pressing back or Cancel all call dismissDialog; only OK calls
    // confirmDialog, with the current context.
    AlertDialog(
        onDismissRequest = { manager.dismissDialog() },
        confirmButton = {
            TextButton(onClick = { manager.confirmDialog(context) }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = { manager.dismissDialog() }) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        icon = { Icon(Icons.Filled.Info, contentDescription = null) },
        title = { Text(stringResource(android.R.string.dialog_alert_title)) }
    )
}

/** Black backdrop with the framing style artwork in three columns. */
@Composable
fun ContextBackground(modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on context so the remembered application context stays the same object across
    // recompositions and does not restart the load keyed on it below.
    val appContext = remember(context) { context.applicationContext }
    val density = LocalDensity.current
    BoxWithConstraints(modifier.background(Color.Black, RectangleShape)) {
        // Each column is a third of the available width rounded to whole pixels; this value
        // becomes the bitmap width of every tile.
        val columnWidth = with(density) { (maxWidth / 3).roundToPx() }
        // Starts as an empty list, so nothing is drawn until loading finishes; a change of
        // appContext or columnWidth, such as a new width after rotation, cancels the running load
        // and starts a new one.
        val columns = produceState<List<FramingColumn?>>(emptyList(), appContext, columnWidth) {
            // Asset reads and bitmap decoding block, so the work runs on the IO dispatcher and
            // only the finished list comes back to the composition.
            value = withContext(Dispatchers.IO) {
                // The gap below each tile is 8 dp and the clip corner radius 12 dp, both converted
                // to pixels with the current density.
                loadFramingPages(
                    appContext,
                    columnWidth,
                    with(density) { 8.dp.roundToPx() },
                    with(density) { 12.dp.toPx() }
                )
            }
        }
        Row(Modifier.fillMaxSize()) {
            // A null column still takes one weighted slot, so the other columns keep their third
            // of the width.
            for (column in columns.value) {
                Column(Modifier.weight(1f)) {
                    // Strips stack top to bottom at full column width; each strip image already
                    // contains its tiles and gaps.
                    column?.strips?.forEach { strip ->
                        Image(strip.image, contentDescription = null, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}

/** The continue button; it shines and pulses while it can be pressed. */
@Composable
fun CtaButton(modifier: Modifier, title: String, enabled: Boolean, showPulse: Boolean, isVip: Boolean, onClick: () -> Unit) {
    // Shine and pulse run only when showPulse is true and enabled is false; in this screen enabled
    // is true while a purchase is in progress, which also shows the spinner below.
    val animate = showPulse && !enabled
    val shine: Float
    val pulse: Float
    if (animate) {
        // Because the transition is created inside this branch, it leaves composition when animate
        // turns false and starts again from its initial values when animate turns true.
        val transition = rememberInfiniteTransition(label = "paywall_continue_cta")
        // The shine center runs from -0.35 to 1.35 of the width, and the band reaches 0.2 of the
        // width to each side, so it starts and ends fully outside the button before restarting
        // every 1800 ms.
        val shineState = transition.animateFloat(
            initialValue = -0.35f,
            targetValue = 1.35f,
            animationSpec = infiniteRepeatable(tween(1800, easing = LinearEasing), RepeatMode.Restart),
            label = "paywall_continue_shine"
        )
        // Goes from 0 to 1 every 1550 ms; the rounded rect drawn behind uses alpha 0.3 × (1 −
        // pulse), for example 0.15 at pulse 0.5, fading to nothing before it restarts.
        val pulseState = transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(1550, easing = LinearEasing), RepeatMode.Restart),
            label = "paywall_continue_pulse"
        )
        shine = shineState.value
        pulse = pulseState.value
    } else {
        shine = 0f
        pulse = 0f
    }

    Box(
        modifier.fillMaxWidth().height(if (isVip) 88.dp else 65.dp)
            .drawBehind {
                if (animate) {
                    drawRoundRect(
                        ColorValues.Accent.copy(alpha = 0.3f * (1f - pulse)),
                        cornerRadius = CornerRadius(size.height / 2f)
                    )
                }
            }
    ) {
        // The row is clipped to CircleShape before its background and shine are drawn, so both
        // stay inside the pill outline; the accent is dimmed to 0.55 alpha whenever showPulse is
        // false, and the click follows showPulse too.
        Row(
            Modifier.fillMaxSize()
                .clip(CircleShape)
                .background(if (showPulse) ColorValues.Accent else ColorValues.Accent.copy(alpha = 0.55f), RectangleShape)
                .drawWithContent {
                    drawContent()
                    if (animate) {
                        // Center of the white band in pixels. Example: width 300 and shine 0.5
                        // give x = 150, and the gradient runs transparent at 90, white at 150 and
                        // transparent again at 210.
                        val x = size.width * shine
                        drawRect(
                            Brush.horizontalGradient(
                                listOf(Color.Transparent, Color.White.copy(alpha = 0.35f), Color.Transparent),
                                startX = x - size.width * 0.2f,
                                endX = x + size.width * 0.2f
                            )
                        )
                    }
                }
                .clickable(enabled = showPulse, onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While enabled is true a black spinner sits 10 dp before the title.
            if (enabled) {
                CircularProgressIndicator(
                    Modifier.size(if (isVip) 28.dp else 22.dp),
                    color = Color.Black,
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.size(10.dp))
            }
            Text(
                title,
                color = Color.Black,
                fontSize = (if (isVip) 29 else 23).sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}

/** A full-width centered row. */
@Composable
fun Section(content: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/** Footer links and the restore action in a single row. */
@Composable
fun OptionsSection(
    isActive: Boolean,
    cachedPlans: Boolean,
    isVip: Boolean,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onEulaClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    // All four chips share the same selected flag; the restore chip is enabled only when isVip is
    // true and cachedPlans is false, while the other three follow isVip alone.
    Row(verticalAlignment = Alignment.CenterVertically) {
        OptionChip(stringResource(2131691470), isActive, isVip, onTermsClick)
        SeparatorBar()
        OptionChip(stringResource(2131691468), isActive, isVip, onPrivacyClick)
        SeparatorBar()
        OptionChip(stringResource(2131691458), isActive, isVip, onEulaClick)
        SeparatorBar()
        OptionChip(stringResource(2131691461), isActive, isVip && !cachedPlans, onRestoreClick)
    }
}

/** The plan picker area above the bottom sheet. */
@Composable
fun PlanList(
    plans: List<PackageEntry>,
    isActive: Boolean,
    isVip: String?,
    selected: PackageEntry?,
    cachedPlans: Int,
    onSelectPlan: (String) -> Unit,
    onRetry: () -> Unit
) {
    // The navigation bar inset is read in pixels and turned to dp so the scrolling content ends
    // above the system bar.
    val bottomInset = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Widths of 600 dp or more switch the logo, headline, features and error chip to their
        // larger sizes.
        val isLarge = maxWidth >= 600.dp
        Column(
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = PaywallDimens.HorizontalPadding)
                .padding(bottom = bottomInset),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo and headline appear once the reveal counter passes 0, after the first 250 ms
            // tick.
            Logo(isLarge, Modifier.animatedReveal(cachedPlans > 0))
            RestoreLink(isLarge, Modifier.animatedReveal(cachedPlans > 0))
            FeatureList(isLarge, cachedPlans)
            // Loading wins over an error: the spinner shows while isActive is true even if isVip
            // holds a message; otherwise a non-null isVip is shown as an always-enabled text chip
            // that calls onRetry, and only with no message are the plan cards built.
            when {
                isActive -> CircularProgressIndicator(color = ColorValues.Accent)
                isVip != null -> OptionChip(isVip, isLarge, true, onRetry)
                else -> {
                    // The plan cards of PaywallPlans.kt: title from the period or package type,
                    // price per period, discount and offer chips; the chosen plan's card is checked.
                    planList(plans, selected, false, null, isLarge, true, { onSelectPlan(it.id) }, onRetry, Modifier)
                }
            }
        }
    }
}

/** A small clickable text link. */
@Composable
fun OptionChip(text: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // selected picks the larger font, line height and padding; enabled both turns on the click and
    // raises the text alpha from 0.32 to 0.6.
    Text(
        text,
        Modifier.clip(RoundedCornerShape(4.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = if (selected) 8.dp else 5.dp, vertical = if (selected) 8.dp else 2.dp),
        color = Color.White.copy(alpha = if (enabled) 0.6f else 0.32f),
        fontSize = (if (selected) 19 else 11).sp,
        lineHeight = (if (selected) 23 else 13).sp,
        maxLines = 1
    )
}

/** Close area; the button fades in once it becomes visible. */
@Composable
fun CloseButton(visible: Boolean, onClose: () -> Unit) {
    // Animates alpha between 0 and 1 over 480 ms whenever visible changes.
    val revealAlpha = animateFloatAsState(
        if (visible) 1f else 0f,
        tween(480, easing = RevealDefaults.Easing),
        label = "paywall_close_button_reveal"
    )
    // statusBarsPadding pushes the 52 dp row below the status bar.
    Row(
        Modifier.fillMaxWidth().statusBarsPadding().height(52.dp).padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // enabled follows visible, so the button cannot be pressed while it is still transparent;
        // alpha is set in a graphics layer, so the fade needs no relayout.
        IconButton(
            onClick = onClose,
            modifier = Modifier.graphicsLayer { alpha = revealAlpha.value },
            enabled = visible
        ) {
            Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
        }
    }
}

/** Two-colored product logo. */
@Composable
fun Logo(cachedPlans: Boolean, modifier: Modifier) {
    // One annotated string keeps both colored parts on one line with one size: the name in white
    // and "Pro" in the accent color.
    val logo = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.White)) {
            append("FrameX ")
        }
        withStyle(SpanStyle(color = ColorValues.Accent)) {
            append("Pro")
        }
    }
    // cachedPlans, which PlanList fills with its large-width flag, chooses 93 sp text in a 103 dp
    // box or 51 sp in 56 dp.
    Text(
        logo,
        modifier.height(if (cachedPlans) 103.dp else 56.dp),
        fontSize = (if (cachedPlans) 93 else 51).sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}

/** Centered paywall headline. */
@Composable
fun RestoreLink(isActive: Boolean, modifier: Modifier) {
    // Draws the headline string, not a link; isActive here carries the large-width flag and picks
    // 37 sp or 20 sp.
    Text(
        stringResource(2131691467),
        modifier.fillMaxWidth(),
        color = ColorValues.Accent,
        fontSize = (if (isActive) 37 else 20).sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = (if (isActive) 45 else 27).sp,
        maxLines = 1
    )
}

/** A vertical divider */
@Composable
fun SeparatorBar() {
    Text("|", color = Color.White.copy(alpha = 0.65f), fontSize = 11.sp)
}

/** One feature row with a check icon. */
@Composable
fun FeatureItem(text: String, showAdFree: Boolean, modifier: Modifier) {
    // showAdFree selects the larger row: 24 dp high with an 18 dp gap and 22 dp icon, against 20
    // dp, 3 dp and 14 dp.
    Row(
        modifier.fillMaxWidth().height(if (showAdFree) 24.dp else 20.dp),
        horizontalArrangement = Arrangement.spacedBy(if (showAdFree) 18.dp else 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(if (showAdFree) 22.dp else 14.dp),
            tint = ColorValues.Accent
        )
        Text(
            text,
            color = Color.White.copy(alpha = 0.72f),
            fontSize = (if (showAdFree) 19 else 15).sp,
            lineHeight = (if (showAdFree) 23 else 19).sp,
            maxLines = 1
        )
    }
}

/** The feature list; entries appear one by one as the reveal step grows. */
@Composable
fun FeatureList(isActive: Boolean, isVip: Int, modifier: Modifier = Modifier) {
    // The list order fixes which PaywallFeature entry each text is tied to in the loop below.
    val features = listOf(
        stringResource(2131691437), stringResource(2131691438),
        stringResource(2131691439), stringResource(2131691436)
    )
    Column(modifier.fillMaxWidth()) {
        // The title needs the reveal counter above 1, one tick after the logo and headline.
        Text(
            stringResource(2131691473),
            Modifier.animatedReveal(isVip > 1),
            color = Color.White,
            fontSize = (if (isActive) 31 else 21).sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = (if (isActive) 37 else 26).sp
        )
        Spacer(Modifier.height(if (isActive) 8.dp else 10.dp))
        Column(verticalArrangement = PaywallDimens.FeatureSpacing) {
            features.forEachIndexed { index, text ->
                val feature = when (index) {
                    0 -> PaywallFeature.FEATURE_0
                    1 -> PaywallFeature.FEATURE_1
                    2 -> PaywallFeature.FEATURE_2
                    else -> PaywallFeature.FEATURE_3
                }
                // Each row appears once the counter exceeds its entry's ordinal, so rows come in
                // enum order, one per 250 ms tick.
                FeatureItem(text, isActive, Modifier.animatedReveal(isVip > feature.ordinal))
            }
        }
    }
}

/** Footer links: one row when it fits, otherwise two rows. */
@Composable
fun SplitLayout(
    cachedPlans: Boolean,
    isVip: Boolean,
    isActive: Boolean,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onEulaClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    // Arguments pass on by position, so OptionsSection and OptionsGroup get this function's
    // cachedPlans as isActive, isVip as cachedPlans and isActive as isVip. From PlanSheet this
    // means chip size follows the large-width flag, every chip is enabled only once the button is
    // visible, and restore is also off while a restore runs.
    SlotPair(
        Modifier.fillMaxWidth().height(if (cachedPlans) 48.dp else 52.dp).animatedReveal(isActive),
        { OptionsSection(cachedPlans, isVip, isActive, onTermsClick, onPrivacyClick, onEulaClick, onRestoreClick) },
        { OptionsGroup(cachedPlans, isVip, isActive, onTermsClick, onPrivacyClick, onEulaClick, onRestoreClick) }
    )
}

/** Footer links split over two centered rows. */
@Composable
fun OptionsGroup(
    isActive: Boolean,
    cachedPlans: Boolean,
    isVip: Boolean,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onEulaClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    // Same chips and flags as OptionsSection, split two per row, for when the single row is too
    // wide.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Section {
            OptionChip(stringResource(2131691470), isActive, isVip, onTermsClick)
            SeparatorBar()
            OptionChip(stringResource(2131691468), isActive, isVip, onPrivacyClick)
        }
        Section {
            OptionChip(stringResource(2131691458), isActive, isVip, onEulaClick)
            SeparatorBar()
            OptionChip(stringResource(2131691461), isActive, isVip && !cachedPlans, onRestoreClick)
        }
    }
}

/** Shows the leading slot when it fits the width, else the trailing slot. */
@Composable
fun SlotPair(modifier: Modifier, leadingSlot: @Composable () -> Unit, trailingSlot: @Composable () -> Unit) {
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember {
        { constraints ->
            val loose = constraints.copy(minWidth = 0, minHeight = 0)
            // The leading slot is measured with unbounded width to learn its natural width
            // regardless of the incoming maximum.
            val leading = subcompose("leading", leadingSlot).map {
                it.measure(loose.copy(maxWidth = Constraints.Infinity))
            }
            // Example: leading content 420 px wide with 360 px allowed gives fits = false, so the
            // trailing slot is composed and measured within 360 px instead; with no leading
            // content the width counts as 0 and fits.
            val fits = (leading.maxOfOrNull { it.width } ?: 0) <= constraints.maxWidth
            // Only one slot is placed per pass; when the leading slot fits, the trailing slot is
            // not subcomposed in that pass.
            val placeables = if (fits) leading else subcompose("trailing", trailingSlot).map { it.measure(loose) }
            // The size is the largest child size clamped to the constraints, so incoming minimums
            // still apply although children are measured with minimums of zero.
            val width = constraints.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0)
            val height = constraints.constrainHeight(placeables.maxOfOrNull { it.height } ?: 0)
            layout(width, height) {
                // Every placeable is centered horizontally and vertically within the chosen size.
                placeables.forEach { it.placeRelative((width - it.width) / 2, (height - it.height) / 2) }
            }
        }
    }
    SubcomposeLayout(modifier, measurePolicy)
}

/** Bottom sheet with the continue button and the footer links. */
@Composable
fun PlanSheet(
    modifier: Modifier,
    dismissAppOnClose: Boolean,
    isActive: Boolean,
    isVip: Boolean,
    isTrialPlan: Boolean,
    cachedPlans: Int,
    onContinue: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onEulaClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    // Navigation bar inset plus PaywallDimens.BottomSpacing.
    val bottomPadding = with(LocalDensity.current) {
        WindowInsets.navigationBars.getBottom(this).toDp()
    } + PaywallDimens.BottomSpacing
    // The gap between button and footer is taken out of the bottom padding and capped at 20 dp, so
    // gap plus padding always equals bottomPadding. Example: 32 dp gives a 20 dp gap and 12 dp
    // padding; 14 dp gives a 14 dp gap and no padding, never a negative one.
    val spacing = minOf(20.dp, bottomPadding)
    // Transparent at the top and fully black from 34% down, so plan content scrolled under the
    // sheet fades out behind the button.
    BoxWithConstraints(
        modifier.fillMaxWidth().wrapContentHeight()
            .background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0f),
                    0.34f to Color.Black,
                    1f to Color.Black
                )
            )
            .padding(horizontal = PaywallDimens.HorizontalPadding)
            .padding(bottom = bottomPadding - spacing)
    ) {
        val isLarge = maxWidth >= 600.dp
        // The counter exceeds the entry count only at its last value, N + 1, so the button and
        // footer appear after every feature row.
        val ctaVisible = cachedPlans > PaywallFeature.values().size
        Column(Modifier.fillMaxWidth()) {
            // By position: dismissAppOnClose fills enabled, showing the spinner and stopping the
            // animation; isVip fills showPulse, making the button clickable; isLarge fills isVip,
            // choosing the 88 dp size.
            CtaButton(
                Modifier.animatedReveal(ctaVisible),
                if (isTrialPlan) "Start free trial" else "Continue",
                dismissAppOnClose,
                isVip,
                isLarge,
                onContinue
            )
            Spacer(Modifier.height(spacing))
            SplitLayout(isLarge, isActive, ctaVisible, onTermsClick, onPrivacyClick, onEulaClick, onRestoreClick)
        }
    }
}

/**
 * Builds the background columns: up to 36 shuffled framing style thumbnails,
 * spread over three columns and drawn into rounded strips of ten images each.
 */
suspend fun loadFramingPages(context: Context, w: Int, h: Int, scale: Float): List<FramingColumn?> {
    // A non-positive width returns three nulls, one per column, so callers still get three entries
    // and no zero-width bitmap is created.
    if (w <= 0) {
        val empty = ArrayList<FramingColumn?>(3)
        for (i in 0 until 3) {
            empty.add(null)
        }
        return empty
    }
    val buckets = ArrayList<MutableList<String>>(3)
    for (i in 0 until 3) {
        buckets.add(ArrayList())
    }
    val styles = ResourceManager.loadFramingStyles(context)
    // Styles without a thumbnail path are skipped and only the file name after the last slash is
    // kept; images are then opened from asset_packs/framingStyles under that name.
    val names = styles.mapNotNull { style -> style.thumbnailPath?.substringAfterLast('/') }
    // Names starting with a dot are dropped, and the extension check is case-insensitive, so
    // "Cover.JPG" passes.
    val images = names.filter { name ->
        val lower = name.lowercase(Locale.ROOT)
        !name.startsWith(".") &&
            (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp"))
    }
    // distinct removes duplicate names before shuffling, so no file is placed twice.
    val shuffled = images.distinct().toMutableList()
    Collections.shuffle(shuffled)
    // At most 36 names are dealt round-robin by index % 3: index 0 goes to column 0, index 7 to
    // column 1, so each column gets up to 12 names and counts differ by at most one.
    shuffled.take(36).forEachIndexed { index, name ->
        buckets[index % 3].add(name)
    }

    return buckets.map { bucket ->
        if (bucket.isEmpty()) return@map null
        // Tiles whose bounds cannot be read are dropped, including files that fail to open, since
        // runCatching keeps the exception from stopping the other tiles.
        val tiles = bucket.mapNotNull { name ->
            // Reads only the image bounds.
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // returns no bitmap.
            runCatching {
                context.assets.open("asset_packs/framingStyles/$name").use { BitmapFactory.decodeStream(it, null, bounds) }
            }
            val size = if (bounds.outWidth > 0 && bounds.outHeight > 0) ImageSize(bounds.outWidth, bounds.outHeight) else null
            if (size == null) {
                null
            } else {
                // Scales to the column width keeping the aspect ratio. Example: a 600 × 900 image
                // in a 360 px column gets 360 × 900 / 600 = 540 px; the minimum of 1 keeps very
                // wide images drawable.
                var scaledHeight = (w.toFloat() * size.height / size.width).roundToInt()
                if (scaledHeight < 1) {
                    scaledHeight = 1
                }
                FramingTile(name, size.width, size.height, scaledHeight)
            }
        }
        // A column whose names all failed becomes null, like an empty bucket.
        if (tiles.isEmpty()) return@map null

        // Ten tiles per strip keeps each bitmap bounded; 12 tiles give strips of 10 and 2.
        val strips = tiles.chunked(10).map { chunk ->
            val stripHeight = chunk.sumOf { it.scaledHeight + h }
            val bitmap = Bitmap.createBitmap(w, if (stripHeight < 1) 1 else stripHeight, Bitmap.Config.ARGB_8888)
            // Clears the ARGB_8888 bitmap to fully transparent, so gaps and clipped corners show
            // the black backdrop.
            bitmap.eraseColor(0)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            var top = 0f
            for (tile in chunk) {
                val target = RectF(0f, top, w.toFloat(), tile.scaledHeight + top)
                // save and restore bracket each tile so its rounded clip does not carry over to
                // the next tile.
                canvas.save()
                val clip = Path()
                // scale serves as the corner radius on both axes.
                clip.addRoundRect(target, scale, scale, Path.Direction.CW)
                canvas.clipPath(clip)
                val path = "asset_packs/framingStyles/" + tile.name
                val decoded: Bitmap? = if (tile.width > 0 && tile.height > 0) {
                    val options = BitmapFactory.Options()
                    // Largest power of two that keeps the image at least as big as its target.
                    val sampleSize = if (tile.height <= tile.scaledHeight && tile.width <= w) {
                        1
                    } else {
                        val halfHeight = tile.height / 2
                        val halfWidth = tile.width / 2
                        var sample = 1
                        // Example: a 2000 × 3000 image for a 360 × 540 target has halves 1000 and
                        // 1500; sample 1 and 2 pass both checks, at 4 the height fails (375 <
                        // 540), so the sample is 4 and the decode is 500 × 750, still at least the
                        // target.
                        while (halfHeight / sample >= tile.scaledHeight && halfWidth / sample >= w) {
                            sample *= 2
                        }
                        sample
                    }
                    options.inSampleSize = sampleSize
                    // RGB_565 asks for two bytes per pixel instead of four for the temporary
                    // decode; the strip itself stays ARGB_8888, keeping its transparent corners.
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    runCatching {
                        context.assets.open(path).use { BitmapFactory.decodeStream(it, null, options) }
                    }.getOrNull()
                } else {
                    null
                }
                if (decoded != null) {
                    // The whole decoded bitmap is stretched into the target rect, so the sampled
                    // size only has to be at least the target for a sharp result.
                    canvas.drawBitmap(decoded, Rect(0, 0, decoded.width, decoded.height), target, paint)
                    // The source is recycled right after drawing because its pixels now live in
                    // the strip.
                    decoded.recycle()
                }
                canvas.restore()
                // top advances by the same scaledHeight + h summed into stripHeight, so the last
                // tile ends h pixels above the strip bottom.
                top += (tile.scaledHeight + h).toFloat()
            }
            FramingStrip(bitmap.asImageBitmap(), stripHeight)
        }
        // The column height counts every tile and gap across all its strips.
        FramingColumn(tiles.sumOf { it.scaledHeight + h }, strips)
    }
}

/** Fades and slides content in when [visible]; hidden content is removed from semantics. */
@Composable
fun Modifier.animatedReveal(visible: Boolean): Modifier {
    val density = LocalDensity.current
    // Animates between 0 and 1 over 480 ms with RevealDefaults.Easing each time visible changes,
    // so content also fades out when visible turns false.
    val progress = animateFloatAsState(
        if (visible) 1f else 0f,
        tween(480, easing = RevealDefaults.Easing),
        label = "paywall_item_reveal"
    )
    val offset = with(density) { RevealDefaults.Offset.toPx() }
    // Only the graphics layer changes, so hidden content is still measured and keeps its space;
    // while hidden it is also cleared from semantics, so accessibility services skip it.
    return graphicsLayer {
        alpha = progress.value
        // Content starts shifted by RevealDefaults.Offset and slides into place. Example: with an
        // offset of 20 px, progress 0.25 gives 15 px.
        translationY = (1f - progress.value) * offset
    }.then(if (visible) Modifier else Modifier.clearAndSetSemantics { })
}
