/*
 * Packs several UI actions into one zero-argument function: kind, fixed at construction, selects
 * the branch invoke runs, and every branch returns Unit. Each branch casts the four untyped
 * fields, so each caller must supply the types its branch expects or invoke throws
 * ClassCastException. Branches update a G instance, launch favorite or delete tasks after haptic
 * feedback, clear a frame choice, delete a framing style, forward a prompt and favorite a color,
 * logging analytics events in several of them.
 */
package N0

import K.Y_2
import K.c0_2
import analytics.EventLogger
import android.os.Build
import android.view.View
import app.artwork2.ArtworkActionCoroutine
import app.artwork2.ArtworkTaskCoroutine
import app.artwork2.DeleteArtworkAction
import app.artwork2.ToggleFavoriteAction
import app.home.edit.FramingEditHandler
import color.FavoriteColorCoroutine
import colorpanel.ColorPanel
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import app.home.actions.FrameType
import edit.MatOption
import app.zenmenia.DeleteDiyStyleCoroutine
import zenmenia.ZenmeNiaEvents
import kotlin.jvm.internal.Lambda
import p.F
import p.G
import p.X_2

/**
 * The first primary position fills arg1 and the second fills arg0; the secondary constructor
 * relies on this order to keep the names aligned.
 */
class ActionLambda(
    val arg1: Any?,
    val arg0: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    constructor(arg0: Function0<Unit>, arg1: Function1<String, Unit>, arg2: Y_2<*>, arg3: Y_2<*>) :
        this(arg1, arg0, arg2, arg3, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val result = Unit
        val r = arg3
        val q = arg2
        val p1 = arg0
        val o = arg1
        when (kind) {
            0 -> {
                (o as r_2).f(p1 as Function0<Unit>, q as p_2, r as K0.l_2)
                return result
            }
            1 -> {
                val g = p1 as G
                val n = g.n
                val a = o as Number
                // Boxed equals is type-sensitive, so Int 3 and Long 3 differ. With g.n = 3 and g.o
                // = 5, passing 3 and 5 changes nothing, while 3 and 6 stores both, rebuilds g.r
                // and sets the flags.
                val equal = a.equals(n)
                val b = q as Number
                if (!equal || !b.equals(g.o)) {
                    g.n = a
                    g.o = b
                    val f1 = r as F
                    g.r = X_2(f1, g.p, a, b, null)
                    g.v.b.value = true
                    g.s = false
                    g.t = true
                }
                return result
            }
            2 -> {
                val view = o as View?
                if (view != null) {
                    try {
                        // Feedback errors are swallowed so the flag reset and the task launch
                        // still run; a different constant is used from API 30.
                        view.performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) 16 else 3)
                    } catch (ignored: Exception) {
                    }
                }
                (q as Y_2<Any?>).value = false
                val task = ArtworkActionCoroutine(r as ToggleFavoriteAction, null)
                c5.y_2.q(p1 as h5.e_2, null, task, 3)
                return result
            }
            3 -> {
                val view1 = o as View?
                if (view1 != null) {
                    try {
                        view1.performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) 16 else 3)
                    } catch (ignored: Exception) {
                    }
                }
                (q as Y_2<Any?>).value = false
                // Same flow as branch 2, with a DeleteArtworkAction task in place of the favorite
                // toggle.
                val task = ArtworkTaskCoroutine(r as DeleteArtworkAction, null)
                c5.y_2.q(p1 as h5.e_2, null, task, 3)
                return result
            }
            4 -> {
                (r as Y_2<Any?>).value = null
                val handler = o as FramingEditHandler
                handler.invoke(p1 as FrameType)
                EventLogger.logEvent("fx_frame_none", q as Map<String, Any?>)
                return result
            }
            5 -> {
                // A null style skips logging and deletion, yet q is still set to false and r to
                // null.
                val style = o as ZenmeNia?
                if (style != null) {
                    var styleId = style.localId
                    // Without a localId, zenmeNiaId and zenmeNiaImageName are joined by an
                    // underscore, e.g. 42 and a.png give 42_a.png.
                    if (styleId == null) {
                        styleId = "${style.zenmeNiaId}_${style.zenmeNiaImageName}"
                    }
                    val t = ZenmeNiaEvents.eventParams()
                    t.put("framing_style_id", style.zenmeNiaId)
                    t.put("display_name", style.displayName)
                    t.put("is_diy", style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY))
                    EventLogger.logEvent("fx_zenmenia_delete", t)
                    val viewModel = p1 as ZenmeNiaFuncViewModel
                    viewModel.launch(DeleteDiyStyleCoroutine(viewModel, styleId, null))
                }
                (q as Y_2<Any?>).value = false
                (r as Y_2<Any?>).value = null
                return result
            }
            6 -> {
                (p1 as Function0<Unit>).invoke()
                val value = (q as Y_2<Any?>).value
                val prompt = G3.b_2.z0((value as c0.q_2).a)
                (o as Function1<String, Unit>).invoke(prompt)
                (r as Y_2<Any?>).value = true
                return result
            }
            else -> {
                val colorItem = o as ColorModel
                // On the DIY path the id from a5.f_2.c1 is used, or colorStart when a5.f_2.V0
                // returns true, and the counter in r grows by one.
                if (a5.m_2.I0(colorItem.id, "DIY_", false)) {
                    var diyId: String? = a5.f_2.c1(colorItem.id, "DIY_")
                    if (a5.f_2.V0(diyId)) {
                        diyId = colorItem.colorStart
                    }
                    (p1 as ColorViewModel).favoriteDiyColor(diyId, q as MatOption?)
                    ColorPanel.itemSize
                    (r as c0_2).h(r.g() + 1)
                } else {
                    (p1 as ColorViewModel).launch(
                        FavoriteColorCoroutine(p1, colorItem, null)
                    )
                }

                // A null q selects the bg event with G4.v_2.n as its arguments; a mat option
                // selects the mat event with its matType under mat_type.
                val eventBg = if (q == null) "fx_wf_bg_favorite" else "fx_wf_mat_favorite"
                val argsBg = if (q == null) G4.v_2.n else G4.C_2.I0(Pair("mat_type", (q as MatOption).matType()))
                EventLogger.logEvent(eventBg, argsBg)
                return result
            }
        }
    }
}
