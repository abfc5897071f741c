package app.zenmenia

import androidx.compose.runtime.Composable
import app.components.ZenmeNiaItem
import app.display.HomeActionLambda
import com.syvefen.android.data.ZenmeNia

/**
 * Passes every argument unchanged and in the same order to ZenmeNiaItem; the three actions
 * stay separate callbacks.
 */
@Composable
fun ZenmeNiaComposable(
    listItem: ZenmeNia,
    diyFlag: String,
    useCoilTint: Boolean,
    isSelected: Boolean,
    onPrimaryAction: HomeActionLambda,
    onSecondaryAction: HomeActionLambda,
    onDeleteClick: HomeActionLambda
) {
    ZenmeNiaItem(
        listItem,
        diyFlag,
        useCoilTint,
        isSelected,
        onPrimaryAction,
        onSecondaryAction,
        onDeleteClick
    )
}
