/*
 * Builds the home display screen: a gradient backdrop with a framed preview of the current
 * artwork, an add button, and a slide-in side menu with dialogs and overlays stacked above it.
 * State comes from several view models, most of them scoped to the given back stack entry so they
 * are shared with other destinations on that entry. Effects tie the screen to the outside world:
 * loading artwork, showing messages, mirroring the home artwork list, holding the screen awake,
 * and running handleThrottledClick on first composition and on every resume. The import dialog is
 * driven by the local settingsPressed flag, set from both the add button and the menu's import
 * action.
 */
package app.display

import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import util.hiltViewModel as viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syvefen.android.data.ShadowFactor
import app.artwork.ArtworkLayout
import app.artwork.FramingLayout
import com.syvefen.android.ui.home.display.DisplayViewModel
import app.frame.ui.FeedbackForm.feedbackForm as FeedbackPopup
import com.syvefen.android.ui.home.display.sidemenu.ScrollableScene
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import dialog.ImportSourceDialog
import launcher.rememberCameraLauncher
import launcher.rememberImagePickerLauncher
import util.isTablet

@Composable
fun DisplayScreen(
    navController: NavHostController,
    displayBackStackEntry: NavBackStackEntry?
) {
    val displayViewModel: DisplayViewModel = viewModel()
    // With a non-null entry each view model is scoped to that entry's store, so the same instances
    // are returned there; with null they fall back to the nearest ViewModelStoreOwner, as
    // displayViewModel always does.
    val homeViewModel: HomeViewModel =
        if (displayBackStackEntry != null) viewModel(displayBackStackEntry) else viewModel()

    val artworkViewModel: ArtworkViewModel =
        if (displayBackStackEntry != null) viewModel(displayBackStackEntry) else viewModel()
    val sceneViewModel: SceneViewModel =
        if (displayBackStackEntry != null) viewModel(displayBackStackEntry) else viewModel()
    val frameViewModel: FrameViewModel =
        if (displayBackStackEntry != null) viewModel(displayBackStackEntry) else viewModel()
    val matViewModel: ColorViewModel =
        if (displayBackStackEntry != null) viewModel(displayBackStackEntry) else viewModel()

    val displayUiState by displayViewModel.uiState.collectAsState()
    val homeUiState by homeViewModel.uiState.collectAsState()
    // Until the flows emit, the preview draws at Offset.Zero and the screen is not held awake.
    val artworkOffset by displayViewModel.artworkOffset.collectAsState(initial = Offset.Zero)
    val keepScreenOn by displayViewModel.keepScreenOn.collectAsState(initial = false)

    val context = LocalContext.current
    // Walks the ContextWrapper chain up to the hosting LifecycleOwner, if any.
    val lifecycleOwner = remember(context) {
        var current: Context = context
        var owner: LifecycleOwner? = null
        while (true) {
            if (current is LifecycleOwner) {
                owner = current
                break
            }
            // The loop ends at the first LifecycleOwner or at a context that wraps nothing, so
            // owner stays null when no owner is in the chain.
            if (current !is ContextWrapper) break
            current = current.baseContext
        }
        owner
    }

    val hasInitialArtwork = displayUiState.hasDoneFirstImport

    // Starting at -500 makes the first handleThrottledClick always pass, since elapsedRealtime is
    // never negative and the gap is then at least 500.
    val lastClickTime = remember { mutableStateOf(-500L) }
    val settingsPressed = remember { mutableStateOf(false) }

    val imagePickerLauncher = rememberImagePickerLauncher(
        { displayViewModel.onPickerLaunched() },
        { uri -> artworkViewModel.onImageSelected(uri, displayViewModel, homeViewModel, navController) }
    )
    val launchCamera = rememberCameraLauncher(
        { displayViewModel.onCameraLaunched() },
        { uri -> artworkViewModel.onImageCaptured(uri, displayViewModel, homeViewModel, navController) }
    ).launch

    // Runs once when the screen leaves composition, not on each recomposition, because the key
    // never changes.
    DisposableEffect(Unit) {
        onDispose { displayViewModel.onScreenDisposed() }
    }
    // On first entry both this effect and the ON_RESUME observer below can fire close together;
    // the shared lastClickTime lets only the first of them within 500 ms do any work.
    LaunchedEffect(Unit) {
        handleThrottledClick(lastClickTime, displayViewModel)
    }
    DisposableEffect(lifecycleOwner) {
        val observer = DisplayLifecycleObserver(lastClickTime, displayViewModel)
        // When no LifecycleOwner was found, no observer is registered and only the launch-time
        // call above runs.
        lifecycleOwner?.lifecycle?.addObserver(observer)
        onDispose { lifecycleOwner?.lifecycle?.removeObserver(observer) }
    }
    LaunchedEffect(Unit) {
        displayViewModel.loadArtwork()
    }
    // Keyed on the value, so the handler reruns each time the message changes, including when it
    // changes to null or empty.
    LaunchedEffect(displayUiState.feedbackToastMessage) {
        displayViewModel.handleMessage(context, displayUiState.feedbackToastMessage)
    }
    LaunchedEffect(displayUiState.errorMessage) {
        displayViewModel.handleErrorMessage(context, displayUiState.errorMessage)
    }
    LaunchedEffect(homeUiState.displayFramingStyles) {
        displayViewModel.updateArtworks(homeUiState.displayFramingStyles)
    }

    val view = LocalView.current
    LaunchedEffect(view) {
        view.requestFocus()
    }
    // Disposal clears the flag both when the screen leaves and before the new value is applied on
    // a key change, so the view never stays awake after the screen is gone.
    DisposableEffect(view, keepScreenOn) {
        view.keepScreenOn = keepScreenOn
        onDispose { view.keepScreenOn = false }
    }

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val isTablet = isTablet(configuration)

    // The menu takes three quarters of the screen width, e.g. 300 dp on a 400 dp wide screen.
    val menuWidth = configuration.screenWidthDp.toFloat() * 3 / 4
    val menuOffset by animateFloatAsState(
        targetValue = if (displayUiState.showMenu) 0f else -1f,
        animationSpec = tween(350),
        label = "menuOffset"
    )
    // menuOffset runs from 0 (open) to -1 (closed), so the panel moves between x = 0 and x =
    // -menuWidth, e.g. -300 dp, which puts it fully off the left edge.
    val currentMenuOffset = with(density) { (menuWidth.dp.toPx() * menuOffset).toDp() }

    // Fades in step with the menu slide, up to 70% black.
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (displayUiState.showMenu) 0.7f else 0f,
        animationSpec = tween(350),
        label = "backgroundAlpha"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFFD6C7BF), Color(0xFFB5ACA7))))
    ) {
        val edgePadding = if (isTablet) 24.dp else 16.dp

        IconButton(
            onClick = {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                displayViewModel.toggleMenu()
            },
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(edgePadding)
        ) {
            Icon(Icons.Filled.Menu, contentDescription = null)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(edgePadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(60.dp))
            Text(
                text = stringResource(2131690573),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineLarge
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(2131690567),
                color = Color.Black.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyLarge
            )

            val bitmap = displayUiState.currentArtworkBitmap
            val zenmeNia = displayUiState.displayZenmeNia

            // Without a bitmap a square 500×500 size stands in, which here only affects the spacer
            // height, since the frame is drawn only when a bitmap exists.
            val artworkSize = if (bitmap != null) {
                Size(bitmap.width.toFloat(), bitmap.height.toFloat())
            } else {
                Size(500f, 500f)
            }
            val outerAspectRatio = ArtworkLayout(artworkSize, zenmeNia).aspectRatio()

            // The preview fits a box 80% of the screen width wide and 300 dp (phone) or 500 dp
            // (tablet) tall.
            val maxWidthDp = configuration.screenWidthDp * 0.8f
            val maxHeightDp = if (isTablet) 500f else 300f

            val widthForMaxHeight = maxHeightDp * outerAspectRatio
            // Height is fixed at the maximum unless the frame would then be too wide.
            // Phone, 400 dp screen, ratio 1.5: 300×1.5 = 450 > 320, so 320 × 213.3. Ratio 0.75:
            // 225 × 300. Any ratio takes the width branch when the frame would exceed the width.
            val target = if (widthForMaxHeight > maxWidthDp) {
                maxWidthDp to maxWidthDp / outerAspectRatio
            } else {
                widthForMaxHeight to maxHeightDp
            }

            val calculatedWidth = target.first
            val calculatedHeight = target.second
            val calculatedWidthPx = with(density) { calculatedWidth.dp.toPx() }

            // Landscape frames get a larger gap above them: 120 dp on tablets, 70 dp on phones;
            // otherwise 60 dp.
            Spacer(
                Modifier.height(
                    (if (outerAspectRatio > 1f && isTablet) 120 else if (outerAspectRatio > 1f) 70 else 60).dp
                )
            )

            // FramingLayout receives the width in pixels, while the enclosing box fixes only the
            // height in dp.
            if (bitmap != null) {
                Box(Modifier.height(calculatedHeight.dp)) {
                    FramingLayout(
                        bitmap,
                        zenmeNia,
                        calculatedWidthPx,
                        artworkOffset,
                        ShadowFactor.DEFAULT,
                        true,
                        false,
                        false,
                        true,
                        false
                    )
                }
            }

            Spacer(Modifier.weight(1f))

            // The same button opens the editor once a first import has happened; before that it
            // opens the import source dialog.
            Button(
                onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    if (hasInitialArtwork) {
                        homeViewModel.openEditor(navController)
                    } else {
                        settingsPressed.value = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .height(65.dp),
                shape = RoundedCornerShape(30),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black.copy(alpha = 0.9f))
            ) {
                Icon(Icons.Filled.Add, contentDescription = null, tint = Color.White)
            }

            Spacer(Modifier.height(if (isTablet) 120.dp else 100.dp))
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // The scrim stays drawn while it fades out after the menu closes, but accepts taps
            // only while showMenu is true, and a tap closes the menu.
            if (backgroundAlpha > 0f) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = backgroundAlpha))
                        .clickable(enabled = displayUiState.showMenu) { displayViewModel.closeMenu() }
                )
            }

            // Later children in this Box draw on top, so the menu is above the scrim, and the
            // import dialog, progress overlay and feedback popup are above the menu.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .width(menuWidth.dp)
                    .fillMaxHeight()
                    .offset(x = currentMenuOffset)
            ) {
                ScrollableScene(
                    keepScreenOn,
                    { displayViewModel.closeMenu() },
                    { displayViewModel.onArtworkSelected() },
                    { displayViewModel.onSceneSelected() },
                    {
                        // hasDoneFirstImport is read from the state at the last composition; when
                        // it is false, the import source dialog is also shown.
                        displayViewModel.onImportRequested(homeViewModel, navController, displayUiState.hasDoneFirstImport)
                        if (!displayUiState.hasDoneFirstImport) settingsPressed.value = true
                    },
                    { displayViewModel.onFrameSelected() },
                    { displayViewModel.onColorSelected() }
                )
            }

            // The dialog stays up until its dismiss callback clears settingsPressed.
            if (settingsPressed.value) {
                ImportSourceDialog(
                    { settingsPressed.value = false },
                    { displayViewModel.onPickFromGallery(imagePickerLauncher) },
                    { displayViewModel.onTakePhoto(launchCamera) }
                )
            }

            // A half-black overlay with a spinner covers everything below it while feedback is
            // being submitted.
            if (displayUiState.feedbackSubmitting) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Color.White)
                }
            }

            if (displayUiState.showFeedback) {
                FeedbackPopup(
                    displayUiState.feedbackContent,
                    { displayViewModel.dismissFeedback() },
                    FeedbackLambda(displayViewModel, 0)
                )
            }
        }
    }
}

/**
 * Called both at launch and on resume. Any call within 500 ms of the last accepted one is ignored.
 * An accepted call always leaves wasPlaying true, and purchaseManager.start() runs only when
 * feedback is hidden, the model is not active, and wasPlaying was still false.
 */
fun handleThrottledClick(lastClickTime: MutableState<Long>, viewModel: DisplayViewModel) {
    val clickTime = SystemClock.elapsedRealtime()
    // At 10000 ms a call is accepted and stored; a call at 10200 ms sees a 200 ms gap and returns,
    // while one at 10600 ms passes.
    if (clickTime - lastClickTime.value < 500L) return
    lastClickTime.value = clickTime

    // With feedback showing or the model already active, the flag is set but start() is skipped.
    if (viewModel.uiState.value.showFeedback) {
        viewModel.wasPlaying = true
    } else if (viewModel.isActive) {
        viewModel.wasPlaying = true
    } else if (!viewModel.wasPlaying) {
        viewModel.wasPlaying = true
        viewModel.purchaseManager.start()
    }
}
