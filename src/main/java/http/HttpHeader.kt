package http

/** A header a sync request sends. */
class HttpHeader(@JvmField val name: String, @JvmField val value: String)
