// Stand-in for the Iterable messaging SDK (not on Maven Central): the configuration the app builds.
package com.iterable.iterableapi

class IterableConfig private constructor(
    val allowedProtocols: Array<String>,
    val pushIntegrationName: String?,
) {
    class Builder {
        private var allowedProtocols: Array<String> = emptyArray()
        private var pushIntegrationName: String? = null

        fun setAllowedProtocols(protocols: Array<String>): Builder = apply { allowedProtocols = protocols }

        fun setPushIntegrationName(name: String): Builder = apply { pushIntegrationName = name }

        fun build(): IterableConfig = IterableConfig(allowedProtocols, pushIntegrationName)
    }
}
