package app.home.actions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

/** The photo picker's launcher (BitmapUtils.rememberImagePickerLauncher gives one). */
typealias ActivityLauncher = ActivityResultLauncher<PickVisualMediaRequest>
