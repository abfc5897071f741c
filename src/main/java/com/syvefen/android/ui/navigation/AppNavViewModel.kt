/*
 * Holds whether onboarding is finished as a state flow, which navigation reads through navState
 * and the onboarding flow writes through onboardingState.
 */
package com.syvefen.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import com.syvefen.android.data.OnboardingStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AppNavViewModel @Inject constructor(
    @ApplicationContext val appContext: Context
) : ViewModel() {
    /**
     * Storage is read only once, at construction, so later changes to storage show up only if they
     * are written through onboardingState.
     */
    private val _onboardingState = MutableStateFlow(OnboardingStorage.getOnboardingCompleted(appContext))

    val navState = _onboardingState.asStateFlow()

    /** Writable flag: finishing onboarding (ScreenActionLambda case 0) sets it, FramExApp follows navState. */
    val onboardingState = _onboardingState
}
