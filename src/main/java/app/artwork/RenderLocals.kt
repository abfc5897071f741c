package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.data.FrameConfig

/** True on a low-end device: frame, mat and artwork shadows are then left out (unless an export renders them). */
val LocalLowEndDevice = staticCompositionLocalOf(FalseSupplier.instance)

/** The same local under the name the frame shadow reads it by. */
val LocalShadowDisabled = LocalLowEndDevice

/** A frame is mirrored horizontally when it allows it and the shadow falls to the left. */
fun FrameConfig.horizontal(offset: Offset, mirror: MutableState<Boolean>) {
    mirror.value = allowsHMirroring && offset.x < 0f
}

/** A frame is mirrored vertically when it allows it and the shadow falls upwards. */
fun FrameConfig.vertical(offset: Offset, mirror: MutableState<Boolean>) {
    mirror.value = allowsVMirroring && offset.y < 0f
}
