/*
 * Routes one two-argument callback to one of 28 numbered behaviours or a fallback, picked by the
 * index fixed at construction. content and param are stored untyped. Each branch casts them, and
 * p1 and p2, to the types it expects, so an index paired with the wrong objects fails with
 * ClassCastException only when invoke runs. Most branches take p1 as a composer and p2 as an Int
 * flag word. Branches 3, 8, 16 and 22 take data values instead, and 20 and 25 take a measure scope
 * and constraints. Branch 20 creates a new instance with index 19, so those two branches depend on
 * each other.
 */
package onboarding

import C.P0_2
import I.B2_2
import I.D2_2
import I.N_2
import I.f0_2
import K.A0_2
import K.Y_2
import android.content.Context
import android.os.Build
import app.artwork.ArtworkLoadMode
import app.frame.util.FrameUtils
import app.framex.preview.PreviewComposables
import app.zenmenia.StateResetAction
import app.zenmenia.StateResetContent
import app.home.funcviews.ZenmeNiaCategories
import app.home.funcviews.SceneCategories
import app.picker.PickerState
import app.purchase.PurchaseManager
import app.style.ColorTokens
import app.ui.ComposeSupport
import app.lambdas.EmptyContentHolder
import app.ui.screen.NavHostLambda
import app.ui.screen.ScreenActionLambda
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import com.google.android.gms.internal.play_billing.t0_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import p0.J_2
import p0.K_2
import p0.O_2
import p0.X_2
import p0.b0_2
import app.style.L_2
import app.style.P_2
import app.style.Q_2
import app.style.W_2
import app.style.Z_2

/**
 * Holds the two objects a branch works on and the branch number. Nothing is checked at
 * construction, so an index outside 0..27 silently selects the fallback branch at the end of
 * invoke.
 */
