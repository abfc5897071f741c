package app.zenmenia

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The analytics parameters of the styles panel, under the names its lambdas call. */
object ZenmeNiaFuncUi {
    @JvmStatic
    fun analyticsParams(): LinkedHashMap<String, Any> = baseAnalyticsParams()

    /** [items] are tab titles, categories or styles; the entry at [index] names the category. */
    @JvmStatic
    fun categoryEventParams(items: List<*>, index: Int): LinkedHashMap<String, Any> =
        categoryAnalyticsParams(items.map { it.toString() }, index)
}

/** The compiled lambdas saved the DIY styles under this name. */
typealias SaveDiyStylesToJson = DiyStylesSaver

/** The panel's lambdas read a state flow's value through `flow`. */
val <T> StateFlow<T>.flow: StateFlow<T> get() = this

/** Offers [value] to the collectors (the view model's events keep one spare slot). */
fun <T> MutableSharedFlow<T>.post(value: T) {
    tryEmit(value)
}
