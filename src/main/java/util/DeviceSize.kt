package util

import android.content.res.Configuration

/** Tablet layout from 600 dp of width, the rule BitmapUtils.getDeviceType uses. */
fun isTablet(configuration: Configuration): Boolean = configuration.screenWidthDp >= 600
