/*
 * Gathers stateless helpers in the companion of an abstract class. The helpers cover host-name and
 * IPv6 parsing and formatting, index checks that build descriptive messages, text-style defaults
 * and span application, Compose list and canvas wrappers, searches of a layout node's modifier
 * chain, and platform queries: photo picker activities, the emoji font provider and the GL texture
 * limit. Apart from the three mutable cached-vector fields, the helpers share no state, and no
 * companion method reads those fields. Some helpers depend on others: toCanonicalHost parses with
 * decodeIpv6, and checkPositionIndex and checkPositionIndexes build their messages with
 * describeBadIndex.
 */
package app.frame.util

import app.artwork.InsetOutlineShape
import app.artwork.LocalShadowDisabled
import app.artwork.ShadowBitmapLoader
import app.artwork.ShadowBitmapUpdater
import app.artwork.ShadowDrawLambda
import app.artwork.ShadowLayerBlock
import app.home.edit.BoxConstraintsContent
import app.home.edit.EditorPanelContent
import app.home.edit.FramingEditHandler
import app.home.edit.PanelActionHandler
import app.render.LocalRenderFlag
import app.purchase.LocalPurchaseManager
import app.purchase.PurchaseManager
import onboarding.ComposeSwitchLambda

import D0.i_2
import D0.k_2
import D0.o_2

import I.B2_2

import J0.h_2
import J0.j_2
import J0.m_2

import J4.g

import K.A0_2
import K.T_2
import K.U0_2
import K.Y_2

import a1.a0_2
import a1.b0_2

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Build
import android.text.InputFilter
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Window

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.platform.d0_2

import c0.C_2
import c0.H_2

import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.home.HomeViewModel
import com.google.android.gms.internal.play_billing.t0_2

import f5.O_2

import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

import p0.X_2

import r0.h0_2

import app.style.L_2

import y0.n_2
import y0.q_2
import y0.r_2
import y0.t_2
import y0.v_2

/**
 * Subclasses supply the abstract instance members; everything with a body sits in the companion
 * and can be called without an instance.
 */
abstract class FrameUtils {

    abstract fun onSelectionChanged(waiter: O0.g?, next: O0.g?)

    abstract fun onThreadException(waiter: O0.g?, thread: Thread?)

    abstract fun setLoadingState(isLoading: Boolean)

    abstract fun setVisibleState(isVisible: Boolean)

    abstract fun casListeners(future: O0.h_2?, expect: O0.d_2?, update: O0.d_2?): Boolean

    abstract fun casValue(future: O0.h_2?, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: O0.h_2?, expect: O0.g?, update: O0.g?): Boolean

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    companion object {

        // Mutable static slots exposed as plain JVM fields, null until something outside this
        // class assigns them; nothing in the companion reads or writes them.
        @JvmField
        var firstCachedVector: g0.f_2? = null

        @JvmField
        var secondCachedVector: g0.f_2? = null

        @JvmField
        var thirdCachedVector: g0.f_2? = null

        const val NINE = 9

        const val SIX = 6

        const val TEN = 10

        const val FIVE = 5

        const val FORTY_EIGHT = 48

        // Returns null when no activity matches; MATCH_SYSTEM_ONLY limits the match to system
        // packages, so a third-party app that declares the same action is never returned.
        fun findPickImagesActivity(context: Context): ResolveInfo? {
            // The Activity contract for the system Photo Picker
            val intent = Intent("androidx.activity.result.contract.action.PICK_IMAGES")
            return context.packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            )
        }

        // Chooses between two lookups on the layout result. layoutResult.a(offset) is used only
        // when the text is non-empty and the character before or after the offset lies on the same
        // line as the offset; otherwise, including for empty text, layoutResult.m(offset) is used.
        fun resolveTextDirection(layoutResult: t_2, offset: Int): J0.f_2 {
            val layoutInput = layoutResult.a
            if (layoutInput.a.n.length != 0) {
                val line = layoutResult.f(offset)
                // The offset != 0 and offset != length guards keep offset - 1 and offset + 1
                // inside the text before layoutResult.f is called; at offset 0 only the following
                // character is compared.
                if (offset != 0 && line == layoutResult.f(offset - 1) ||
                    offset != layoutInput.a.n.length && line == layoutResult.f(offset + 1)
                ) {
                    return layoutResult.a(offset)
                }
            }
            return layoutResult.m(offset)
        }

        // d.b_2 maps to the wildcard image type, d.a_2 yields null, and any other subtype throws
        // instead of falling through silently.
        fun getMimeType(input: d.c_2): String? = when (input) {
            is d.b_2 -> "image/*"
            is d.a_2 -> null
            else -> throw NoWhenBranchMatchedException()
        }

        // Copies the reader in 8192-char chunks until read returns a negative count, then returns
        // all the text; the reader is not closed here, and an IOException from read reaches the
        // caller.
        @Throws(IOException::class)
        fun readAll(reader: BufferedReader): String {
            val sb = StringWriter()
            val buffer = CharArray(1024 * 8)
            var read: Int
            while (reader.read(buffer).also { read = it } >= 0) {
                sb.write(buffer, 0, read)
            }
            return sb.toString()
        }

