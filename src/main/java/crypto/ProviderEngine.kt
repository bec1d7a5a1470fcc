package crypto

import java.security.Provider

/** Creates an engine for an algorithm from a given security provider. */
fun interface ProviderEngine {
    fun create(algorithm: String, provider: Provider): Any
}
