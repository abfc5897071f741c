package app.home.actions

import I.L1_2
import K.A0_2
import K.U0_2
import K.j0_2
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.ZIndexElement
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import com.google.android.gms.internal.play_billing.t0_2
import kotlin.jvm.internal.Lambda

/**
 * Three-argument lambda that takes a box scope, a composer and an int flag word and lays out the
 * home screen. Every state and callback it reads is captured here, so a change to what the screen
 * needs is a change to this list.
 */
class HomeScreenContent(
    @JvmField val navHeight: Float,
    @JvmField val topNavOffset: Float,
    @JvmField val homeViewModel: HomeViewModel,
    @JvmField val artworkViewModel: ArtworkViewModel,
    @JvmField val stateHolder: T.b_2,
    @JvmField val panelOpenState: K.Y_2<*>,
    @JvmField val secondaryPanelState: K.Y_2<*>,
    @JvmField val onPrimaryDismiss: S4.a_2<*>,
    @JvmField val onSecondaryDismiss: S4.a_2<*>,
    @JvmField val isCompact: Boolean,
    @JvmField val textStyle: L1_2,
    @JvmField val selectedToolState: K.Y_2<*>,
    @JvmField val labelText: String,
    @JvmField val colorScheme: K0.b_2,
    @JvmField val showSubtitle: Boolean,
    @JvmField val screenState: l2.o_2,
    @JvmField val titleState: K.Y_2<*>,
    @JvmField val uiSettings: l2.n_2,
    @JvmField val sceneViewModel: SceneViewModel,
    @JvmField val frameViewModel: FrameViewModel,
    @JvmField val zenmeNiaViewModel: ZenmeNiaFuncViewModel,
    paramMap: Map<*, *>,
    @JvmField val eventHandler: x1.v_2,
    @JvmField val flagState: K.Y_2<*>,
    @JvmField val selectionState: K.Y_2<*>,
    @JvmField val thumbnailSource: g2.j_2,
    @JvmField val pageIndexState: K.c0_2,
    @JvmField val loadingState: K.Y_2<*>,
    @JvmField val overlayState: K.Y_2<*>,
    @JvmField val sliderValue: K.c0_2,
    @JvmField val cropState: K.Y_2<*>,
    @JvmField val zoomState: K.Y_2<*>,
    @JvmField val storage: K.Y_2<*>,
    @JvmField val previewState: h5.e_2,
    @JvmField val actionState: K.Y_2<*>,
    @JvmField val context: Context,
    itemMap: Map<*, *>,
    @JvmField val onRevertAction: S4.a_2<*>,
    @JvmField val topAlignment: b.g,
    @JvmField val bottomAlignment: b.g,
    @JvmField val colorViewModel: ColorViewModel,
    @JvmField val brushState: K.Y_2<*>,
    @JvmField val gridState: K.Y_2<*>
) : Lambda<Any?>(3), S4.f_2<Any?, Any?, Any?, Any?> {
    // Kept as Any and cast back to Map at every use, so a non-map argument only fails at the first
    // cast during layout.
    @JvmField val paramMap: Any = paramMap
    @JvmField val itemMap: Any = itemMap

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val boxScope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as K.n_2
        val flags = (p3 as Number).toInt()
        // When bits 0xe of flags are clear, 4 or 2 is ORed in from composer.f(boxScope). For
        // example, flags 0 becomes 4 or 2, while flags 6 stays 6.
        val dirty = if ((flags and 0xe) == 0) flags or (if (composer.f(boxScope)) 4 else 2) else flags
        // Skipped only when the masked bits equal exactly 18 and D() holds. In that case just Q()
        // runs and none of the layout below executes.
        if ((dirty and 0x5b) == 18 && composer.D()) {
            composer.Q()
        } else {
            val maxWidth = boxScope.c()
            val maxHeight = boxScope.b()
            composer.V(679666948)
            val configuration = composer.k(androidx.compose.ui.platform.P_2.a) as Configuration

            // ── Control panel height clamping ─────────────────────────────────────────
            composer.V(1622636828)
            val sizeChanged = composer.c(maxWidth) or composer.c(maxHeight)
            val panelHeightChanged = sizeChanged or composer.c(navHeight)
            var rememberedHeight = composer.L()
            val empty = K.j_2.a
            // Recomputed when the box width, box height or navHeight changed, or when nothing is
            // stored yet. Otherwise the height from the last pass is reused.
            if (panelHeightChanged || rememberedHeight === empty) {
                // Height left below the nav bar and the artwork, never less than 267
                val clampedHeight = Math.max(maxHeight - navHeight - maxWidth / 0.8f, 267.0f)
                rememberedHeight = K0.e_2(clampedHeight)
                composer.h0(rememberedHeight)
            }
            val panelHeight = (rememberedHeight as K0.e_2).n
            composer.r(false)
            composer.r(false)

            // All three animations use the same 300 spec, so the nav bar, panel and quick bar move
            // in step. The nav bar moves by -topNavOffset while a tool is selected.
            val topNavAnimation: U0_2<*> = p.g.a(
                if (c2.a_2.c(selectedToolState)) -topNavOffset else 0.0f,
                p.d_2.s(300, 0, null, 6), "top_nav_animation", composer, 3120, 20
            )
            val controlPanelAnimation: U0_2<*> = p.g.a(
                if (selectedToolState.value as Boolean) panelHeight else 0.0f,
                p.d_2.s(300, 0, null, 6), "control_panel_animation", composer, 3120, 20
            )
            // The target is 50 above the panel height. The quick bar then clears the panel by 50
            // when open and returns to 0 when closed.
            val quickBarAnimation: U0_2<*> = p.g.a(
                if (selectedToolState.value as Boolean) 50.0f + panelHeight else 0.0f,
                p.d_2.s(300, 0, null, 6), "quick_bar_animation", composer, 3120, 20
            )
            val panelVisible = selectedToolState.value as Boolean

            composer.V(411046129)
            val panelOpenChanged = composer.f(panelOpenState)
            var panelOpenSetter = composer.L()
            // Rebuilt only when a different panelOpenState instance arrives. Otherwise the stored
            // setter keeps its identity across passes.
            if (panelOpenChanged || panelOpenSetter === empty) {
                panelOpenSetter = C.o_2(panelOpenState, 14)
                composer.h0(panelOpenSetter)
            }
            val onPanelOpenChange = panelOpenSetter as S4.c_2<*, *>
            composer.r(false)

            composer.V(411046721)
            val secondaryPanelChanged = composer.f(secondaryPanelState)
            var secondaryPanelToggle = composer.L()
            if (secondaryPanelChanged || secondaryPanelToggle === empty) {
                secondaryPanelToggle = C.p_2(secondaryPanelState, 23)
                composer.h0(secondaryPanelToggle)
            }
            val onSecondaryPanelToggle = secondaryPanelToggle as S4.a_2<*>
            composer.r(false)

            val modifier = W.m_2.a
            val fillModifier = androidx.compose.foundation.layout.d_2.c
            ArtworkPreview.render(
                homeViewModel, artworkViewModel, topNavOffset, panelHeight, panelVisible, stateHolder,
                onPanelOpenChange, onSecondaryPanelToggle, fillModifier, composer, 100663368
            )

            // Column with the top bar, the optional toolbar row and the control panel
            val verticalArrangement = u.i_2.f
            composer.V(-483455358)
            val columnPolicy = u.t_2.a(verticalArrangement, W.b_2.x, composer)
            composer.V(-1323940314)
            val columnKeyHash = composer.P
            val columnLocals: j0_2 = composer.n()
            val nodeFactory = r0.i_2.b
            val columnContent = p0.X_2.h(fillModifier)
            composer.Y()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = r0.i_2.f
            K.p_2.S(composer, setMeasurePolicy, columnPolicy)
            val setLocals = r0.i_2.e
            K.p_2.S(composer, setLocals, columnLocals)
            val setKeyHash = r0.i_2.i
            if (composer.O || composer.L() != columnKeyHash) {
                o.c_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            o.c_2.k(0, columnContent, A0_2(composer), composer, 2058660585)

            val title = titleState.value as String
            val titleAction = w2.d_2(paramMap, 14, eventHandler)
            val flagAction = app.export.E_2(paramMap as Map<*, *>, flagState, 10)
            val selectionAction11 = app.export.E_2(paramMap as Map<*, *>, selectionState, 11)
            val selectionAction12 = app.export.E_2(paramMap as Map<*, *>, selectionState, 12)
            val topNavValue = (topNavAnimation.value as Number).toFloat()
            // The subtitle row below reads the same topNavAnimation value, so the row and the bar
            // move together.
            val topNavModifier = androidx.compose.ui.graphics.a_2.b(
                modifier, 0.0f, 0.0f, 0.0f, colorScheme.w(topNavValue), 0.0f, null, false, 131055
            )
            TopNavBar.render(
                title, labelText, titleAction, flagAction, selectionAction11, selectionAction12,
                topNavModifier, composer, 0
            )

            composer.V(2067827116)
            // The 12 padding is applied on top of the row and on the end side of the thumbnail.
            if (showSubtitle) {
                val rowBase = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val rowPadding = 12f
                val rowModifier = androidx.compose.ui.graphics.a_2.b(
                    androidx.compose.foundation.layout.a_2.m(rowBase, 0.0f, rowPadding, 0.0f, 0.0f, 13),
                    0.0f, 0.0f, 0.0f, colorScheme.w((topNavAnimation.value as Number).toFloat()), 0.0f, null,
                    false, 131055
                )
                val horizontalArrangement = u.i_2.b
                composer.V(693286680)
                val rowPolicy = app.style.P_2.a(horizontalArrangement, W.b_2.u, composer)
                composer.V(-1323940314)
                val rowKeyHash = composer.P
                val rowLocals: j0_2 = composer.n()
                val rowContent = p0.X_2.h(rowModifier)
                composer.Y()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }
                K.p_2.S(composer, setMeasurePolicy, rowPolicy)
                K.p_2.S(composer, setLocals, rowLocals)
                if (composer.O || composer.L() != rowKeyHash) {
                    o.c_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                rowContent.invoke(A0_2(composer), composer, Integer.valueOf(0))
                composer.V(2058660585)
                k0.c_2.e(
                    C2.i_2(thumbnailSource, 4),
                    androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 0.0f, rowPadding, 0.0f, 11),
                    null, 0L, 0L, 0L, composer, 48
                )
                o.c_2.m(composer, false, true, false, false)
            }
            composer.r(false)

            if (!(1.0f > 0.0)) {
                val message = androidx.datastore.preferences.protobuf.o_2.n(
                    "invalid weight ", 1.0f, "; must be greater than zero"
                ).toString()
                throw IllegalArgumentException(message)
            }
            val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
            // With weight 1 and fill true, the panel area takes whatever column height the top bar
            // and the optional row leave.
            J4.g.h(composer, LayoutWeightElement(weight, true))

            val panelOpen = panelOpenState.value as Boolean
            val panelTitle = titleState.value as String
            val zenmeNia = homeViewModel.currentZenmeNia()
            val pageIndex = pageIndexState.g()
            val loadingFlag = (loadingState.value as u2.f_2).e
            val sceneSetting: SceneSetting? = homeViewModel.currentSceneSetting()
            // Null when no scene setting is current.
            val sceneId = if (sceneSetting != null) sceneSetting.localId else null
            // Fixed at panelHeight. controlPanelAnimation feeds colorScheme.w, which is passed to
            // a_2.b.
            val panelModifier = androidx.compose.ui.graphics.a_2.b(
                androidx.compose.foundation.layout.d_2.d(modifier, panelHeight), 0.0f, 0.0f, 0.0f,
                colorScheme.w((controlPanelAnimation.value as Number).toFloat()), 0.0f, null, false, 131055
            )

            composer.V(2067828158)
            val titleChanged = composer.f(titleState)
            var titleSetter = composer.L()
            if (titleChanged || titleSetter === empty) {
                titleSetter = C.o_2(titleState, 15)
                composer.h0(titleSetter)
            }
            val onTitleChange = titleSetter as S4.c_2<*, *>
            composer.r(false)

            val overlayAction = app.export.E_2(paramMap as Map<*, *>, overlayState, 3)
            val flagToggleAction = app.export.E_2(paramMap as Map<*, *>, flagState, 4)
            val selectionAction5 = app.export.E_2(paramMap as Map<*, *>, selectionState, 5)
            val selectionAction6 = app.export.E_2(paramMap as Map<*, *>, selectionState, 6)
            val selectionLookup = o.i_2(paramMap, 27, selectionState)
            val selectionAction7 = app.export.E_2(paramMap as Map<*, *>, selectionState, 7)
            val sceneAction = SceneAction(paramMap as Map<*, *>, homeViewModel, sceneViewModel, 0)
            val sliderAction0 = SliderSheetAction(paramMap as Map<*, *>, sliderValue, selectionState, 0)
            val sliderAction1 = SliderSheetAction(paramMap as Map<*, *>, sliderValue, selectionState, 1)
            val cropAction = AdjustSheetAction(paramMap as Map<*, *>, cropState, sliderValue, selectionState, 0)
            val zoomAction = AdjustSheetAction(paramMap as Map<*, *>, zoomState, sliderValue, selectionState, 1)
            val sliderAction2 = SliderSheetAction(paramMap as Map<*, *>, sliderValue, selectionState, 2)
            val sliderAction3 = SliderSheetAction(paramMap as Map<*, *>, sliderValue, selectionState, 3)
            val selectionAction8 = app.export.E_2(paramMap as Map<*, *>, selectionState, 8)
            val storageAction = v2.c0_2(paramMap as Map<*, *>, storage, selectionState, 1)
            val selectionAction9 = app.export.E_2(paramMap as Map<*, *>, selectionState, 9)
            val homeAction2 = HomeAction(homeViewModel, 2)
            val homeCallback2 = x2.c_2(homeViewModel, 2)
            val homeAction3 = HomeAction(homeViewModel, 3)
            val homeCallback3 = x2.c_2(homeViewModel, 3)
            val homeValueAction1 = HomeValueAction(homeViewModel, 1)
            val homeAction4 = HomeAction(homeViewModel, 4)
            val homeAction5 = HomeAction(homeViewModel, 5)
            val homeCallback4 = x2.c_2(homeViewModel, 4)
            val homeCallback5 = x2.c_2(homeViewModel, 5)
            val homeValueAction2 = HomeValueAction(homeViewModel, 2)
            val homeValueAction3 = HomeValueAction(homeViewModel, 3)
            val homeCallback6 = x2.c_2(homeViewModel, 6)
            val homeCallback7 = x2.c_2(homeViewModel, 7)
            val homeSelectionAction = x2.b_2(paramMap as Map<*, *>, homeViewModel, selectionState, 2)
            val homeValueAction4 = HomeValueAction(homeViewModel, 4)
            val zenmeNiaAction = app.zenmenia.C_2(zenmeNiaViewModel, 1)
            // Every argument is positional. Shifting one silently passes a callback or value into
            // the wrong slot, and several neighbours share the same type.
            G3.a_2.G(
                screenState, panelOpen, panelTitle, onTitleChange, overlayAction, flagToggleAction,
                selectionAction5, selectionAction6, selectionLookup, selectionAction7, sceneAction, sliderAction0,
                sliderAction1, cropAction, zoomAction, sliderAction2, sliderAction3, selectionAction8,
                storageAction, selectionAction9, homeAction2, homeCallback2, homeAction3, zenmeNia,
                homeCallback3, homeValueAction1, homeAction4, homeAction5, homeCallback4, homeCallback5,
                homeValueAction2, homeValueAction3, homeCallback6, homeCallback7, homeSelectionAction, pageIndex,
                homeValueAction4, loadingFlag, zenmeNiaAction, null, null, sceneId, false, panelHeight,
                uiSettings, artworkViewModel, sceneViewModel, frameViewModel, zenmeNiaViewModel,
                panelModifier, composer, 0
            )
            // Each layout block in this method ends with this same call: the row, this column,
            // then the quick bar and box at the end.
            o.c_2.m(composer, false, true, false, false)

            // Box holding the quick bar; it goes behind the sheet while one is selected
            val overlayZIndex = if ((selectionState.value as BottomSheetKind?) != null) 0.0f else 1.0f
            val boxModifier = fillModifier.j(ZIndexElement(overlayZIndex))
            composer.V(733328855)
            val boxAlignment = W.b_2.n
            val boxPolicy = u.o_2.c(boxAlignment, false, composer)
            composer.V(-1323940314)
            val boxKeyHash = composer.P
            val boxLocals: j0_2 = composer.n()
            val boxContent = p0.X_2.h(boxModifier)
            composer.Y()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.k0()
            }
            K.p_2.S(composer, setMeasurePolicy, boxPolicy)
            K.p_2.S(composer, setLocals, boxLocals)
            if (composer.O || composer.L() != boxKeyHash) {
                o.c_2.j(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            o.c_2.k(0, boxContent, A0_2(composer), composer, 2058660585)
            val innerBoxScope = androidx.compose.foundation.layout.b_2.a
            val anchorAlignment = W.b_2.t
            val quickBarModifier = androidx.compose.ui.graphics.a_2.b(
                androidx.compose.foundation.layout.a_2.m(
                    innerBoxScope.a(modifier, anchorAlignment), 0.0f, 0.0f, 0.0f, panelHeight, 7
                ),
                0.0f, 0.0f, 0.0f, colorScheme.w((quickBarAnimation.value as Number).toFloat()), 0.0f, null,
                false, 131055
            )
            composer.V(733328855)
            val quickBarPolicy = u.o_2.c(boxAlignment, false, composer)
            composer.V(-1323940314)
            val quickBarKeyHash = composer.P
            val quickBarLocals: j0_2 = composer.n()
            val quickBarContent = p0.X_2.h(quickBarModifier)
            composer.Y()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.k0()
            }
            K.p_2.S(composer, setMeasurePolicy, quickBarPolicy)
            K.p_2.S(composer, setLocals, quickBarLocals)
            if (composer.O || composer.L() != quickBarKeyHash) {
                o.c_2.j(quickBarKeyHash, composer, quickBarKeyHash, setKeyHash)
            }
            quickBarContent.invoke(A0_2(composer), composer, Integer.valueOf(0))
            composer.V(2058660585)
            val quickSceneAction = SceneAction(paramMap as Map<*, *>, homeViewModel, sceneViewModel, 1)
            val quickBarAction = QuickBarAction(
                homeViewModel, zenmeNiaViewModel, artworkViewModel, previewState, actionState,
                panelOpenState, context
            )
            J4.g.i(
                screenState, quickSceneAction, quickBarAction, o.i_2(itemMap, 28, homeViewModel),
                app.export.E_2(paramMap as Map<*, *>, selectionState, 13), null, composer, 0, 32
            )
            o.c_2.m(composer, false, true, false, false)
            o.c_2.m(composer, false, true, false, false)

            val toolSelected = c2.a_2.c(selectedToolState)
            val revertModifier = androidx.compose.foundation.layout.a_2.m(
                boxScope.a(modifier, anchorAlignment), 0.0f, 0.0f, 0.0f, 70f, 7
            ).j(ZIndexElement(2.0f))
            // Enter takes 200 and exit takes 150.
            val enterTransition = o.x_2.a(p.d_2.s(200, 0, null, 6), 2)
            val exitTransition = o.x_2.b(p.d_2.s(150, 0, null, 6), 2)
            androidx.compose.animation.a_2.c(
                toolSelected, revertModifier, enterTransition, exitTransition, null,
                S.g.b(composer, -904332093, O1.y_2(onRevertAction, paramMap, selectionState, 4)),
                composer, 200064, 16
            )

            composer.V(411064155)
            // Shown only when a tool is selected and the secondary panel flag is true. At z 3 it
            // covers everything else in this box except the sheet.
            if (c2.a_2.c(selectedToolState) && (secondaryPanelState.value as Boolean)) {
                t0_2.e(fillModifier.j(ZIndexElement(3.0f)), composer, 6)
            }
            composer.r(false)

            composer.V(411064421)
            if (flagState.value as Boolean) {
                composer.V(411064509)
                var flagDismiss = composer.L()
                // Unlike the setters above, this one is built once and never rebuilt, even if
                // flagState is replaced.
                if (flagDismiss === empty) {
                    flagDismiss = C.p_2(flagState, 24)
                    composer.h0(flagDismiss)
                }
                val onFlagDismiss = flagDismiss as S4.a_2<*>
                composer.r(false)
                val flagConfirm = LauncherAction(topAlignment, panelOpenState, flagState, 1)
                composer.V(411065087)
                // Rebuilt when panelOpenState or onPrimaryDismiss changes. Either one would
                // otherwise leave a stale cancel callback.
                val flagInputsChanged = composer.f(panelOpenState) or composer.h(onPrimaryDismiss)
                var flagCancel = composer.L()
                if (flagInputsChanged || flagCancel === empty) {
                    flagCancel = y.g(onPrimaryDismiss, panelOpenState, flagState, 2)
                    composer.h0(flagCancel)
                }
                val onFlagCancel = flagCancel as S4.a_2<*>
                composer.r(false)
                // Flag dialog uses Z4.j_2 variant 2. The overlay dialog below uses variant 1.
                C5.l_2.l(onFlagDismiss, flagConfirm, onFlagCancel, Z4.j_2(2, paramMap), null, composer, 6, 16)
            }
            composer.r(false)

            composer.V(411065863)
            if (overlayState.value as Boolean) {
                composer.V(411065956)
                var overlayDismiss = composer.L()
                // Built once, the same way as flagDismiss.
                if (overlayDismiss === empty) {
                    overlayDismiss = C.p_2(overlayState, 19)
                    composer.h0(overlayDismiss)
                }
                val onOverlayDismiss = overlayDismiss as S4.a_2<*>
                composer.r(false)
                val overlayConfirm = LauncherAction(bottomAlignment, panelOpenState, overlayState, 0)
                composer.V(411066545)
                // The same pairing as the flag dialog, but keyed on onSecondaryDismiss.
                val overlayInputsChanged = composer.f(panelOpenState) or composer.h(onSecondaryDismiss)
                var overlayCancel = composer.L()
                if (overlayInputsChanged || overlayCancel === empty) {
                    overlayCancel = y.g(onSecondaryDismiss, panelOpenState, overlayState, 1)
                    composer.h0(overlayCancel)
                }
                val onOverlayCancel = overlayCancel as S4.a_2<*>
                composer.r(false)
                C5.l_2.l(
                    onOverlayDismiss, overlayConfirm, onOverlayCancel, Z4.j_2(1, paramMap), null, composer, 6, 16
                )
            }
            composer.r(false)

            // Bottom sheet for the selected tool
            val sheetKind = selectionState.value as BottomSheetKind?
            if (sheetKind != null) {
                val kindIndex = sheetKind.ordinal
                // Only ordinals 2 and 3 take isCompact into account. Every other kind always gets
                // heightFraction(false).
                val sheetFraction = if (kindIndex != 2 && kindIndex != 3) {
                    sheetKind.heightFraction(false)
                } else {
                    sheetKind.heightFraction(isCompact)
                }
                val sheetColor: Long
                // Chosen by ordinal. Adding or reordering BottomSheetKind entries changes which
                // sheets get the fixed color.
                when (sheetKind.ordinal) {
                    8, 9, 10, 11, 12, 13, 14, 15, 16 -> sheetColor = c0.C_2.d(4279900701L)
                    else -> sheetColor = c0.q_2.b
                }
                val sheetModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val cornerRadius = 24f
                // The same radius, 24, is used for both corners.
                val sheetShape = B.e_2.b(cornerRadius, cornerRadius)
                val sheetContentColor = c0.q_2.e
                val sheetScrimColor = c0.q_2.i
                val sheetInsets = u.z_2()
                composer.V(411068434)
                var sheetDismiss = composer.L()
                if (sheetDismiss === empty) {
                    // Built once from the first selectionState, like the other dismiss callbacks.
                    sheetDismiss = C.p_2(selectionState, 20)
                    composer.h0(sheetDismiss)
                }
                val onSheetDismiss = sheetDismiss as S4.a_2<*>
                composer.r(false)
                val sheetContent = S.g.b(
                    composer, 1202582108,
                    SheetContent(
                        sheetFraction, sheetKind, homeViewModel, artworkViewModel, context, sceneViewModel,
                        frameViewModel, zenmeNiaViewModel, colorViewModel, selectionState, brushState,
                        gridState, pageIndexState, storage, sliderValue, paramMap as Map<*, *>, overlayState,
                        flagState, cropState, zoomState
                    )
                )
                I.f0_2.h(
                    onSheetDismiss, sheetModifier, textStyle, 0.0f, sheetShape, sheetColor, sheetContentColor,
                    0.0f, sheetScrimColor, SheetLambdas.handle, sheetInsets, null, sheetContent, composer,
                    907542582, 2184
                )
            }
        }
        // Returned on both the skipped and the full path.
        return F4.x_2.a
    }
}
