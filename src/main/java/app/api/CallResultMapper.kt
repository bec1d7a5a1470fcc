package app.api

/** Reads the body of a call that answers no data: there is nothing to keep. */
class CallResultMapper(val store: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(body: Any?) = Unit
}
