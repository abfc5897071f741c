/*
 * Holds a single Class reference in an immutable public field.
 */
package app.reflect;

public final class ClassRef {
    public final Class type;

    public ClassRef(Class cls) {
        this.type = cls;
    }
}
