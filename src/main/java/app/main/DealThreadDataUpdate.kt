/*
 * Wraps a DealThreadData as one kind of ThreadDataUpdate value.
 */
package app.main

import app.effect2.DealThreadData

data class DealThreadDataUpdate(val dealThreadData: DealThreadData) : ThreadDataUpdate()
