package codec

/** The codec's first policy. */
class PrimaryPolicy private constructor() {
    companion object {
        @JvmField
        val INSTANCE = PrimaryPolicy()
    }
}
