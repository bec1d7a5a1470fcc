package app.callback

import kotlin.jvm.internal.m

class CallbackHolder(callback: Ji.a_2) {
    @JvmField
    val callback: m = callback as m
}
