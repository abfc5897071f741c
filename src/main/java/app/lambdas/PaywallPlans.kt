/*
 * Renders the paywall's plan picker in Compose. planList picks one of three states: two loading
 * placeholders while loading, an error-and-retry message when there are no plans, or otherwise
 * cards for at most the first two plans. Each planCard stacks planPriceInfo (title, optional
 * description and badges) at the top and planPeriodInfo (label and price) at the bottom. The
 * caller owns the selection: a card shows as checked when its id equals the selected entry's id,
 * and a tap is reported through onSelectPlan. Card, placeholder and list heights share the same
 * numbers, so the layout keeps its size across all three states.
 */
package app.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.purchase.PackageEntry
import app.style.ColorTokens
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period

@Composable
private fun subtitleText(text: String, backgroundColor: Color, compact: Boolean) {
    // In compact mode the pill gets larger text (14sp rather than 12sp) and more padding. Setting
    // lineHeight equal to fontSize keeps the pill's height tight around one line.
    val fontSize = if (compact) 14.sp else 12.sp
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .padding(horizontal = if (compact) 9.dp else 7.dp, vertical = if (!compact) 3.dp else 4.dp),
        color = Color.Black,
        fontSize = fontSize,
        fontWeight = FontWeight.SemiBold,
        lineHeight = fontSize,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun planCard(plan: PackageEntry, checked: Boolean, mini: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // Cards for plain plans (no description and not popular) use the short height, 87dp mini or
    // 79dp otherwise. All other cards use the tall height, e.g. a popular mini plan is 122dp.
    // These are the same values used by loadingPlaceholder and by planList's fixed height.
    val cardHeight = if (plan.description == null && !plan.isPopular) if (mini) 87f else 79f else if (mini) 122f else 110f
    val borderRadius = if (mini) 22f else 18f
    // Despite their names, animateBorder sets the card's horizontal inner padding and borderColor
    // sets its vertical inner padding. Popular cards get 2dp more vertical padding than the
    // others.
    val animateBorder = if (mini) 24f else 20f
    val borderColor = when {
        plan.isPopular -> if (mini) 14f else 12f
        mini -> 12f
        else -> 10f
    }
    // Clipping comes before background so the fill follows the rounded shape. clickable comes
    // before padding, so the whole card, padding included, responds to taps. A checked card draws
    // an accent border; other cards draw a faint white one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight.dp)
            .clip(RoundedCornerShape(borderRadius.dp))
            .background(Color.Black.copy(alpha = 0.56f))
            .border(
                2.dp,
                if (checked) ColorTokens.Accent else Color.White.copy(alpha = 0.28f),
                RoundedCornerShape(borderRadius.dp),
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = animateBorder.dp, vertical = borderColor.dp),
    ) {
        // SpaceBetween pins the price block to the top of the card and the label/price row to the
        // bottom, whatever the card's height.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
            planPriceInfo(plan, mini)
            planPeriodInfo(plan, mini)
        }
        // The check icon sits in the top-end corner. The 38dp end padding on the title texts keeps
        // them clear of this 24dp or 28dp icon.
        if (checked) {
            Icon(
                Icons.Default.Check,
                null,
                modifier = Modifier.align(Alignment.TopEnd).size(if (mini) 28.dp else 24.dp),
                tint = ColorTokens.Accent,
            )
        }
    }
}

