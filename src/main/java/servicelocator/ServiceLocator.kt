package servicelocator

/**
 * Holds the application's single instances, each made on first use, like a component's scoped
 * bindings.
 */
class ServiceLocator {
    private val instances = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> single(type: Class<T>, create: () -> T): T = synchronized(instances) {
        instances[type] as T? ?: create().also { instances[type] = it }
    }
}
