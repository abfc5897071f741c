package tallazo

/** How the artwork sits in its frame; written to JSON and the database as [rawValue]. */
enum class MountingStyle(val rawValue: Int) {
    FLAT(0),
    INSET(1),
    FLOATING(2),
    ;

    /** The raw value under the name the Java callers read. */
    @JvmField val value: Int = rawValue
}
