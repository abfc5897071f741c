package h5

/** The compiled name some files use for CoroutineScope. */
typealias e_2 = kotlinx.coroutines.CoroutineScope