        // Builds a copy of the style in which every unspecified span and paragraph field gets a
        // concrete default, so later code never has to handle sentinels; style.c passes through
        // unchanged.
        fun resolveTextStyleDefaults(style: v_2, direction: K0.l_2): v_2 {
            val spanStyle = style.a_3
            var foreground: J0.l_2 = spanStyle.a
            val unspecifiedForeground = j_2.a
            // An unspecified foreground falls back to r_2.d, wrapped in J0.c_2, unless r_2.d is
            // itself the c0.q_2.j sentinel; in that case the foreground stays unspecified.
            if (foreground == unspecifiedForeground) {
                val defaultColor = r_2.d
                foreground = if (defaultColor != c0.q_2.j) {
                    J0.c_2(defaultColor)
                } else {
                    unspecifiedForeground
                }
            }
            // Wherever g.Q is true for a size value, the r_2 default replaces it; the same rule
            // applies to letter spacing and, with n_2.a, to line height.
            val fontSize = if (g.Q(spanStyle.b)) r_2.a else spanStyle.b
            val fontWeight = spanStyle.c ?: k_2.p
            val fontStyle = i_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = D0.j_2(spanStyle.e?.a ?: 1)
            val fontFamily = spanStyle.f ?: o_2.a
            val fontFeatureSettings = spanStyle.g ?: ""
            val letterSpacing = if (g.Q(spanStyle.h)) r_2.b else spanStyle.h
            val baselineShift = J0.a_2(spanStyle.i?.a ?: 0.0f)
            val geometricTransform = spanStyle.j ?: m_2.c
            val localeList = spanStyle.k ?: F0.c_2.a.o()
            // Background uses the same c0.q_2.j sentinel as the foreground check, but it is
            // swapped for r_2.c directly without any further test.
            val background = if (spanStyle.l == c0.q_2.j) r_2.c else spanStyle.l
            val textDecoration = spanStyle.m ?: h_2.b
            val shadow = spanStyle.n ?: H_2.d
            val drawStyle = spanStyle.o_3 ?: e0.f_2.b
            val resolvedSpanStyle = q_2(
                foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings,
                letterSpacing, baselineShift, geometricTransform, localeList, background, textDecoration, shadow,
                null, drawStyle
            )
            val paragraphStyle = style.b
            var textAlign = paragraphStyle.a_3
            // Int.MIN_VALUE marks an unset alignment and becomes 5.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            // The direction is resolved against the layout direction's ordinal: value 3 becomes 4
            // or 5, and an unset Int.MIN_VALUE becomes 1 or 2, for ordinals 0 and 1 respectively;
            // other values are kept. An ordinal outside 0..1 throws.
            val textDirection = when (paragraphStyle.b) {
                3 -> when (direction.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }

                Int.MIN_VALUE -> when (direction.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }

                else -> paragraphStyle.b
            }
            val lineHeight = if (g.Q(paragraphStyle.c)) n_2.a else paragraphStyle.c
            val textIndent = paragraphStyle.d ?: J0.n_2.c
            // A line break of 0 and hyphens of Int.MIN_VALUE count as unset and get c2.a_2.c and
            // 1; fields e and f are copied without defaults.
            val lineBreak = if (paragraphStyle.g_2 == 0) c2.a_2.c else paragraphStyle.g_2
            val hyphens = if (paragraphStyle.h == Int.MIN_VALUE) 1 else paragraphStyle.h
            val textMotion = paragraphStyle.i ?: J0.o_2.c
            val resolvedParagraphStyle = y0.m_2(
                textAlign, textDirection, lineHeight, textIndent, paragraphStyle.e, paragraphStyle.f, lineBreak,
                hyphens, textMotion
            )
            return v_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }

        // Scales targetSpSize by a factor derived from sourceUnit and returns the result. It
        // returns NaN when the unit type matches neither of the two constants checked.
        fun toPixels(
            sourceUnit: Long,
            targetSpSize: Float,
            density: K0.b_2,
        ): Float {
            val unitType = K0.n_2.b(sourceUnit)
            val factor: Float
            if (K0.o_2.a(unitType, 4294967296L)) {
                // For the first unit type at density.l() of 1.05 or below, the value is converted
                // directly with density.X, and targetSpSize is ignored; above 1.05 the factor is
                // the ratio of the K0.n_2.c values of sourceUnit and density.f0(targetSpSize).
                if (!(density.l() > 1.05)) {
                    return density.X(sourceUnit)
                }
                val fontSizeInSp = density.f0(targetSpSize)
                factor = K0.n_2.c(sourceUnit) / K0.n_2.c(fontSizeInSp)
            } else {
                if (!K0.o_2.a(unitType, 8589934592L)) {
                    return Float.NaN
                }
                // For the second unit type the factor is the raw K0.n_2.c value, so a value of 1.5
                // with targetSpSize 20 yields 30.
                factor = K0.n_2.c(sourceUnit)
            }
            return factor * targetSpSize
        }

