package app.callback

import kotlin.jvm.functions.Function0 as m

class CallbackHolder(callback: m<*>) {
    @JvmField
    val callback: m<*> = callback
}
