package screen

import android.content.res.Configuration

/** Tablets and other large screens (smallest width of 600 dp or more) get the larger onboarding layout. */
fun isLargeScreen(configuration: Configuration): Boolean = configuration.smallestScreenWidthDp >= 600
