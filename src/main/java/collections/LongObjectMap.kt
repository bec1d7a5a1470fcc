package collections

import android.util.LongSparseArray

/** Values by a long key (ids), as the sync results collect them. */
class LongObjectMap(initialCapacity: Int) : LongSparseArray<Any?>(initialCapacity)
