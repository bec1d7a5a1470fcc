package com.facebook

/**
 * The shrunk class whose instances the injectors set (by [kind]) where the screens ask for one
 * (the thread list's delegate factories, the exploration's image builder); it does nothing here.
 */
class e_2(@JvmField val kind: Int = 0)
