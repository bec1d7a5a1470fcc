/*
 * Identifies one generation of a work spec; two ids are equal only when both the workSpecId string
 * and the generation match.
 */
package app.dispatch3

import text.BuilderHelper

class WorkGenerationalId(val workSpecId: String, val generation: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkGenerationalId) return false
        val id = other
        if (workSpecId != id.workSpecId) {
            return false
        }
        return generation == id.generation
    }

    /**
     * Example: a workSpecId with hash h and generation 2 hashes to h * 31 + 2, because
     * Integer.hashCode returns the int itself.
     */
    override fun hashCode(): Int {
        val i = workSpecId.hashCode() * 31
        return Integer.hashCode(generation) + i
    }

    override fun toString(): String {
        return BuilderHelper.appendAndClose(
                StringBuilder("WorkGenerationalId(workSpecId=").append(workSpecId)
                        .append(", generation="), generation, ')')
    }
}
