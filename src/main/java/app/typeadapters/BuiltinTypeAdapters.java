/*
 * Builds, once at class load, a fixed set of JSON type adapters and factories for common JDK
 * types. Each adapter is an IndexedTypeAdapter told apart only by the integer passed to its
 * constructor. That adapter is then stored as is, paired with a primitive and a boxed class in a
 * PrimitiveTypeAdapterFactory, or bound to one class in a SingleTypeAdapterFactory, sometimes
 * after being wrapped in a NullSafeAdapter. Every field is static final, so the set cannot change
 * after initialization.
 */
package app.typeadapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Being abstract with only static fields, it cannot be instantiated directly.
 */
public abstract class BuiltinTypeAdapters {
    public static final SingleTypeAdapterFactory CLASS_ADAPTER;
    public static final SingleTypeAdapterFactory BIT_SET_ADAPTER;
    public static final IndexedTypeAdapter NUMBER_ADAPTER;
    public static final PrimitiveTypeAdapterFactory BOOLEAN_FACTORY;
    public static final PrimitiveTypeAdapterFactory BYTE_FACTORY;
    public static final PrimitiveTypeAdapterFactory SHORT_FACTORY;
    public static final PrimitiveTypeAdapterFactory INTEGER_FACTORY;
    public static final SingleTypeAdapterFactory ATOMIC_INTEGER_ADAPTER;
    public static final SingleTypeAdapterFactory ATOMIC_BOOLEAN_ADAPTER;
    public static final SingleTypeAdapterFactory ATOMIC_INTEGER_ARRAY_ADAPTER;
    public static final IndexedTypeAdapter OBJECT_ADAPTER;
    public static final PrimitiveTypeAdapterFactory CHARACTER_FACTORY;
    public static final IndexedTypeAdapter COLLECTION_ADAPTER;
    public static final IndexedTypeAdapter MAP_ADAPTER;
    public static final IndexedTypeAdapter ENUM_ADAPTER;
    public static final SingleTypeAdapterFactory STRING_ADAPTER;
    public static final SingleTypeAdapterFactory STRING_BUILDER_ADAPTER;
    public static final SingleTypeAdapterFactory STRING_BUFFER_ADAPTER;
    public static final SingleTypeAdapterFactory URL_ADAPTER;
    public static final SingleTypeAdapterFactory URI_ADAPTER;
    public static final SingleTypeAdapterFactory INET_ADDRESS_ADAPTER;
    public static final SingleTypeAdapterFactory UUID_ADAPTER;
    public static final SingleTypeAdapterFactory CURRENCY_ADAPTER;
    public static final ConfigurableAdapter CALENDAR_ADAPTER;
    public static final SingleTypeAdapterFactory LOCALE_ADAPTER;
    public static final SingleTypeAdapterFactory JSON_ELEMENT_ADAPTER;
    public static final DirectAdapterFactory JSON_ELEMENT_FACTORY;

