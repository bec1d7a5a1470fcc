package com.facebook

/**
 * The shrunk class whose instances the injectors set (by [kind]) where the screens ask for one
 * (the thread list's delegate factories); it does nothing here.
 */
class f_2(@JvmField val kind: Int = 0)
