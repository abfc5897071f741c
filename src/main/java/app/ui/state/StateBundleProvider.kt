package app.ui.state

import android.os.Bundle
import com.yalantis.ucrop.UCropActivity

/**
 * [StateProvider] of two kinds: one registered on a [StateRegistry] that saves
 * its classes to restore, and one for a [UCropActivity] that saves an empty bundle.
 */
class StateBundleProvider : StateProvider {
    val kind: Int
    val target: Any

    constructor(registry: StateRegistry) {
        kind = 0
        target = LinkedHashSet<String>()
        // Registration happens in the constructor, so the set is saved from the start, even while
        // it is still empty.
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: UCropActivity) {
        kind = 1
        target = activity
    }

    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                @Suppress("UNCHECKED_CAST")
                val classesToRestore = target as LinkedHashSet<String>
                // Bundle stores string lists only as ArrayList, so the set is copied;
                // LinkedHashSet keeps the insertion order in the copy.
                bundle.putStringArrayList(
                    "classes_to_restore",
                    ArrayList(classesToRestore))
                return bundle
            }
            else -> {
                val bundle = Bundle()
                (target as UCropActivity).p().javaClass
                return bundle
            }
        }
    }
}