@Composable
private fun noPlansMessage(error: String?, enabled: Boolean, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When no error text is passed, a fixed resource string is shown instead.
        Text(
            text = error ?: stringResource(2131691469),
            color = Color.White.copy(alpha = 0.82f),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The retry control is a Text styled as a rounded pill. When enabled is false it ignores
        // taps but still looks the same.
        Text(
            text = stringResource(2131691464),
            modifier = Modifier
                .clip(CircleShape)
                .background(ColorTokens.Accent)
                .clickable(enabled = enabled, onClick = onRetry)
                .padding(horizontal = 22.dp, vertical = 10.dp),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun planPriceInfo(plan: PackageEntry, mini: Boolean) {
    val description = plan.description
    // The 8dp gap only matters when there is a second row, i.e. a description or badges. Otherwise
    // nothing follows the title and the gap is 0.
    Column(verticalArrangement = Arrangement.spacedBy(if (plan.isPopular || description != null) 8.dp else 0.dp)) {
        // The title comes from the plan's duration when known, otherwise from its package type
        val durationTitle = plan.durationCount?.let { count ->
            when (plan.durationUnit) {
                Period.Unit.DAY -> stringResource(2131691441, count)
                // A week duration is shown in days through the day format, so a count of 2
                // displays as 14.
                Period.Unit.WEEK -> stringResource(2131691441, count * 7)
                Period.Unit.MONTH -> stringResource(2131691442, count)
                Period.Unit.YEAR -> stringResource(2131691443, count)
                Period.Unit.UNKNOWN, null -> null
            }
        }
        val title = durationTitle ?: when (plan.packageType) {
            PackageType.ANNUAL -> stringResource(2131691476)
            PackageType.MONTHLY -> stringResource(2131691445)
            PackageType.WEEKLY -> stringResource(2131691475)
            PackageType.LIFETIME -> stringResource(2131691444)
            PackageType.SIX_MONTH -> stringResource(2131691466)
            PackageType.THREE_MONTH -> stringResource(2131691471)
            PackageType.TWO_MONTH -> stringResource(2131691472)
            // Unknown, custom or missing package types fall back to the plan's own title.
            PackageType.UNKNOWN, PackageType.CUSTOM, null -> plan.title
        }
        Text(
            text = title,
            modifier = Modifier.padding(end = 38.dp),
            color = Color.White,
            fontSize = if (mini) 25.sp else 21.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier.padding(end = 38.dp),
                color = Color.White,
                fontSize = if (mini) 25.sp else 21.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        if (plan.isPopular) {
            // A discount, when present, is formatted as a whole number and takes priority over
            // badgeText. If both are null, no discount pill is shown.
            val discountText = plan.discount?.let { stringResource(2131691465, it.toInt()) } ?: plan.badgeText
            // The offer pill appears when either the hasOffer flag is set or an offer object
            // exists.
            val offerText = if (plan.hasOffer || plan.offer != null) stringResource(2131691434) else null
            Row(
                horizontalArrangement = Arrangement.spacedBy(if (mini) 8.dp else 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // If neither pill has text, the Row stays empty but still takes up the 8dp gap
                // above it.
                if (discountText != null) {
                    subtitleText(discountText, Color(0xFFFFB84D), mini)
                }
                if (offerText != null) {
                    subtitleText(offerText, ColorTokens.Accent, mini)
                }
            }
        }
    }
}

@Composable
private fun planPeriodInfo(plan: PackageEntry, mini: Boolean) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
        // A labelValue is placed into a format string. Without one, the ready-made priceLabel is
        // shown.
        val label = plan.labelValue?.let { stringResource(2131691456, it) } ?: plan.priceLabel
        Text(
            text = label,
            color = ColorTokens.Accent,
            fontSize = if (mini) 18.sp else 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
        // The weighted spacer takes all the free width, so the price is pushed to the row's right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // Price followed by its billing period; lifetime plans use their own format
        val price = plan.formattedPrice?.let { base ->
            val count = plan.billingCount
            // Without a billing count, lifetime plans wrap the base price in their own format, and
            // every other plan shows the bare base price.
            if (count == null) {
                if (plan.packageType == PackageType.LIFETIME) stringResource(2131691455, base) else base
            } else {
                val unit = plan.billingUnit
                // If a count is present but the unit is missing, only the base price is shown.
                if (unit == null) {
                    base
                } else {
                    // A count of 1 uses the singular resource and any other count uses the plural
                    // one, e.g. 3 months passes 3 into the monthly plural format. UNKNOWN gives an
                    // empty period, which is still passed into the combining format.
                    val period = when (unit) {
                        Period.Unit.DAY -> periodText(count, 2131691448, 2131691447)
                        Period.Unit.WEEK -> periodText(count, 2131691452, 2131691451)
                        Period.Unit.MONTH -> periodText(count, 2131691450, 2131691449)
                        Period.Unit.YEAR -> periodText(count, 2131691454, 2131691453)
                        Period.Unit.UNKNOWN -> ""
                    }
                    stringResource(2131691457, base, period)
                }
            }
        } ?: plan.price
        // When formattedPrice is null, plan.price is shown unchanged.
        Text(
            text = price,
            color = Color.White,
            fontSize = if (mini) 19.sp else 16.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}

@Composable
fun planList(plans: List<PackageEntry>, selected: PackageEntry?, loading: Boolean, error: String?, mini: Boolean, enabled: Boolean, onSelectPlan: (PackageEntry) -> Unit, onRetry: () -> Unit, modifier: Modifier) {
    // The fixed height is one short card, plus one gap, plus one tall card: 87 + 20 + 122 = 229dp
    // in mini mode, or 79 + 14 + 110 = 203dp otherwise.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height((if (mini) 87.dp else 79.dp) + ((if (mini) 20.dp else 14.dp) + (if (mini) 122.dp else 110.dp))),
        verticalArrangement = Arrangement.spacedBy(if (mini) 20.dp else 14.dp),
    ) {
        // Loading is checked first, so spinners hide any plans or errors. The error message
        // appears only when loading has finished and the list is empty; an error passed alongside
        // non-empty plans is never shown.
        when {
            loading -> {
                loadingPlaceholder(primary = true, mini = mini)
                loadingPlaceholder(primary = false, mini = mini)
            }
            plans.isEmpty() -> noPlansMessage(error, enabled, onRetry)
            else -> {
                // Plans after the second are not drawn. Selection is compared by id, so a null
                // selected checks no card.
                plans.take(2).forEach { plan ->
                    planCard(plan = plan, checked = selected?.id == plan.id, mini = mini, enabled = enabled, onClick = {
                        onSelectPlan(plan)
                    })
                }
            }
        }
    }
}

@Composable
private fun loadingPlaceholder(primary: Boolean, mini: Boolean) {
    // The primary placeholder takes the tall card height and the secondary one takes the short
    // height, matching the card sizes used in planList.
    val height = if (primary) if (mini) 122f else 110f else if (mini) 87f else 79f
    val radius = if (mini) 22f else 18f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .clip(RoundedCornerShape(radius.dp))
            .background(Color.Black.copy(alpha = 0.42f))
            .border(
                2.dp,
                if (primary) ColorTokens.Accent else Color.White.copy(alpha = 0.28f),
                RoundedCornerShape(radius.dp),
            )
            .padding(horizontal = if (mini) 24.dp else 20.dp, vertical = if (mini) 14.dp else 12.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // The wider bar stands in for the title row; the primary placeholder's bar is wider at
        // 150dp against 120dp.
        Box(
            modifier = Modifier
                .size(if (primary) 150.dp else 120.dp, 20.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(Color.White.copy(alpha = 0.22f)),
        )
        // The lower bar stands in for the price row. It is tinted with the accent color on the
        // primary placeholder.
        Box(
            modifier = Modifier
                .size(110.dp, 14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background((if (primary) ColorTokens.Accent else Color.White).copy(alpha = 0.22f)),
        )
    }
}

// Singular text for a count of one, otherwise the plural format with the count
@Composable
private fun periodText(count: Int, singleRes: Int, pluralRes: Int): String =
    if (count == 1) stringResource(singleRes) else stringResource(pluralRes, count)
