/*
 * Hosts a popup composable: PopupContent creates one u_2 per composition slot, binds it to the
 * parent composition and the current content, and lays out a node measured by i_2. A
 * ComposeContentLambda stored in the current scope lets the call be repeated with the same
 * arguments. isSecureWindow reads the secure flag of a view's root window.
 */
package N0

import B2.A_2
import C.U_2
import C.u0_2
import K.A0_2
import K.G
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.platform.P_2
import androidx.compose.ui.platform.d0_2
import java.util.UUID
import p0.X_2

object PopupHost {

    /**
     * Test tag handed to every popup created by [PopupContent]; defaults to "DEFAULT_TEST_TAG".
     */
    @JvmField
    val testTagLocal: G<Any?> = G(UuidSupplier.TEST_TAG)

    /**
     * Remembers a popup layout for this composition, keeps it updated and lays out
     * its node with the popup's measure policy.
     */
    @JvmStatic
    fun PopupContent(
        owner: w_2,
        state: Function0<Unit>?,
        onDismiss: x_2,
        modifier: S.b_2,
        composer: K.n_2,
        changed: Int,
        flags: Int
    ) {
        composer.W(-830247068)
        // Each parameter owns a bit group in dirty: owner uses 0xe, state 0x70, onDismiss 0x380
        // and modifier 0x1c00. A group is filled from the composer only when the caller left it
        // zero.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.f(owner)) 4 else 2) or changed
        } else {
            changed
        }
        // Bit 2 of flags means no state was given: its group is marked 0x30, and currentState
        // becomes null before use.
        val stateDefault = flags and 2
        var currentState: Function0<Unit>?
        if (stateDefault != 0) {
            dirty = dirty or 0x30
            currentState = state
        } else if ((changed and 0x70) == 0) {
            currentState = state
            dirty = dirty or (if (composer.h(state)) 32 else 16)
        } else {
            currentState = state
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.f(onDismiss)) 256 else 128)
        }
        val checked = if ((changed and 0x1c00) == 0) dirty or (if (composer.h(modifier)) 2048 else 1024) else dirty
        // 1170 is 2 + 16 + 128 + 1024, so the body is skipped only when all four groups hold their
        // lower values and composer.D() is true.
        if ((checked and 0x16db) == 1170 && composer.D()) {
            composer.Q()
        } else {
            if (stateDefault != 0) {
                currentState = null
            }
            val hostView = composer.k(P_2.f) as View
            val density = composer.k(d0_2.e) as K0.b_2
            val testTag = composer.k(testTagLocal) as String
            val layoutDirection = composer.k(d0_2.k) as K0.l_2
            val parentComposition = K.p_2.N(composer)
            val currentContent = K.p_2.O(modifier, composer)
            val popupId = k3.a_2.b0(emptyArray<Any>(), null, UuidSupplier.RANDOM_UUID_DEFAULT, composer, 6) as UUID

            composer.V(-492369756)
            var remembered = composer.L()
            // The popup is built only while the remembered slot still holds K.j_2.a, so later
            // recompositions reuse the same instance and its popupId.
            if (remembered == K.j_2.a) {
                val newPopup = u_2(currentState, onDismiss, testTag, hostView, density, owner, popupId)
                val content = A_2(newPopup, 9, currentContent)
                newPopup.i(parentComposition, S.b_2(content, true, 1302892335))
                composer.h0(newPopup)
                remembered = newPopup
            }
            composer.r(false)
            val popup = remembered as u_2

            // Hands the popup, current state, onDismiss, test tag and layout direction to K.p_2.c
            // and K.p_2.h, ties owner to the popup through another K.p_2.c, and passes
            // LocationWatcherCoroutine with the popup to K.p_2.e.
            K.p_2.c(popup, u0_2(popup, currentState, onDismiss, testTag, layoutDirection, 1), composer)
            K.p_2.h(C2.k_2(popup, currentState, onDismiss, testTag, layoutDirection, 1), composer)
            K.p_2.c(owner, U_2(popup, 13, owner), composer)
            K.p_2.e(composer, LocationWatcherCoroutine(popup), popup)

            val layoutModifier = androidx.compose.ui.layout.a_2.d(W.m_2.a, ViewCallback(popup, 0))
            val measurePolicy = i_2(popup, layoutDirection)
            composer.V(-1323940314)
            val keyHash = composer.P
            val localMap = composer.n()
            val nodeFactory = r0.i_2.b
            val materialized = X_2.h(layoutModifier)
            composer.Y()
            // composer.O decides between creating a node from r0.i_2.b and reusing the existing
            // one; the key hash is rewritten only when the node is new or the stored hash differs.
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.k0()
            }
            K.p_2.S(composer, r0.i_2.f, measurePolicy)
            K.p_2.S(composer, r0.i_2.e, localMap)
            val setKeyHash = r0.i_2.i
            if (composer.O || composer.L() != keyHash) {
                o.c_2.j(keyHash, composer, keyHash, setKeyHash)
            }
            o.c_2.k(0, materialized, A0_2(composer), composer, 2058660585)
            composer.r(false)
            composer.r(true)
            composer.r(false)
        }
        val scope = composer.v()
        if (scope != null) {
            scope.d = ComposeContentLambda(owner, currentState, onDismiss, modifier, changed, flags)
        }
    }

    @JvmStatic
    fun isSecureWindow(view: View): Boolean {
        // Returns false when the root view's layout params are missing or are not
        // WindowManager.LayoutParams.
        val params = view.rootView.layoutParams as? WindowManager.LayoutParams
        return params != null && (params.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
    }
}
