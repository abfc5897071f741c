/*
 * Creates the shared V0_2 logger once, when the class loads, from FalseSupplier.INSTANCE.
 */
package app.export;

import K.V0_2;

public abstract class BaseLogHolder {
    public static final V0_2 logger;

    static {
        FalseSupplier defaultFactory = FalseSupplier.INSTANCE;
        logger = new V0_2(defaultFactory);
    }
}
