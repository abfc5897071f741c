package com.syvefen.android.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lambdas.PaywallDialog
import app.purchase.LocalPurchaseManager
import app.ui.navigation.AppNavHost
import app.ui.screen.ScreenActionLambda
import com.syvefen.android.R
import com.syvefen.android.ui.navigation.AppNavViewModel
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import onboarding.OnboardingContent

/**
 * The app's content (MainActivity.setContent): provides the PurchaseManager to every screen, shows
 * onboarding until it is completed and the navigation host afterwards, and over them the paywall
 * while a paywall source is set and the network alert while PurchaseManager raises it, all in
 * the app's theme.
 */
@Composable
fun FramExApp() {
    val context = LocalContext.current
    // Injected into MainActivity by Hilt during super.onCreate, before setContent runs.
    val purchaseManager = (context as MainActivity).purchaseManager
    val appNav: AppNavViewModel = viewModel()
    val onboardingCompleted by appNav.navState.collectAsState()
    val networkAlert by purchaseManager.networkAlert.collectAsState()

    // The app's theme: Material's light colours, with dark labels on filled buttons (the export
    // sheet's white button takes its label colour from onPrimary).
    MaterialTheme(colorScheme = lightColorScheme(onPrimary = Color.Black)) {
        CompositionLocalProvider(LocalPurchaseManager provides purchaseManager) {
            if (!onboardingCompleted) {
                // Finishing the last page (ScreenActionLambda case 0) stores the flag, flips navState and
                // calls purchaseManager.onLaunch(); this then switches to the navigation host.
                val onboardingViewModel: OnboardingViewModel = viewModel()
                OnboardingContent(ScreenActionLambda(appNav, 0, purchaseManager), onboardingViewModel)
            } else {
                AppNavHost()
            }

            // Shows while purchaseManager has a paywall source set (e.g. "launch" from onLaunch).
            PaywallDialog(purchaseManager)

            if (networkAlert) {
                AlertDialog(
                    onDismissRequest = { purchaseManager.dismiss() },
                    title = { Text(stringResource(R.string.network_alert_title)) },
                    text = { Text(stringResource(R.string.network_alert_message)) },
                    // Opens the wireless settings and clears the alert (ScreenActionLambda case 4).
                    confirmButton = {
                        TextButton(onClick = { ScreenActionLambda(context, 4, purchaseManager)() }) {
                            Text(stringResource(R.string.network_alert_settings))
                        }
                    }
                )
            }
        }
    }
}
