package state

/** A snapshot slot for a configuration value. */
class ConfigSlot {
    @JvmField var value: Any? = null
}
