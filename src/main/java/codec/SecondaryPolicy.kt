package codec

/** The codec's second policy. */
class SecondaryPolicy private constructor() {
    companion object {
        @JvmField
        val INSTANCE = SecondaryPolicy()
    }
}
