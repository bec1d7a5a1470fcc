package app.pushtoken

/** Why the push token has to be registered again. */
enum class TokenResult { RESET, MISSING_TOKEN }
