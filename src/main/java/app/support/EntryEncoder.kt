package app.support

/**
 * Encodes a map entry as "key=value", percent-encoding the key and the trimmed value.
 */
internal class EntryEncoder : Function1<Map.Entry<String, String>, CharSequence> {
    /**
     * Only the value is trimmed, so spaces around a key stay and get encoded.
     */
    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        val key = CosUploadManager.percentEncode(entry.key)
        val value = CosUploadManager.percentEncode(entry.value.trim())
        return "$key=$value"
    }

    companion object {
        val INSTANCE: EntryEncoder = EntryEncoder()
    }
}

/**
 * Formats a byte as two lowercase hex digits.
 */
internal class HexFormatter : (Byte) -> String {
    override fun invoke(b: Byte): String {
        // %02x keeps a leading zero: byte 0x0a gives "0a", and -1 gives "ff".
        return "%02x".format(b)
    }

    companion object {
        val INSTANCE: HexFormatter = HexFormatter()
    }
}
