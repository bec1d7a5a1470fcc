package app.bridge

import http.HttpHeader

/**
 * The JSON format header of the conversation syncs: the builder's branch of the merged
 * AdapterDelegate (app/bridge/AdapterDelegate.kt, left out), which collects "name=value" entries
 * in the request's builder.
 */
class AdapterDelegate(builder: StringBuilder) {
    private val builder: StringBuilder = builder.also {
        // Clears the builder so the header value contains only the parameters appended through
        // this instance.
        it.setLength(0)
    }

    fun appendParam(name: String, value: String) {
        // Parameters are comma separated with no trailing comma, for example
        // "formatted_text=html,message=with_code".
        if (builder.length > 0) builder.append(",")
        builder.append(name).append("=").append(value)
    }

    fun setFormattedText() {
        appendParam("formatted_text", "html")
    }

    fun setMessageWithCode() {
        appendParam("message", "with_code")
    }

    fun buildJsonFormat(): HttpHeader = HttpHeader("Pepper-JSON-Format", builder.toString())
}