    static {
        // Each constructor integer used in this block appears exactly once, so changing one
        // changes the behaviour of exactly one entry.
        IndexedTypeAdapter bytecodeAdapter = new IndexedTypeAdapter(11);
        // Wrapped in a NullSafeAdapter with argument 2, the same wrapping given to BitSet, the
        // three atomic types and Currency. The trailing 0 matches most entries; only InetAddress
        // and the JSON element entry pass 1.
        SingleTypeAdapterFactory CLASS_ADAPTER2 = new SingleTypeAdapterFactory(Class.class, new app.json.NullSafeAdapter(bytecodeAdapter, 2), 0);
        CLASS_ADAPTER = CLASS_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter2 = new IndexedTypeAdapter(21);
        SingleTypeAdapterFactory BIT_SET_ADAPTER2 = new SingleTypeAdapterFactory(BitSet.class, new app.json.NullSafeAdapter(bytecodeAdapter2, 2), 0);
        BIT_SET_ADAPTER = BIT_SET_ADAPTER2;
        // Adapter 22 is made before adapter 23 but is reachable only through BOOLEAN_FACTORY,
        // while NUMBER_ADAPTER holds 23 with no factory around it.
        IndexedTypeAdapter bytecodeAdapter3 = new IndexedTypeAdapter(22);
        IndexedTypeAdapter bytecodeAdapter4 = new IndexedTypeAdapter(23);
        NUMBER_ADAPTER = bytecodeAdapter4;
        // Each primitive factory takes both the primitive class and its boxed class with one
        // shared adapter; byte, short, int and char follow the same pattern.
        BOOLEAN_FACTORY = new PrimitiveTypeAdapterFactory(Boolean.TYPE, Boolean.class, bytecodeAdapter3);
        IndexedTypeAdapter bytecodeAdapter5 = new IndexedTypeAdapter(24);
        BYTE_FACTORY = new PrimitiveTypeAdapterFactory(Byte.TYPE, Byte.class, bytecodeAdapter5);
        IndexedTypeAdapter bytecodeAdapter6 = new IndexedTypeAdapter(25);
        SHORT_FACTORY = new PrimitiveTypeAdapterFactory(Short.TYPE, Short.class, bytecodeAdapter6);
        IndexedTypeAdapter bytecodeAdapter7 = new IndexedTypeAdapter(26);
        INTEGER_FACTORY = new PrimitiveTypeAdapterFactory(Integer.TYPE, Integer.class, bytecodeAdapter7);
        IndexedTypeAdapter bytecodeAdapter8 = new IndexedTypeAdapter(27);
        SingleTypeAdapterFactory ATOMIC_INTEGER_ADAPTER2 = new SingleTypeAdapterFactory(AtomicInteger.class, new app.json.NullSafeAdapter(bytecodeAdapter8, 2), 0);
        ATOMIC_INTEGER_ADAPTER = ATOMIC_INTEGER_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter9 = new IndexedTypeAdapter(28);
        SingleTypeAdapterFactory ATOMIC_BOOLEAN_ADAPTER2 = new SingleTypeAdapterFactory(AtomicBoolean.class, new app.json.NullSafeAdapter(bytecodeAdapter9, 2), 0);
        ATOMIC_BOOLEAN_ADAPTER = ATOMIC_BOOLEAN_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter10 = new IndexedTypeAdapter(1);
        SingleTypeAdapterFactory ATOMIC_INTEGER_ARRAY_ADAPTER2 = new SingleTypeAdapterFactory(AtomicIntegerArray.class, new app.json.NullSafeAdapter(bytecodeAdapter10, 2), 0);
        ATOMIC_INTEGER_ARRAY_ADAPTER = ATOMIC_INTEGER_ARRAY_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter11 = new IndexedTypeAdapter(2);
        // OBJECT, COLLECTION, MAP and ENUM are kept as bare adapters with no factory naming a
        // class for them.
        OBJECT_ADAPTER = bytecodeAdapter11;
        IndexedTypeAdapter bytecodeAdapter12 = new IndexedTypeAdapter(5);
        CHARACTER_FACTORY = new PrimitiveTypeAdapterFactory(Character.TYPE, Character.class, bytecodeAdapter12);
        // Adapter 6 is created here but bound to String only after the collection, map and enum
        // adapters.
        IndexedTypeAdapter bytecodeAdapter13 = new IndexedTypeAdapter(6);
        IndexedTypeAdapter bytecodeAdapter14 = new IndexedTypeAdapter(7);
        COLLECTION_ADAPTER = bytecodeAdapter14;
        IndexedTypeAdapter bytecodeAdapter15 = new IndexedTypeAdapter(8);
        MAP_ADAPTER = bytecodeAdapter15;
        IndexedTypeAdapter bytecodeAdapter16 = new IndexedTypeAdapter(9);
        ENUM_ADAPTER = bytecodeAdapter16;
        // From here on, Currency is the only type given the NullSafeAdapter wrapper; the others
        // bind their adapter directly.
        SingleTypeAdapterFactory STRING_ADAPTER2 = new SingleTypeAdapterFactory(String.class, bytecodeAdapter13, 0);
        STRING_ADAPTER = STRING_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter17 = new IndexedTypeAdapter(10);
        SingleTypeAdapterFactory STRING_BUILDER_ADAPTER2 = new SingleTypeAdapterFactory(StringBuilder.class, bytecodeAdapter17, 0);
        STRING_BUILDER_ADAPTER = STRING_BUILDER_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter18 = new IndexedTypeAdapter(12);
        SingleTypeAdapterFactory STRING_BUFFER_ADAPTER2 = new SingleTypeAdapterFactory(StringBuffer.class, bytecodeAdapter18, 0);
        STRING_BUFFER_ADAPTER = STRING_BUFFER_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter19 = new IndexedTypeAdapter(13);
        SingleTypeAdapterFactory URL_ADAPTER2 = new SingleTypeAdapterFactory(URL.class, bytecodeAdapter19, 0);
        URL_ADAPTER = URL_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter20 = new IndexedTypeAdapter(14);
        SingleTypeAdapterFactory URI_ADAPTER2 = new SingleTypeAdapterFactory(URI.class, bytecodeAdapter20, 0);
        URI_ADAPTER = URI_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter21 = new IndexedTypeAdapter(15);
        // One of two entries with trailing argument 1; the JSON element entry is the other.
        SingleTypeAdapterFactory INET_ADDRESS_ADAPTER2 = new SingleTypeAdapterFactory(InetAddress.class, bytecodeAdapter21, 1);
        INET_ADDRESS_ADAPTER = INET_ADDRESS_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter22 = new IndexedTypeAdapter(16);
        SingleTypeAdapterFactory UUID_ADAPTER2 = new SingleTypeAdapterFactory(UUID.class, bytecodeAdapter22, 0);
        UUID_ADAPTER = UUID_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter23 = new IndexedTypeAdapter(17);
        SingleTypeAdapterFactory CURRENCY_ADAPTER2 = new SingleTypeAdapterFactory(Currency.class, new app.json.NullSafeAdapter(bytecodeAdapter23, 2), 0);
        CURRENCY_ADAPTER = CURRENCY_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter24 = new IndexedTypeAdapter(18);
        // Calendar alone goes through a ConfigurableAdapter, with argument 1 and no class named
        // here.
        ConfigurableAdapter CALENDAR_ADAPTER2 = new ConfigurableAdapter(bytecodeAdapter24, 1);
        CALENDAR_ADAPTER = CALENDAR_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter25 = new IndexedTypeAdapter(19);
        SingleTypeAdapterFactory LOCALE_ADAPTER2 = new SingleTypeAdapterFactory(Locale.class, bytecodeAdapter25, 0);
        LOCALE_ADAPTER = LOCALE_ADAPTER2;
        IndexedTypeAdapter bytecodeAdapter26 = new IndexedTypeAdapter(20);
        // Bound to the class JsonElementAdapter itself, with trailing argument 1.
        SingleTypeAdapterFactory JSON_ELEMENT_ADAPTER2 = new SingleTypeAdapterFactory(app.json.JsonElementAdapter.class, bytecodeAdapter26, 1);
        JSON_ELEMENT_ADAPTER = JSON_ELEMENT_ADAPTER2;
        // The last factory is built from the integer 3 alone and takes no adapter instance.
        JSON_ELEMENT_FACTORY = new DirectAdapterFactory(3);
    }
}
