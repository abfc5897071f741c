package base

/** The view-model base under the name SceneViewModel uses. */
typealias BaseViewModel<S> = DisplayController<S, Any>
