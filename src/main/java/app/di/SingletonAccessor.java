package app.di;

/**
 * Injector of the application itself. FrameXApplication has no injected fields, so there is nothing
 * to declare; the application reaches the component through its component manager.
 */
public interface SingletonAccessor {
}
