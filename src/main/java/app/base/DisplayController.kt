package app.base

/** The view-model base (base.DisplayController) with no event type. */
typealias DisplayController<S> = base.DisplayController<S, Any>
