package state

/** A snapshot slot for a feature's value. */
class FeatureSlot {
    @JvmField var value: Any? = null
}
