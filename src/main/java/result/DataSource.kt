package result

/** Where a result was read from: the copy kept on the device, or the server. */
enum class DataSource {
    CACHE,
    NETWORK,
}
