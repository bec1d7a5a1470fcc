/*
 * Wraps a DortaTecThreadData as another kind of ThreadDataUpdate value.
 */
package app.main

import app.effect2.DortaTecThreadData

data class DortaTecThreadDataUpdate(val dortaTecThreadData: DortaTecThreadData) : ThreadDataUpdate()
