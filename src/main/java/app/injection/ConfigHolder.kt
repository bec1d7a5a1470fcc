package app.injection

/** Holds a configuration value that a snapshot reads. */
class ConfigHolder(@JvmField var value: Any?) {
    companion object {
        @JvmStatic
        fun readFrom(holder: ConfigHolder): Any? = holder.value
    }
}
