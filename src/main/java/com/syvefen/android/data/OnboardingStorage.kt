/*
 * Stores one onboarding-completed flag in a private SharedPreferences file, reading false until a
 * value has been set.
 */
package com.syvefen.android.data

import android.content.Context
import android.content.SharedPreferences

/**
 * 引导完成状态持久化
 */
object OnboardingStorage {
    private const val PREFS_NAME = "framex_onboarding"
    private const val KEY_ONBOARDING_COMPLETED = "onboardingCompleted"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getOnboardingCompleted(context: Context): Boolean =
        prefs(context).getBoolean(KEY_ONBOARDING_COMPLETED, false)

    fun setOnboardingCompleted(context: Context, value: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting a failure.
        prefs(context).edit().putBoolean(KEY_ONBOARDING_COMPLETED, value).apply()
    }
}
