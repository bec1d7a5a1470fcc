/*
 * Value type tying a work spec id and its generation to a system id, with equality, hashing and
 * text all built from those three fields.
 */
package app.dispatch3

import app.hashing.HashCodes
import text.BuilderHelper

class SystemIdInfo(val workSpecId: String, val generation: Int, val systemId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemIdInfo) return false
        val info = other
        if (workSpecId != info.workSpecId) {
            return false
        }
        if (generation != info.generation) {
            return false
        }
        return systemId == info.systemId
    }

    /**
     * The hash passes the generation and the workSpecId hash times 31 to HashCodes.combineInt,
     * then adds the hash of systemId.
     */
    override fun hashCode(): Int {
        val i = workSpecId.hashCode() * 31
        val partial =
                HashCodes.combineInt(generation, i, 31)
        return Integer.hashCode(systemId) + partial
    }

    override fun toString(): String {
        return BuilderHelper.appendAndClose(
                StringBuilder("SystemIdInfo(workSpecId=").append(workSpecId).append(", generation=")
                        .append(generation).append(", systemId="), systemId, ')')
    }
}
