package app.ui.state

import android.view.View

/**
 * Function objects for view lookups: [parentLookup] returns a view's parent view,
 * [tagLookup] returns the [ViewTag] stored in a view's tag.
 */
class ParentViewLookup(val kind: Int) : (View) -> Any? {
    companion object {
        /** Finds the parent view of a given view. */
        @JvmField
        val parentLookup = ParentViewLookup(0)

        /** Extracts the ViewTag from a view's tags. */
        @JvmField
        val tagLookup = ParentViewLookup(1)
    }

    override fun invoke(view: View): Any? {
        // Each lookup yields null rather than throwing, for example for the view root, which is
        // not a View, or for a tag that is not a ViewTag.
        return when (kind) {
            0 -> view.parent as? View
            else -> view.getTag(R.id.nav_view_tag) as? ViewTag
        }
    }
}
