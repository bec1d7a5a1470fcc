package com.facebook

/**
 * The shrunk class whose instances the injectors set (by [kind]) where the screens ask for one
 * (the thread list's delegate factories, the comment detail's analytics); it does nothing here.
 */
class a_2(@JvmField val kind: Int = 0)
