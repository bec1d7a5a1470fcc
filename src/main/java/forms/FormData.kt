package forms

import okhttp3.FormBody

/** The fields of a form-encoded request body, in the order added; a null value is left out. */
class FormData {
    private val fields = ArrayList<Triple<String, String, Boolean>>()

    /** Adds [name] with [value]; [encoded] tells that the value is URL-encoded already. */
    fun add(name: String, value: String?, encoded: Boolean) {
        if (value != null) fields += Triple(name, value, encoded)
    }

    fun toRequestBody(): FormBody = FormBody.Builder().apply {
        fields.forEach { (name, value, encoded) -> if (encoded) addEncoded(name, value) else add(name, value) }
    }.build()
}
