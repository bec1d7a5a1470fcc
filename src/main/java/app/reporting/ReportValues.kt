package app.reporting

import java.util.concurrent.ConcurrentHashMap

/** Values (key: value) that go with every crash and error report; the last value of a key counts. */
class ReportValues {
    private val values = ConcurrentHashMap<String, String>()

    fun putValue(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    override fun toString(): String = values.toString()
}
