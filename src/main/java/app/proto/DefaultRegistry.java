/*
 * Provides one shared registry instance; its inherited field b is assigned a new EntryTable when
 * the class loads.
 */
package app.proto;

import androidx.datastore.preferences.protobuf.i_2;

import app.containers.EntryTable;

public final class DefaultRegistry extends i_2 {
    public static final DefaultRegistry INSTANCE;

    static {
        // The table is set before INSTANCE is published, so every reader sees it assigned.
        DefaultRegistry registry = new DefaultRegistry();
        registry.b = new EntryTable();
        INSTANCE = registry;
    }
}