class ComposeSwitchLambda(
    val content: Any?,
    val index: Int,
    val param: Any?,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Accepts a leading flags value and discards it, forwarding only content, index and param to
     * the primary constructor.
     */
    constructor(flags: Int, index: Int, content: Any?, param: Any?) : this(content, index, param)

    /**
     * Returns Unit from every branch except 20, 22 and 25, which return the value they compute, so
     * callers of those indices must cast the result themselves.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Compared by identity with composer.L() in branches 4 and 21. When the two are the same
        // object, a new value is built and handed to composer.h0; otherwise the value from
        // composer.L() is reused.
        val state: Any = K.j_2.a
        // Starting point for the modifier chains in branches 5, 7, 9 and 23 and for the semantics
        // modifier in branch 4.
        val emptyModifier: W.p_2 = W.m_2.a

        return when(index) {
        0 -> {
            val composer = p1 as K.n_2
            // p2 is ignored here. The flag word passed on is K.p_2.U(1), just as branches 2, 11,
            // 14, 17, 18 and 27 pass K.p_2.U of their own fixed constants.
            val flags = K.p_2.U(1)

            OnboardingContent(content as ScreenActionLambda, param as OnboardingViewModel, composer, flags)

            Unit
        }
        1 -> {
            val composer = p1 as K.n_2
            // Masking with 11 keeps bits 0, 1 and 3, so the result is 2 only when bit 1 is set and
            // bits 0 and 3 are clear. For example, 2 and 6 give 2, while 3 gives 3 and 10 gives
            // 10. The body runs unless that test holds and composer.D() also returns true.
            val bitFlags = (p2 as Number).toInt() and 11
            val skipFlags = bitFlags == 2
            if (!skipFlags || !composer.D()) {
                val purchaseManager = param as PurchaseManager
                val context = content as Context

                // The click action is a ScreenActionLambda built from context, the literal 4 and
                // purchaseManager, and the button content is the shared
                // EmptyContentHolder.buttonContent.
                f0_2.l(
                    ScreenActionLambda(context, 4, purchaseManager),
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    EmptyContentHolder.buttonContent,
                    composer,
                    805306368,
                    510,
                )

            } else {
                // Reached only when the masked flags equal 2 and composer.D() is true. No button
                // is emitted on this path.
                composer.Q()
            }
            Unit
        }
        2 -> {
            val composer = p1 as K.n_2
            val flags = K.p_2.U(49)
            val paramContent = param as S.b_2

            // content must be a W.p_2 and param an S.b_2. Both go straight to
            // ComposeSupport.ContentColumn with the flag word K.p_2.U(49).
            ComposeSupport.ContentColumn(content as W.p_2, paramContent, composer, flags)

            Unit
        }
        3 -> {
            // Both arguments may be any Number and are narrowed to Float, so Int or Double values
            // are accepted as well.
            val updated1 = (p1 as Number).toFloat()
            val updated2 = (p2 as Number).toFloat()

            val holder = (content as I.w_2).a
            // Writes p1 through holder.i and p2 through holder.j, then also stores p1 in the
            // shared FloatRef. The caller can therefore read the last first value once the call
            // returns.
            holder.i.h(updated1)
            holder.j.h(updated2)
            (param as Ref.FloatRef).element = updated1

            Unit
        }
        4 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            // The mask here is 3, not 11 as in most other branches, so bit 3 has no effect on the
            // test: 2 and 10 both give 2.
            val bit = flags and 3
            val eq = bit == 2

            if (eq && composer.D()) {
                composer.Q()
            } else {
                val description = f0_2.q(2131691021, composer)
                val left = I.e_2.a
                val right = I.e_2.b
                val paddedModifier =
                    androidx.compose.foundation.layout.d_2.l(content as W.m_2, left, 0.0f, right, 10)

                // The semantics block is rebuilt only when composer.f(description) returns true or
                // composer.L() returns the state object itself. Otherwise the stored block is
                // reused, so a changed description is what forces a new one.
                composer.V(-874813489)
                val descriptionChanged = composer.f(description)
                var rememberedValue = composer.L()
                if (descriptionChanged || rememberedValue === state) {
                    rememberedValue = I.C_2(description, 0)
                    composer.h0(rememberedValue)
                }
                val semanticsBlock = rememberedValue as (Any?) -> Any?
                composer.r(false)

                // The semantics modifier starts from emptyModifier, with false and the remembered
                // block, and is joined to paddedModifier through its j method.
                val slot = paddedModifier.j(w0.k_2.a(emptyModifier, false, semanticsBlock))

                composer.V(733328855)
                val measurePolicy = u.o_2.c(W.b_2.n, true, composer)

                // Emit the layout node, then apply its measure policy and composition locals
                composer.V(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.n()
                val nodeFactory = r0.i_2.b
                val skippableUpdate = X_2.h(slot)

                composer.Y()
                // composer.O chooses between creating the node from nodeFactory and calling
                // composer.k0(). The same flag, or a mismatch between composer.L() and the key
                // hash, decides whether the hash setter runs below.
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }

                K.p_2.S(composer, r0.i_2.f, measurePolicy)
                K.p_2.S(composer, r0.i_2.e, localMap)
                val setCompositeKeyHash = r0.i_2.i
                if (composer.O || composer.L() != compositeKeyHash) {
                    o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }

                // param is invoked only after o.c_2.k has run inside this block, and it gets a
                // zero flag word.
                o.c_2.k(0, skippableUpdate, A0_2(composer), composer, 2058660585)

                (param as S.b_2).invoke(
                    composer,
                    0,
                )

                // These four closing calls with false, true, false, false also appear in branches
                // 7 and 9, and as a single o.c_2.m call in branch 5. Keep their order and count
                // when changing any of these blocks.
                composer.r(false)
                composer.r(true)
                composer.r(false)
                composer.r(false)

            }
            Unit
        }
        5 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()

            if ((flags and 3) == 2 && composer.D()) {
                composer.Q()
            } else {
                // The margins come from N_2.c and N_2.d. content, cast to L_2, is then added
                // through a_2.i to form the row modifier.
                val margins = androidx.compose.foundation.layout.d_2.a(emptyModifier, N_2.c, N_2.d)
                val rowModifier = androidx.compose.foundation.layout.a_2.i(margins, content as L_2)
                val spacing = u.i_2.d
                val alignment = W.b_2.v

                composer.V(693286680)
                // P_2.a builds the measure policy from the spacing u.i_2.d and the alignment
                // W.b_2.v, whereas branches 4 and 7 use u.o_2.c.
                val measurePolicy = P_2.a(
                    spacing, alignment, composer
                )
                composer.V(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.n()

                val nodeFactory = r0.i_2.b
                val skippableUpdate = X_2.h(rowModifier)

                composer.Y()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }

                K.p_2.S(
                    composer, r0.i_2.f, measurePolicy
                )
                K.p_2.S(composer, r0.i_2.e, localMap)

                val setCompositeKeyHash = r0.i_2.i
                if (composer.O || composer.L() != compositeKeyHash) {
                    o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                // After o.c_2.k, param receives Q_2.a as its first argument and the flag 6.
                o.c_2.k(
                    0,
                    skippableUpdate,
                    A0_2(composer),
                    composer,
                    2058660585
                )

                (param as S.b_2).invoke(Q_2.a, composer, 6)

                // Passes the same closing values, in the same order, as the four separate
                // composer.r calls in branches 4, 7 and 9.
                o.c_2.m(composer, false, true, false, false)
            }
            Unit
        }
        6 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 3
            val eq = bit == 2
            if (eq && composer.D()) {
                composer.Q()
            } else {
                // Hands content's j field and param to B2_2.a with a zero flag word. Like branches
                // 4, 5 and 7, this branch masks the flags with 3.
                B2_2.a((content as D2_2).j, param as S.b_2, composer, 0)
            }
            Unit
        }
        7 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 3
            val eq = bit == 2

            if (eq && composer.D()) {
                composer.Q()
            } else {
                // The chain begins with a semantics modifier built from I.T_2.p. It then gets a
                // W.a_2.b layer carrying P0_2(7, holder), where content supplies the holder.
                val semanticsModifier = w0.k_2.a(emptyModifier, false, I.T_2.p)

                val defaultShape = Z_2.a
                val holder = content as W_2

                val lambda3 = W.a_2.b(semanticsModifier, P0_2(7, holder))
                    .j(
                        if (Build.VERSION.SDK_INT >= 33) {
                            W.a_2.b(emptyModifier, app.style.E_2(3, 8))
                        } else {
                            emptyModifier
                        }
                    )

                composer.V(733328855)
                // Unlike branch 4, this call passes false to u.o_2.c as its second argument.
                val measurePolicy = u.o_2.c(W.b_2.n, false, composer)

                composer.V(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.n()

                val nodeFactory = r0.i_2.b
                val skippableUpdate = X_2.h(lambda3)

                composer.Y()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }

                K.p_2.S(
                    composer, r0.i_2.f, measurePolicy
                )
                K.p_2.S(composer, r0.i_2.e, localMap)

                val setCompositeKeyHash = r0.i_2.i
                if (composer.O || composer.L() != compositeKeyHash) {
                    o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                o.c_2.k(
                    0,
                    skippableUpdate,
                    A0_2(composer),
                    composer,
                    2058660585
                )

                // param's value must itself be a two-argument function. It is read at this point,
                // so whatever value is current during this call is the one invoked.
                val value2 = (param as Y_2).value as (Any?, Any?) -> Any?

                value2.invoke(
                    composer,
                    0,
                )

                composer.r(false)
                composer.r(true)
                composer.r(false)
                composer.r(false)

            }
            Unit
        }
        8 -> {
            // p1 and p2 become the new minimum and maximum. The other two float arguments to
            // PickerState.copy are 0.0f, and the literal 9 is passed last.
            val newPickerMin = (p1 as Number).toFloat()
            val newPickerMax = (p2 as Number).toFloat()

            val pickerState = content as Y_2
            pickerState.value =
                PickerState.copy(pickerState.value as PickerState, 0.0f, newPickerMin, newPickerMax, 0.0f, 9)

            // param is called with pickerState.value read back after the write, not with a
            // separately held copy.
            val boundsCallback = param as (Any?) -> Any?

            boundsCallback(pickerState.value)

            Unit
            }
        9 -> {
                val composer = p1 as K.n_2
                val flags = (p2 as Number).toInt()
                val bit = flags and 11
                val eq = bit == 2

                if (eq && composer.D()) {
                    composer.Q()
                } else {
                    val semanticsLambda = w0.k_2.a(emptyModifier, false, N0.c_2.r)
                    val currentSheet = content as N0.u_2

                    val lambda = N0.h_2(currentSheet, 1)

                    val lambda3 = semanticsLambda.j(O_2(lambda))

                    // The value passed to FrameUtils.onSwipeMove is 1.0f when
                    // currentSheet.canCalculatePosition is true and 0.0f otherwise. No value in
                    // between is ever produced.
                    val alphaValue = if (currentSheet.canCalculatePosition) {
                        1.0f
                    } else {
                        0.0f
                    }
                    val swipeLambda2 = FrameUtils.onSwipeMove(
                        lambda3,
                        alphaValue,
                    )

                    // S.g.b wraps I.H_2(param, 3) under a fixed key. The resulting block is
                    // invoked with flag 6 only after the node below has been set up.
                    val primaryButtonText =
                        S.g.b(composer, 606497925, I.H_2(param as Y_2, 3))

                    composer.V(1406149896)
                    // The measure policy is the fixed N0.e_2.c, not one computed during the call
                    // as in branches 4, 5 and 7.
                    val measurePolicy = N0.e_2.c

                    composer.V(-1323940314)
                    val compositeKeyHash = composer.P

                    val localMap = composer.n()
                    val nodeFactory = r0.i_2.b
                    val skippableUpdate = X_2.h(swipeLambda2)

                    composer.Y()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.k0()
                    }

                    K.p_2.S(composer, r0.i_2.f, measurePolicy)
                    K.p_2.S(composer, r0.i_2.e, localMap)

                    val setCompositeKeyHash = r0.i_2.i
                    if (composer.O || composer.L() != compositeKeyHash) {
                        o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }

                    o.c_2.k(
                        0, skippableUpdate,
                        A0_2(composer), composer,
                        2058660585
                    )

                    primaryButtonText.invoke(composer, 6)

                    composer.r(false)
                    composer.r(true)
                    composer.r(false)
                    composer.r(false)


                }
                Unit
            }
        10 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11

            val eq = bit == 2
            val bitCompareResult = eq && composer.D()

            if (bitCompareResult) {
                composer.Q()
            } else {
                // content's w field is the block that runs, and it receives param as an x1.h_2
                // together with the fixed flag 8.
                val contentLambda = (content as androidx.navigation.compose.l_2).w
                contentLambda.invoke(param as x1.h_2, composer, 8)
            }
            
            Unit
        }
        11 -> {
            val composer = p1 as K.n_2
            val flags = K.p_2.U(65)
            // p2 is ignored. content and param go to m3.d_2.e with K.p_2.U(65).
            m3.d_2.e(content as U.s_2, param as Collection<*>, composer, flags)

            Unit
        }
        12 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11
            val eq = bit == 2
            if (eq && composer.D()) {
                composer.Q()
            } else {
                val dropdownLambda = param as S.b_2
                // content must be a T.i_2 and param an S.b_2. The flag word passed on is the fixed
                // 56, not p2.
                C5.d_2.o(
                    content as T.i_2,
                    dropdownLambda,
                    composer,
                    56,
                )
            }
            Unit
        }
        13 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11

            val eq = bit == 2
            if (eq && composer.D()) {
                composer.Q()
            } else {
                val entry = content as x1.h_2
                // entry.o must be an androidx.navigation.compose.h_2, or this cast throws. Its v
                // block then receives param, the entry itself and the flag 72.
                val cast = entry.o as androidx.navigation.compose.h_2

                cast.v.invoke(
                    param as o.g,
                    entry,
                    composer,
                    72
                )
            }
            Unit
        }
        14 -> {
            val composer = p1 as K.n_2
            val flags = K.p_2.U(57)

            val graph = param as NavHostLambda

            // content must be an x1.v_2 and param a NavHostLambda. p2 is ignored in favour of
            // K.p_2.U(57).
            G3.b_2.K(
                content as x1.v_2,
                graph,
                composer,
                flags
            )
            Unit
        }
        15 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11
            val eq = bit == 2
            if (eq && composer.D()) {
                composer.Q()
            } else {
                // The Boolean is read from content's f field on every call, and a non-Boolean
                // value there throws.
                val current = (content as p0.w_2).f.value as Boolean
                // composer.X opens a bracket around the choice and composer.w closes it. param is
                // invoked only when the value is true; otherwise composer.o receives the result of
                // composer.g(current).
                composer.X(current)
                val passed = composer.g(current)
                if (current) {
                    (param as (Any?, Any?) -> Any?).invoke(
                        composer,
                        0,
                    )
                } else {
                    composer.o(passed)
                }
                composer.w()
            }
            Unit
        }
        16 -> {
            val change = p1 as m0.s_2
            val pos = (p2 as b0.c_2).a_3

            // The change goes to n0.d_2.a before change.a() is called. The a_3 position taken from
            // p2 is then stored in the shared LongRef.
            n0.d_2.a(content as n0.c_2, change)
            change.a()

            (param as Ref.LongRef).element = pos

            Unit
        }
        17 -> {
            val composer = p1 as K.n_2
            // Branches 17, 18 and 27 have the same shape: a view model in content, a W.p_2 in
            // param, and the flag word K.p_2.U(57) in place of p2.
            val flags = K.p_2.U(57)
            ZenmeNiaCategories(content as ZenmeNiaFuncViewModel, param as W.p_2, composer, flags)
            Unit
        }
        18 -> {
            val composer = p1 as K.n_2
            val flags = K.p_2.U(57)
            SceneCategories(content as SceneViewModel, param as W.p_2, composer, flags)
            Unit
        }
        19 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val lowBitsRemaining = flags and 11
            val noBits = lowBitsRemaining == 2
            // The test is written in inverted form: the body runs when the masked flags are not 2
            // or composer.D() is false. This gives the same outcome as the skip checks in the
            // other branches.
            val eq = !noBits || !composer.D()
            if (eq) {
                val lambda = content as S.b_2
                
                // This runs as the scoped content that branch 20 creates. content is the block
                // passed into branch 20, and param is the c_2 that branch 20 built from its
                // measure scope and constraints.
                lambda.invoke(param as androidx.compose.foundation.layout.c_2, composer, 0)
                
            } else {
                composer.Q()
            }
            Unit
        }
        20 -> {
            val mainMeasureScope = p1 as b0_2
            val constraints = (p2 as K0.a_2).a
            // Combines the measure scope with the raw constraints so that branch 19 can hand the
            // combined object to the wrapped content.
            val boxScopeImpl = androidx.compose.foundation.layout.c_2(mainMeasureScope, constraints)
            val paramLambda = param as S.b_2
            // The new instance with index 19 carries paramLambda and the scope. It is wrapped in
            // S.b_2 with a fixed key and true, and mainMeasureScope.Y receives it together with
            // Unit.
            val scopedContent = ComposeSwitchLambda(paramLambda, 19, boxScopeImpl)

            // The value returned by (content as J_2).a, called with the scope, these measurables
            // and the constraints, is this branch's result rather than Unit.
            val measurables = mainMeasureScope.Y(Unit, S.b_2(scopedContent, true, -1945019079))

            (content as J_2).a(mainMeasureScope, measurables, constraints)
        }
        21 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11
            val eq = bit == 2
            if (eq && composer.D()) {
                composer.Q()
            } else {
                composer.V(-47994922)
                // Only the identity check against state rebuilds the action; content and param are
                // never compared. As long as composer.L() returns anything other than state, the
                // stored StateResetAction is reused even when different objects reach this branch.
                var rememberedOpen = composer.L()
                if (rememberedOpen === state) {
                    rememberedOpen = StateResetAction(
                        content as Y_2,
                        param as Y_2,
                        1
                    )
                    composer.h0(rememberedOpen)
                }
                val onClick = rememberedOpen as () -> Any?
                composer.r(false)
                f0_2.l(
                    onClick,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    StateResetContent.buttonContent,
                    composer,
                    805306374,
                    510,
                )
            }
            Unit
        }
        22 -> {
            val beforeModel = (p1 as ColorModel)
            val afterModel = (p2 as ColorModel)
            val viewModel = param as ColorViewModel

            // Both colors of each model are passed through ColorViewModel.normalizeHex, so the
            // lookups below use only the normalized pair.
            val beforeStartCleaned = viewModel.normalizeHex(beforeModel.colorStart)
            val beforeEndCleaned = viewModel.normalizeHex(beforeModel.colorEnd)
            
            val start = Pair(beforeStartCleaned, beforeEndCleaned)
            val list = content as ArrayList<*>
            // indexOf relies on equals, so an entry matches only if it is a Pair equal to the
            // normalized one. A result of -1 means the pair is not in the list.
            val beforeIndex = list.indexOf(start)

            val afterStartCleaned = viewModel.normalizeHex(afterModel.colorStart)
            val afterEndCleaned = viewModel.normalizeHex(afterModel.colorEnd)
            val end = Pair(afterStartCleaned, afterEndCleaned)
            val indexOf2 = list.indexOf(end)

            // Colors found in the list keep the list order and come first; the rest sort by creation time
            val calculatedResult = when {
                beforeIndex == -1 && indexOf2 == -1 -> {

                    // createdAt decides the order, through its own compareTo, only when neither
                    // pair appears in the list.
                    beforeModel.createdAt.compareTo(afterModel.createdAt)
                }
                // An unlisted before model compared with a listed after model returns 1, which
                // places the listed one first. The next case is the mirror image and returns -1.
                beforeIndex == -1 -> {

                    1
                }
                indexOf2 == -1 -> {

                    -1
                }
                else -> {

                    // For example, with list [A, B], a before model whose pair is B and an after
                    // model whose pair is A give 1.compareTo(0) = 1, so the before model sorts
                    // later.
                    beforeIndex.compareTo(indexOf2)
                }
            }
            
            calculatedResult
        }
        23 -> {
            val composer = p1 as K.n_2
            val bitmask = (p2 as Number).toInt()
            val lowBits = bitmask and 11
            if (lowBits != 2 || !composer.D()) {
                val selected = content as ArtworkLoadMode
                // Each of the seven ordinals, 0 to 6, maps to its own id. A larger ordinal throws
                // NoWhenBranchMatchedException, so any new ArtworkLoadMode constant needs a branch
                // here.
                val resId = when (selected.ordinal) {
                    0 -> 2131165304
                    1 -> 2131165310
                    2 -> 2131165307
                    3 -> 2131165309
                    4 -> 2131165305
                    5 -> 2131165306
                    6 -> 2131165308
                    else -> throw NoWhenBranchMatchedException()
                }
                val iconRes = resId
                val painterIcon = ComposeSupport.painterResource(iconRes, composer)

                val stringResId = selected.labelRes
                val labelText = k0.c_2.O(stringResId, composer)

                val paramColorInt = param as Y_2
                
                val currentMode = paramColorInt.value as ArtworkLoadMode
                val targetMode = selected
                // param's current value is compared with content using ==. A match selects
                // ColorTokens.accent as the tint, and anything else selects c0.q_2.e.
                val isMatch = currentMode == targetMode

                val tint = if (isMatch) {
                    ColorTokens.accent
                } else {
                    c0.q_2.e
                }
                val modePanelFrameStyle = 5

                // The same tint and the value 5 feed both c0.j_2.a.a and the c0.i_2 constructor.
                // The resulting filter is the only color filter passed to t0_2.b.
                val blendFilter = c0.j_2.a.a(tint, modePanelFrameStyle)
                val colorFilter = c0.i_2(tint, modePanelFrameStyle, blendFilter)

                t0_2.b(
                    painterIcon,
                    labelText,
                    androidx.compose.foundation.layout.d_2.j(emptyModifier, 30f),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    composer,
                    392,
                    56,
                )
            } else {
                composer.Q()
            }
            Unit
        }
        24 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11
            val eq = bit == 2
            val skip = eq && composer.D()

            if (skip) {
                composer.Q()
            } else {
                val itemListState = content as w.t_2
                // itemListState.b is invoked on every call, and its result must be a w.v_2.
                val slot = itemListState.b.invoke() as w.v_2

                val keyedState = param as w.s_2
                var result = keyedState.c
                val key = keyedState.a

                // Look the key up again when the remembered index no longer points at it
                if (result >= slot.b() || slot.c(result) != key) {
                    // For example, if keyedState.c is 5 and slot.b() is 3, then 5 >= 3 triggers
                    // slot.a(key). A -1 result leaves keyedState.c at 5 and the item is skipped;
                    // any other result replaces the stored index.
                    result = slot.a(key)
                    if (result != -1) {
                        keyedState.c = result
                    }
                }
                val isFound = result != -1

                // As in branch 15, composer.X and composer.w bracket the choice. k3.a_2.k runs
                // only when an index was found; otherwise composer.o receives the result of
                // composer.g.
                composer.X(isFound)
                val itemFound = composer.g(isFound)

                if (isFound) {
                    k3.a_2.k(slot, itemListState.a, result, keyedState.a, composer, 0)
                } else {
                    composer.o(itemFound)
                }
                composer.w()

                // Runs whether or not the key was found, pairing the key with a p0.C_2 built from
                // the literal 20 and keyedState.
                K.p_2.c(key, p0.C_2(20, keyedState), composer)

            }
            Unit
        }
        25 -> {
            val mainMeasureScope = p1 as b0_2
            val constraints = (p2 as K0.a_2).a

            val itemProvider = content as w.t_2
            // w.y_2 joins content's item provider with the measure scope. The raw constraints are
            // wrapped again in K0.a_2 before param is called.
            val msWithHolder = w.y_2(itemProvider, mainMeasureScope)
            val argLambda1 = K0.a_2(constraints)
            val measureResult = (param as (Any?, Any?) -> Any?).invoke(msWithHolder, argLambda1)

            // This branch returns param's result, which must be a K_2 or the cast throws.
            measureResult as K_2
        }

        26 -> {
            val composer = p1 as K.n_2
            val flags = (p2 as Number).toInt()
            val bit = flags and 11

            val eq = bit == 2
            val bitResult = eq && composer.D()

            if (bitResult) {
                composer.Q()
            } else {
                // The value from m3.d_2.v is written into itemStateHolder.b before param runs, so
                // param already sees it during this call.
                val typography = m3.d_2.v(composer)
                val itemStateHolder = content as w.L_2
                itemStateHolder.b.value = typography
                (param as S.b_2).invoke(
                    itemStateHolder,
                    composer,
                    8,
                )
            }
            Unit
        }
        27 -> {
            val composer = p1 as K.n_2
            val flags = K.p_2.U(57)
            FrameUtils.ShadowAdjustPanel(content as HomeViewModel, param as W.p_2, composer, flags)
            Unit
        }
            else -> {
                // Any index not matched above lands here, whether negative or greater than 27.
                val composer = p1 as K.n_2
                val flags = (p2 as Number).toInt()
                val bit = flags and 11

                val bitEquals = bit == 2
                val andAnotherBoolean = bitEquals && composer.D()
                if (!andAnotherBoolean) {
                    val frameConfig = param as FrameConfig
                    val displayName = frameConfig.displayName
                    val frameImageName = frameConfig.frameImageName

                    // The scale is looked up by frameConfig.frameImageName, while the image shown
                    // is content. The two values are never checked against each other.
                    val scaleForKey = PreviewComposables.scaleForKey(frameImageName)
                    val selectedFrameImage = content as String

                    PreviewComposables.thumbnailImage(
                        selectedFrameImage,
                        displayName,
                        scaleForKey,
                        composer,
                        0
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
        }
    }
}
