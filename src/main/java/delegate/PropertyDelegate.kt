package delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that must be set before it is read: reading it first throws. [kind] and [nullable]
 * say which of the screens' properties it backs; a nullable one reads as null until set.
 */
class PropertyDelegate<T>(val kind: Int, private val nullable: Boolean) : ReadWriteProperty<Any?, T> {
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === UNSET) {
            check(nullable) { "Property ${property.name} should be initialized before get." }
            return null as T
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    private companion object {
        val UNSET = Any()
    }
}
