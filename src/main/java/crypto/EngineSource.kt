package crypto

/** Creates cipher engines by algorithm name. */
interface EngineSource {
    fun createCipher(algorithm: String): Any
}