        // Clamps instead of overflowing: 3e9 returns Int.MAX_VALUE and -3e9 returns Int.MIN_VALUE.
        // In range, Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2. NaN is rejected.
        fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            if (value > 2.147483647E09) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E09) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        // Math.round already saturates at the Long bounds, so only NaN needs an explicit check.
        fun roundToLong(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Leaves the text untouched when color is the c0.q_2.j sentinel. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text later inserted exactly at start or end outside the span.
        fun applyColorSpan(
            spannable: Spannable,
            color: Long,
            start: Int,
            end: Int,
        ) {
            if (color != c0.q_2.j) {
                spannable.setSpan(
                    ForegroundColorSpan(C_2.r(color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }

        // From API 30 (R) the window is handled by b0_2.a; older releases use a0_2.a. Both receive
        // the same flag.
        fun setLightStatusBars(window: Window, isDark: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                b0_2.a(window, isDark)
                return
            }
            a0_2.a(window, isDark)
        }

        // The first unit type gets an AbsoluteSizeSpan in pixels (dip flag false) from density.X,
        // rounded to an int; the second gets a RelativeSizeSpan multiplier. Any other unit adds no
        // span.
        fun applyTextSizeSpan(
            spannable: Spannable,
            sourceUnit: Long,
            density: K0.b_2,
            start: Int,
            end: Int,
        ) {
            val unitType = K0.n_2.b(sourceUnit)
            if (K0.o_2.a(unitType, 4294967296L)) {
                spannable.setSpan(
                    AbsoluteSizeSpan(roundFloatToInt(density.X(sourceUnit)), false),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                return
            }
            if (K0.o_2.a(unitType, 8589934592L)) {
                spannable.setSpan(
                    RelativeSizeSpan(K0.n_2.c(sourceUnit)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }

        // Returns a normalized host, or null when the input is not acceptable. Input containing a
        // colon is parsed as IPv6, with or without surrounding brackets; anything else goes
        // through IDN conversion and a character check.
        fun toCanonicalHost(host: String): String? {
            var index = 0
            var longestRunOffset = -1
            if (host.contains(":")) {
                // Brackets are dropped by parsing from index 1 up to length - 1, so "[::1]" and
                // "::1" decode the same.
                val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                    decodeIpv6(1, host, host.length - 1)
                } else {
                    decodeIpv6(0, host, host.length)
                }
                if (inetAddress != null) {
                    val address = inetAddress.address
                    if (address.size == 16) {
                        // Find the longest run of zero groups, which is written as "::"
                        var longestRunLength = 0
                        var runStart = 0
                        while (runStart < address.size) {
                            var runEnd = runStart
                            // runEnd stays even and below 16, so runEnd + 1 never exceeds 15; a
                            // run grows while both bytes of a group are zero.
                            while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                                runEnd += 2
                            }
                            val runLength = runEnd - runStart
                            // A run qualifies only if it spans at least two groups (4 bytes), and
                            // strict > keeps the first of equally long runs.
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = runStart
                                longestRunLength = runLength
                            }
                            runStart = runEnd + 2
                        }
                        val result = H5.g()
                        while (index < address.size) {
                            if (index == longestRunOffset) {
                                result.U(58)
                                index += longestRunLength
                                // When the compressed run reaches the last group, index lands on
                                // 16 and a second separator is emitted, so the text ends with the
                                // doubled separator rather than a single one.
                                if (index == 16) {
                                    result.U(58)
                                }
                                continue
                            }
                            if (index > 0) {
                                result.U(58)
                            }
                            // Each group is rebuilt big-endian from two bytes, masked with 0xff so
                            // negative bytes do not sign-extend.
                            val group = ((address[index].toInt() and 0xff) shl 8) or (address[index + 1].toInt() and 0xff)
                            result.V(group.toLong())
                            index += 2
                        }
                        return result.G(result.o_3, Charsets.UTF_8)
                    }
                    // InetAddress.getByAddress yields a 4-byte address for IPv4-mapped input,
                    // which is then returned in dotted form; any other size is treated as
                    // impossible.
                    if (address.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$host'")
                    }
                    return inetAddress.hostAddress
                }
            } else {
                try {
                    // IDN.toASCII throws IllegalArgumentException on malformed labels, which the
                    // catch below turns into a null result; lowercasing with Locale.US keeps
                    // results independent of the device locale.
                    val asciiHost = IDN.toASCII(host)
                    val result = asciiHost.lowercase(Locale.US)
                    if (result.length != 0) {
                        for (c in result) {
                            // Rejects control characters, DEL and above, and every character in
                            // the listed set; for example, "a b.com" returns null because of the
                            // space.
                            if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                                return null
                            }
                        }
                        return result
                    }
                } catch (e: IllegalArgumentException) {
                    // Not a valid host name.
                }
            }
            return null
        }

        // Adds a plus sign only between entries: appending "a" and then "b" to an empty builder
        // gives "a+b".
        fun appendWithPlus(builder: StringBuilder, text: String) {
            if (builder.length > 0) {
                builder.append('+')
            }
            builder.append(text)
        }

        // Replaces each %s in the template with the next argument. Nulls print as "null", a
        // toString that throws is replaced by a marker and logged, and extra arguments are
        // appended in brackets. So ("%s and %s", 1) gives "1 and %s", and ("x", 1, 2) gives "x [1,
        // 2]".
        @Suppress("UNCHECKED_CAST")
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The vararg array is overwritten in place with the string forms, so the loop below
            // only concatenates strings.
            val values = args as Array<Any?>
            var argIndex = 0
            for (i in values.indices) {
                val arg = values[i]
                val text: String
                if (arg == null) {
                    text = "null"
                } else {
                    text = try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Falls back to the class name plus identity hash in hex, which cannot
                        // call back into the failing toString.
                        val objectToString = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e
                            )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
                values[i] = text
            }
            // The capacity guess of 16 chars per argument only avoids early regrowth; longer
            // values still fit.
            val builder = StringBuilder(template.length + values.size * 16)
            var templateStart = 0
            while (argIndex < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[argIndex])
                argIndex++
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)
            // Arguments left over after the template runs out of %s are appended as a bracketed,
            // comma-separated list.
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (i in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[i])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        // Composable-style wrapper: bit 4 or 2 records whether the composer reports modifier as
        // changed, and 32 or 16 does the same for onDraw. When the masked flags equal 18 and
        // composer.D() is true, composer.Q() runs instead of re-emitting the drawing modifier.
        fun drawCanvas(modifier: W.p_2, onDraw: (Any?) -> Unit, composer: K.n_2, changed: Int) {
            composer.W(-932836462)
            if ((((if ((changed and 0xe) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed) or
                        (if (composer.h(onDraw)) 32 else 16)) and 0x5b) == 18 && composer.D()
            ) {
                composer.Q()
            } else {
                g.h(composer, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
            }
            val scope = composer.v()
            if (scope != null) {
                // The restart lambda re-invokes this function with the same arguments and changed
                // or 1, so a recomposition takes the forced path through the flag checks.
                scope.d = { restartComposer, _ -> drawCanvas(modifier, onDraw, restartComposer, changed or 1) }
            }
        }

        // Puts x's raw float bits in the high 32 bits and y's in the low 32; masking y stops its
        // sign bit from spreading into the high half. packFloats(1f, 0f) gives
        // 0x3F800000_00000000.
        fun packFloats(x: Float, y: Float): Long {
            val xBits = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        // Vertical list entry point that calls a.a_2.f with true in the fourth argument and fills
        // the vertical slots while passing null for the horizontal-only ones. It records change
        // bits per argument, and the restart lambda re-enters with the values it resolved.
        fun verticalList(
            modifier: W.p_2,
            state: v.v_2,
            contentPadding: L_2,
            verticalArrangement: u.g,
            horizontalAlignment: W.e_2,
            flingBehavior: r.r_2,
            userScrollEnabled: Boolean,
            content: s2.h_2,
            composer: K.n_2,
            changed: Int
        ) {
            composer.W(-740714857)
            // Only modifier, state and content are checked against the composer; the constant
            // 0xcb2d80 stands in for the flags of the remaining arguments.
            val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.f(state)) 32 else 16) or
                    0xcb2d80 or (if (composer.h(content)) 67108864 else 33554432)
            val padding: L_2
            val arrangement: u.g
            val alignment: W.e_2
            val fling: r.r_2
            var scrollEnabled = userScrollEnabled
            // When the masked flags equal 38347922 and composer.D() is true, composer.Q() is
            // called and the caller's values are kept without calling the list.
            if ((0xb6db6db and dirty) == 38347922 && composer.D()) {
                composer.Q()
                padding = contentPadding
                arrangement = verticalArrangement
                alignment = horizontalAlignment
                fling = flingBehavior
            } else {
                composer.S()
                val flags: Int
                // With bit 1 of changed set and composer.B() false, the caller's padding,
                // arrangement, alignment and fling are used; otherwise the next branch replaces
                // them.
                if ((changed and 1) != 0 && !composer.B()) {
                    composer.Q()
                    flags = dirty and 0x38e000.inv()
                    padding = contentPadding
                    arrangement = verticalArrangement
                    alignment = horizontalAlignment
                    fling = flingBehavior
                } else {
                    // This branch uses zero padding on all sides, u.i_2.c and W.b_2.x, and forces
                    // scrolling on, whatever the caller passed for those parameters.
                    val zero = 0f
                    padding = L_2(zero, zero, zero, zero)
                    val topArrangement = u.i_2.c
                    alignment = W.b_2.x
                    composer.V(1107739818)
                    val decay = o.P_2.a(composer)
                    composer.V(1157296644)
                    val decayChanged = composer.f(decay)
                    var rememberedFling = composer.L()
                    // The fling object is rebuilt only when decay differs from the stored slot
                    // value or the slot holds K.j_2.a; otherwise the stored instance is reused
                    // across recompositions.
                    if (decayChanged || rememberedFling === K.j_2.a) {
                        rememberedFling = r.r_2(decay)
                        composer.h0(rememberedFling)
                    }
                    composer.r(false)
                    fling = rememberedFling as r.r_2
                    composer.r(false)
                    flags = dirty and 0x38e000.inv()
                    scrollEnabled = true
                    arrangement = topArrangement
                }
                composer.s()
                a.a_2.f(
                    modifier, state, padding, true, fling, scrollEnabled, alignment, arrangement, null, null, content,
                    composer, (flags and 0xe) or 0x6000 or (flags and 0x70) or 0x6180d80,
                    (flags shr 18) and 0x380, 3200
                )
            }
            val scope = composer.v()
            if (scope != null) {
                // Captures the resolved padding, arrangement, alignment, fling and scroll flag, so
                // a restart keeps the values chosen on this pass.
                scope.d = { restartComposer, _ ->
                    verticalList(
                        modifier, state, padding, arrangement, alignment, fling, scrollEnabled, content,
                        restartComposer, changed or 1
                    )
                }
            }
        }

        // Horizontal counterpart of verticalList that passes false to a.a_2.f and fills the
        // horizontal slots. Bit 1 of defaults selects W.m_2.a for the modifier and bit 0x20
        // selects W.b_2.u for the alignment; padding and arrangement always come from the caller.
        fun horizontalList(
            modifier: W.p_2,
            state: v.v_2,
            contentPadding: L_2,
            horizontalArrangement: u.e_2,
            verticalAlignment: W.f_2,
            flingBehavior: r.r_2,
            userScrollEnabled: Boolean,
            content: (Any?) -> Unit,
            composer: K.n_2,
            changed: Int,
            defaults: Int
        ) {
            composer.W(-1724297413)
            val defaultModifier = defaults and 1
            // A defaulted modifier is marked with 6 in the flags, so it is never compared;
            // otherwise it is compared only when bits 0xe of changed are empty, and padding is
            // likewise compared only when bits 0x380 are empty.
            var dirty = (if (defaultModifier != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }) or (if (composer.f(state)) 32 else 16)
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
            }
            var dirtyWithAlignment = dirty or 0xc00
            val defaultAlignment = defaults and 0x20
            var alignment: W.f_2
            // A defaulted alignment is marked with 0x30000 so it is not compared, and it receives
            // its default value further down only on the non-forced path.
            if (defaultAlignment != 0) {
                dirtyWithAlignment = 0x30c00 or dirty
                alignment = verticalAlignment
            } else if ((0x70000 and changed) == 0) {
                alignment = verticalAlignment
                dirtyWithAlignment = dirtyWithAlignment or (if (composer.f(verticalAlignment)) 131072 else 65536)
            } else {
                alignment = verticalAlignment
            }
            val fullDirty = dirtyWithAlignment or 0xc80000 or (if (composer.h(content)) 67108864 else 33554432)
            val listModifier: W.p_2
            val fling: r.r_2
            var scrollEnabled = userScrollEnabled
            if ((0xb6db6db and fullDirty) == 38347922 && composer.D()) {
                composer.Q()
                listModifier = modifier
                fling = flingBehavior
            } else {
                composer.S()
                val flags: Int
                if ((changed and 1) != 0 && !composer.B()) {
                    composer.Q()
                    fling = flingBehavior
                    flags = fullDirty and 0x380000.inv()
                    listModifier = modifier
                } else {
                    // The defaults from the bitmask are applied only on this path; on the forced
                    // path the caller's modifier and alignment stand even if defaults asked
                    // otherwise.
                    listModifier = if (defaultModifier != 0) {
                        W.m_2.a
                    } else {
                        modifier
                    }
                    if (defaultAlignment != 0) {
                        alignment = W.b_2.u
                    }
                    composer.V(1107739818)
                    val decay = o.P_2.a(composer)
                    composer.V(1157296644)
                    val decayChanged = composer.f(decay)
                    var rememberedFling = composer.L()
                    if (decayChanged || rememberedFling === K.j_2.a) {
                        rememberedFling = r.r_2(decay)
                        composer.h0(rememberedFling)
                    }
                    composer.r(false)
                    fling = rememberedFling as r.r_2
                    composer.r(false)
                    scrollEnabled = true
                    flags = fullDirty and 0x380000.inv()
                }
                composer.s()
                a.a_2.f(
                    listModifier, state, contentPadding, false, fling, scrollEnabled, null, null, alignment,
                    horizontalArrangement, content, composer,
                    (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or 0x180c00,
                    ((flags shr 15) and 0xe) or 0x30 or ((flags shr 18) and 0x380),
                    896
                )
            }
            val scope = composer.v()
            if (scope != null) {
                // The lambda passes listModifier and the resolved alignment together with the
                // original defaults, so on restart the same defaults bits can substitute W.m_2.a
                // and W.b_2.u again.
                scope.d = { restartComposer, _ ->
                    horizontalList(
                        listModifier, state, contentPadding, horizontalArrangement, alignment, fling, scrollEnabled,
                        content, restartComposer, changed or 1, defaults
                    )
                }
            }
        }

        // Walks the modifier chain starting at layoutNode.I.e and stops at the first h0_2 node
        // found. That node's n field, the merging flag, the layout node and its non-null n()
        // result form the returned w0.m_2.
        fun createSemanticsNode(layoutNode: androidx.compose.ui.node.a_2, mergingEnabled: Boolean): w0.m_2 {
            val head = layoutNode.I.e
            var current: W.o_2? = head
            var found: W.o_2? = null
            // q_3 bit 8 is checked on the head and then on each element before moving on. Once it
            // is clear the walk stops, because nothing further along the chain can carry bit 8.
            if ((head.q_3 and 8) != 0) {
                outer@ while (current != null) {
                    if ((current.p_3 and 8) != 0) {
                        var node: W.o_2? = current
                        var stack: M.f_2<W.o_2>? = null
                        while (node != null) {
                            if (node is h0_2) {
                                found = node
                                break@outer
                            }
                            // An r0.m_2 node is descended into: a single child with bit 8 becomes
                            // the next node directly, with no stack; two or more push the current
                            // node and every matching child onto a stack created with capacity 16.
                            if ((node.p_3 and 8) != 0 && node is r0.m_2) {
                                var child = node.B
                                var count = 0
                                while (child != null) {
                                    if ((child.p_3 and 8) != 0) {
                                        // With children A and B both flagged, A is taken first;
                                        // when B arrives, A is pushed back together with B, so
                                        // both are visited later through r0.f_2.f.
                                        if (++count == 1) {
                                            node = child
                                        } else {
                                            if (stack == null) {
                                                stack = M.f_2(arrayOfNulls<W.o_2>(16))
                                            }
                                            if (node != null) {
                                                stack.c(node)
                                                node = null
                                            }
                                            stack.c(child)
                                        }
                                    }
                                    child = child.s
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Takes the next pending node from the stack, or null when the stack
                            // is absent or empty; null ends the search within the current chain
                            // element.
                            node = r0.f_2.f(stack)
                        }
                    }
                    if ((current.q_3 and 8) == 0) {
                        break
                    }
                    current = current.s
                }
            }
            // found!! throws NullPointerException when no h0_2 node exists on the chain;
            // findMergingSemanticsNode returns null in that case instead.
            val semanticsNode = found!!.n
            val configuration = layoutNode.n()!!
            return w0.m_2(semanticsNode, mergingEnabled, layoutNode, configuration)
        }

        // Passes migrations and an empty cleanup list to h1.e_2 and hands the result to api.a,
        // then runs whatever cleanups were collected. The cleanups run in list order after api.a
        // returns.
        suspend fun runMigrations(migrations: List<*>, api: h1.v_2) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            api.a(h1.e_2(migrations, cleanUps, null))
            var cleanUpFailure: Throwable? = null
            // Every cleanup runs even if an earlier one fails. The first failure is kept and later
            // ones are attached to it with addSuppressed, so with three failing cleanups the first
            // exception is thrown and carries two suppressed ones.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    val failure = cleanUpFailure
                    if (failure == null) {
                        cleanUpFailure = exception
                    } else {
                        failure.addSuppressed(exception)
                    }
                }
            }
            val failure = cleanUpFailure
            if (failure != null) {
                throw failure
            }
        }

        // Full opacity returns the same modifier instance, so nothing is added to the chain; any
        // other alpha, including values above 1, goes to androidx.compose.ui.graphics.a_2.b.
        fun withAlpha(modifier: W.p_2, alpha: Float): W.p_2 {
            if (alpha == 1.0f) {
                return modifier
            }
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, null, true, 126971)
        }

        // A negative index is reported before size is examined, so (-1, "index", -5) returns the
        // negative-index message rather than throwing. Only when the index is non-negative does a
        // negative size raise IllegalArgumentException.
        fun describeBadIndex(index: Int, desc: String, size: Int): String {
            if (index < 0) {
                return a.a_2.A("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(StringBuilder(26).append("negative size: ").append(size).toString())
            }
            return a.a_2.A("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        // Returns true for fewer than two nodes. Otherwise, for each adjacent pair of w0.m_2
        // nodes, it takes the absolute differences of the b0.c_2.d and b0.c_2.e components of
        // e().a(), packs them with c2.a_2.g, and folds all pairs with b0.c_2.g.
        fun hasMinimumDistance(nodes: ArrayList<*>): Boolean {
            if (nodes.size >= 2) {
                val segments: List<b0.c_2>
                // Inside the size >= 2 branch this test is always true, so the emptyList branch
                // and the empty-collection exception cannot be reached from here.
                if (nodes.size != 0 && nodes.size != 1) {
                    val deltas = ArrayList<b0.c_2>()
                    segments = deltas
                    var previous = nodes[0]
                    val lastIndex = nodes.lastIndex
                    var i = 0
                    while (i < lastIndex) {
                        i++
                        val current = nodes[i]
                        val to = current as w0.m_2
                        val from = previous as w0.m_2
                        // Each element of the list must be a w0.m_2; any other element type fails
                        // the cast with ClassCastException.
                        val delta = c2.a_2.g(
                            Math.abs(b0.c_2.d(from.e().a()) - b0.c_2.d(to.e().a())),
                            Math.abs(b0.c_2.e(from.e().a()) - b0.c_2.e(to.e().a()))
                        )
                        deltas.add(b0.c_2(delta))
                        previous = current
                    }
                } else {
                    segments = emptyList()
                }
                val totalLength: Long
                // With three nodes there are two deltas: the first is combined with the second
                // through b0.c_2.g, while a single delta is used as it is.
                if (segments.size == 1) {
                    totalLength = segments.first().a_3
                } else {
                    if (segments.isEmpty()) {
                        throw UnsupportedOperationException("Empty collection can't be reduced.")
                    }
                    var sum = segments.first()
                    val lastIndex = segments.lastIndex
                    if (1 <= lastIndex) {
                        var i = 1
                        while (true) {
                            sum = b0.c_2(b0.c_2.g(sum.a_3, segments[i].a_3))
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    totalLength = sum.a_3
                }
                val totalX = b0.c_2.d(totalLength)
                // Returns true only when the total's b0.c_2.e component is strictly less than its
                // b0.c_2.d component; equal values, or a NaN in either, give false.
                if (!(b0.c_2.e(totalLength) < totalX)) {
                    return false
                }
            }
            return true
        }

        // Accepts 0 <= index < size. With index 3 and size 3 it throws IndexOutOfBoundsException
        // with the less-than-size message; a negative index gets the negative message even when
        // size is negative.
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative size is reported as IllegalArgumentException only when the index itself
            // is non-negative.
            if (index >= 0) {
                if (size < 0) {
                    val sizeMessage = StringBuilder(26).append("negative size: ").append(size).toString()
                    throw IllegalArgumentException(sizeMessage)
                }
                message = a.a_2.A("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = a.a_2.A("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Unlike checkElementIndex, index == size is allowed, so (3, 3) passes and (4, 3) throws.
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(describeBadIndex(index, "index", size))
            }
        }

        // Accepts 0 <= start <= end <= size. The message names the first bound at fault: (-1, 2,
        // 5) blames the start, (0, 6, 5) the end, and (3, 2, 5) reports end less than start.
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            a.a_2.A("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            describeBadIndex(end, "end index", size)
                        }
                    } else {
                        describeBadIndex(start, "start index", size)
                    }
                )
            }
        }

        // Orders null before any non-null value. The identity check returns 0 for two nulls or the
        // same instance before the cast, and the unchecked cast throws ClassCastException if first
        // cannot compare with second's type.
        @Suppress("UNCHECKED_CAST")
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        // Returns a config only when a system app provides the content provider for the emoji font
        // action and its package signatures can be read. Otherwise it returns null, and a missing
        // package is also logged.
        fun createEmojiFontConfig(context: Context): androidx.emoji2.text.p_2? {
            val packageManager = context.packageManager
            k0.c_2.p(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val iterator = packageManager.queryIntentContentProviders(intent, 0).iterator()
            var provider: ProviderInfo?
            // Use the first provider that belongs to a system app
            while (true) {
                if (!iterator.hasNext()) {
                    provider = null
                    break
                }
                provider = iterator.next().providerInfo
                if (provider == null) {
                    continue
                }
                val applicationInfo = provider.applicationInfo
                // FLAG_SYSTEM is bit 1, so comparing the masked flags with 1 tests that bit;
                // providers without applicationInfo, or from non-system apps, are skipped.
                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 1) {
                    break
                }
            }
            val fontRequest: K.t_2?
            if (provider != null) {
                fontRequest = try {
                    val authority = provider.authority
                    val packageName = provider.packageName
                    // The font request carries every signing certificate of the provider package
                    // as one set, inside a single-element list.
                    val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    val certificateSets = Collections.singletonList(certificates)
                    K.t_2(authority, packageName, "emojicompat-emoji-font", certificateSets)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                fontRequest = null
            }
            return if (fontRequest != null) {
                androidx.emoji2.text.p_2(androidx.emoji2.text.o_2(context, fontRequest))
            } else {
                null
            }
        }

        // Parses input[start, limit) into a 16-byte address, or returns null on any syntax error.
        // b is the next byte to fill, compress is the byte position just after "::", and
        // groupOffset is where the current group's text begins.
        fun decodeIpv6(start: Int, input: String, limit: Int): InetAddress? {
            var pos = start
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            while (pos < limit) {
                // A seventeenth byte would be needed, so input with more than eight groups fails
                // here.
                if (b == 16) {
                    return null
                }
                val afterColons = pos + 2
                // A second "::" returns null. The first advances b by one group, so a leading
                // "::1" stores the 1 at bytes 2 and 3 before the final shift.
                if (afterColons <= limit && input.startsWith("::", pos)) {
                    if (compress != -1) {
                        return null
                    }
                    b += 2
                    compress = b
                    // A trailing "::" ends parsing at once; the zero fill below supplies the
                    // remaining groups.
                    if (afterColons == limit) {
                        break
                    }
                    groupOffset = afterColons
                } else {
                    if (b != 0) {
                        if (!input.startsWith(":", pos)) {
                            if (input.startsWith(".", pos)) {
                                // An embedded IPv4 address replaces the last group
                                val addressOffset = b - 2
                                var octetIndex = addressOffset
                                var octetStart = groupOffset
                                while (octetStart < limit) {
                                    if (octetIndex == 16) {
                                        return null
                                    }
                                    if (octetIndex != addressOffset) {
                                        if (input[octetStart] != '.') {
                                            return null
                                        }
                                        octetStart++
                                    }
                                    var octet = 0
                                    var octetEnd = octetStart
                                    while (octetEnd < limit) {
                                        val c = input[octetEnd]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        // A digit after a leading zero is rejected, so "01" fails
                                        // while "0" alone is accepted.
                                        if (octet == 0 && octetStart != octetEnd) {
                                            return null
                                        }
                                        octet = octet * 10 + c.code - 48
                                        if (octet > 255) {
                                            return null
                                        }
                                        octetEnd++
                                    }
                                    if (octetEnd - octetStart == 0) {
                                        return null
                                    }
                                    address[octetIndex] = octet.toByte()
                                    octetIndex++
                                    octetStart = octetEnd
                                }
                                // The IPv4 tail must fill exactly four bytes starting at b - 2,
                                // the slot where its first octet was wrongly read as a hex group;
                                // with fewer or more octets the method returns null.
                                if (octetIndex == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                        pos++
                    }
                    groupOffset = pos
                }
                // A group is one to four characters, read until v5.b_2.p returns -1, and stored
                // big-endian; "12345" fails the length check below.
                var value = 0
                pos = groupOffset
                while (pos < limit) {
                    val hexDigit = v5.b_2.p(input[pos])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    pos++
                }
                val groupLength = pos - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                val lowIndex = b + 1
                address[b] = ((value ushr 8) and 0xff).toByte()
                b += 2
                address[lowIndex] = (value and 0xff).toByte()
            }
            // Short input needs a "::". For "1::2", b ends at 6 with compress 4, so bytes 4 and 5
            // move to 14 and 15, and bytes 4 through 13 are zeroed.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val compressedLength = b - compress
                System.arraycopy(address, compress, address, 16 - compressedLength, compressedLength)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        // Same lookup as findPickImagesActivity but with the Play services action, again limited
        // to system packages and null when nothing matches.
        fun findGmsPickImagesActivity(context: Context): ResolveInfo? {
            val intent = Intent("com.google.android.gms.provider.action.PICK_IMAGES")
            return context.packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            )
        }

        // glGetIntegerv needs a current GL context, so a 64x64 pbuffer surface and an ES 2 context
        // are created, made current, queried, released and destroyed before the display is
        // terminated.
        fun queryMaxTextureSize(): Int {
            val eglDisplay: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            EGL14.eglInitialize(eglDisplay, version, 0, version, 1)
            val attribs = intArrayOf(
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0)
            // When no config matches, 0 is returned before any surface or context is created; the
            // display initialized above stays initialized.
            if (numConfigs[0] == 0) return 0
            val eglConfig = configs[0]
            val surfaceAttribs = intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE)
            val eglSurface: EGLSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0)
            val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
            val eglContext: EGLContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            val maxTextureSize = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
            // The context is released before surface and context are destroyed, so neither is
            // destroyed while current.
            EGL14.eglMakeCurrent(
                eglDisplay,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
            )
            EGL14.eglDestroySurface(eglDisplay, eglSurface)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglTerminate(eglDisplay)

            return maxTextureSize[0]
        }

        // Same chain walk as createSemanticsNode, except that an h0_2 node counts only when c0()
        // is true. It returns null when no node qualifies.
        fun findMergingSemanticsNode(layoutNode: androidx.compose.ui.node.a_2): h0_2? {
            val head = layoutNode.I.e
            var current: W.o_2? = head
            var found: W.o_2? = null
            if ((head.q_3 and 8) != 0) {
                outer@ while (current != null) {
                    if ((current.p_3 and 8) != 0) {
                        var node: W.o_2? = current
                        var stack: M.f_2<W.o_2>? = null
                        while (node != null) {
                            if (node is h0_2) {
                                // An h0_2 whose c0() is false is neither returned nor descended
                                // into; the walk pops the next pending node instead.
                                if (node.c0()) {
                                    found = node
                                    break@outer
                                }
                            } else if ((node.p_3 and 8) != 0 && node is r0.m_2) {
                                var child = node.B
                                var count = 0
                                while (child != null) {
                                    if ((child.p_3 and 8) != 0) {
                                        if (++count == 1) {
                                            node = child
                                        } else {
                                            if (stack == null) {
                                                stack = M.f_2(arrayOfNulls<W.o_2>(16))
                                            }
                                            if (node != null) {
                                                stack.c(node)
                                                node = null
                                            }
                                            stack.c(child)
                                        }
                                    }
                                    child = child.s
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            node = r0.f_2.f(stack)
                        }
                    }
                    if ((current.q_3 and 8) == 0) {
                        break
                    }
                    current = current.s
                }
            }
            return found as h0_2?
        }

    }

}
