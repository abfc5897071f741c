/*
 * Dispatches a three-argument lambda by type, casting p1, p2, p3 and the captured fields to what
 * each branch needs. Branch 0 remembers an alpha value. It wraps p1 with a kind-0
 * MultiActionLambda only when the field state, selection and brush checks pass; otherwise it
 * returns W.m_2.a. Branch 1 adjusts p3's flag bits, then either calls Q or records the scope and
 * invokes the captured content. Branch 2 remembers a state and a list and wires a click handler to
 * them. Any other type builds a style list item from a ZenmeNia.
 */
package app.artwork.ui

import android.content.Context
import app.framex.preview.ItemLabelLambda
import app.framex.preview.PreviewComposables
import app.zenmenia.SaveOrFavoriteLambda
import app.lambdas.ComposeEventAction
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Lambda
import onboarding.ComposeSwitchLambda

/**
 * Three-argument composable lambda whose behaviour is selected by [type].
 */
class StyleComposable(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val type: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A wrong argument or captured type throws ClassCastException. Every type other than 0, 1
        // or 2 falls to the style-item branch.
        return when (type) {
            0 -> {
                val modifier = p1 as W.p_2
                val composer = p2 as K.n_2
                (p3 as Number).toInt()

                // These two V calls are balanced by the two r(false) calls below: the inner one
                // right after the alpha slot, the outer one just before the result is returned.
                composer.V(1634330012)
                composer.V(-492369756)
                var rememberedAlpha = composer.L()
                // The value is built and stored with h0 only while the slot read by L still holds
                // the K.j_2.a marker; otherwise the value already in the slot is used.
                if (rememberedAlpha == K.j_2.a) {
                    rememberedAlpha = p.d_2.a(1f)
                    composer.h0(rememberedAlpha)
                }
                composer.r(false)
                val alpha = rememberedAlpha as p.c_2
                val brush = captured1 as c0.K_2
                // This brush check must pass together with the selection check before the alpha
                // effect is applied.
                val isBrushSpecified = brush.a != c0.q_2.j
                val textFieldState = captured2 as C.Q0_2
                val result: W.p_2
                // Every path except the one where b() is true, the selection passes y0.u_2.b and
                // the brush check holds yields W.m_2.a.
                if (textFieldState.b()) {
                    val textFieldValue = captured3 as E0.v_2
                    val selection = textFieldValue.b
                    if (y0.u_2.b(selection) && isBrushSpecified) {
                        val selectionRange = y0.u_2(selection)
                        val alphaEffect = C.t0_2(alpha, null)
                        K.p_2.f(textFieldValue.a, selectionRange, alphaEffect, composer)
                        val offsetMapping = captured4 as E0.q_2
                        // The new lambda captures alpha, offsetMapping, textFieldValue,
                        // textFieldState and brush in that order, as captured1 to captured5.
                        result = androidx.compose.ui.draw.a_2.c(
                            modifier,
                            MultiActionLambda(alpha, offsetMapping, textFieldValue, textFieldState, brush, 0)
                        )
                    } else {
                        result = W.m_2.a
                    }
                } else {
                    result = W.m_2.a
                }
                composer.r(false)
                result
            }

            1 -> {
                val animatedVisibilityScope = p1 as o.r_2
                val context = p2 as K.n_2
                val imeVisible = (p3 as Number).toInt()

                // When none of the bits in 0x0e are set, 0x04 or 0x02 is added depending on
                // context.f(animatedVisibilityScope). For example, p3 = 0 becomes 4 if f is true
                // and 2 otherwise.
                val hashCode = if ((imeVisible and 0x0e) == 0) {
                    imeVisible or
                            (if (context.f(animatedVisibilityScope)) 0x04
                            else 0x02)

                } else {
                    imeVisible
                }

                // Example: flags 0x12 masked with 0x5b give 18. In that case, if D() is true, only
                // Q() runs and the captured content is skipped.
                if (hashCode and 0x5b == 18 && context.D()) {
                    context.Q()
                } else {
                    val transition = captured3 as U.s_2
                    val key = captured2
                    val contentScope = captured1 as o.k_2

                    // Writing the scope's a value into contentScope.d under key means a later call
                    // with the same key overwrites the earlier entry.
                    K.p_2.c(animatedVisibilityScope, DispatchLambda(transition, key, contentScope, 17), context)
                    (contentScope.d as MutableMap<Any?, Any?>)[key] = (animatedVisibilityScope as o.s_2).a

                    context.V(-492369756)
                    var rememberedScope = context.L()
                    if (rememberedScope == K.j_2.a) {
                        // o.g() is created only when the slot is empty, as with the alpha in
                        // branch 0.
                        rememberedScope = o.g()
                        context.h0(rememberedScope)
                    }
                    context.r(false)
                    val transitionScope = rememberedScope as o.g

                    val content = captured4 as S.b_2
                    // The remembered scope, key and context are handed to the captured S.b_2
                    // content.
                    content.invoke(transitionScope, key, context, 0)
                }
                Unit
            }

            2 -> {
                val colum = p1 as T.d_2
                val context = p2 as K.n_2
                (p3 as Number).toInt()

                context.V(-492369756)
                // The state is built first because the remembered list below wraps u3.a_2(state).
                var rememberedState = context.L()
                val empty = K.j_2.a
                if (rememberedState == empty) {
                    val stateGetter = StateGetterLambda(captured4 as K.Y_2, 13)
                    rememberedState = w.t_2(colum, stateGetter)
                    context.h0(rememberedState)
                }
                context.r(false)
                val state = rememberedState as w.t_2

                context.V(-492369756)
                var rememberedList = context.L()
                if (rememberedList == empty) {
                    rememberedList = p0.a0_2(u3.a_2(state))
                    context.h0(rememberedList)
                }
                context.r(false)
                val listState = rememberedList as p0.a0_2

                // K is called only when captured1 is non-null; the V/r pair around it runs either
                // way.
                context.V(-1523807258)
                val config = captured1 as o3.f_2?
                if (config != null) {
                    G3.a_2.K(config, state, listState, context, 576)
                }
                context.r(false)

                context.V(511388516)
                val onItemClick = captured3 as Function2<*, *, *>
                // The non-short-circuit or evaluates both f calls every time. The handler is then
                // rebuilt on a change to either value, not only on first use.
                val changed = context.f(state) or context.f(onItemClick)
                var itemHandler = context.L()
                if (changed || itemHandler == empty) {
                    itemHandler = ComposeSwitchLambda(state, 25, onItemClick)
                    context.h0(itemHandler)
                }
                context.r(false)

                val count = captured2 as W.p_2
                p0.X_2.c(listState, count, itemHandler as Function2<*, *, *>, context, 8)
                Unit
            }

            else -> {
                val style = p1 as ZenmeNia
                val context = p2 as K.n_2
                (p3 as Number).toInt()

                val displayName = style.displayName
                // zenmeNiaId replaces displayName when a5.f_2.V0(displayName) returns true.
                val defaultBundleName =
                    if (a5.f_2.V0(displayName)) style.zenmeNiaId else displayName

                // captured1 may be null, in which case the comparison holds only for a null id.
                val selected = PreviewComposables.styleId(style) == captured1 as String?

                val favorite = style.isFavorite == true

                val isVip = style.isVIP

                val homeViewModel = captured3 as HomeViewModel
                val onClick = ComposeEventAction(
                    captured2 as Context,
                    homeViewModel,
                    style,
                )

                val styleViewModel = captured4 as ZenmeNiaFuncViewModel
                val onFavoriteClick = SaveOrFavoriteLambda(
                    styleViewModel,
                    style,
                )

                // The seventh argument is always true. The label is an ItemLabelLambda of kind 1
                // passed through S.g.b with the context.
                PreviewComposables.styleItem(
                    defaultBundleName,
                    selected,
                    favorite,
                    isVip,
                    onClick,
                    onFavoriteClick,
                    true,
                    S.g.b(context, 746927196, ItemLabelLambda(styleViewModel, 1, style)),
                    context,
                    14155776,
                    0,
                )
                Unit
            }
        }
    }
}
