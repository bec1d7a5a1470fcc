package adapter

import kotlin.reflect.KClass

/**
 * Stable ids for list items: each (item type, key) pair gets its own id, the same one every time it
 * is asked for, so that an item keeps its id (and its view) across list updates while items of
 * different types with the same key stay apart. The callers name the lookup in several ways.
 */
class UniqueIdProvider(private val firstId: Int) {
    private val ids = HashMap<Pair<Class<*>, Any?>, Long>()

    @Synchronized
    fun uniqueId(type: Class<*>, key: Any?): Long =
        ids.getOrPut(type to key) { firstId.toLong() + ids.size }

    fun idFor(key: Any?, type: KClass<*>): Long = uniqueId(type.java, key)

    fun getUniqueId(id: Any?, viewType: KClass<*>): Long = uniqueId(viewType.java, id)

    fun getId(key: Any?, type: KClass<*>): Long = uniqueId(type.java, key)

    fun nextId(key: Any?, type: KClass<*>): Long = uniqueId(type.java, key)

    fun provide(key: Any?, type: KClass<*>): Long = uniqueId(type.java, key)

    fun generateId(key: Any?, type: KClass<*>): Long = uniqueId(type.java, key)

    fun generateId(type: Class<*>, index: Int): Long = uniqueId(type, index)

    fun idForType(type: Class<*>, value: Any?): Long = uniqueId(type, value)

    fun idForIndex(type: Class<*>, index: Int): Long = uniqueId(type, index)
}
