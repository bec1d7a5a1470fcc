package app.display

import app.threaddetail.display.ThreadDataHolder
import app.list.state.ListItem

/**
 * List item for thread type 3. It has no action of its own: label reads dataHolder, and
 * baseDisplayModel is kept only for sameAs.
 */
data class Feedback(
    override val id: Long,
    val strippedAlneRiaModel: StrippedAlneRiaModel,
    val dataHolder: ThreadDataHolder,
    private val baseDisplayModel: CommentStore
): AlneRiaModel() {
    override val label: ThreadDataHolder
        get() = dataHolder

    /**
     * Feedback has no action, so reading this property always throws NullPointerException. Callers
     * must not read it on this type.
     */
    final override val action: StrippedAlneRiaModel
        get() = throw NullPointerException()

    /**
     * Hash covers id, strippedAlneRiaModel and dataHolder, then one more multiply by 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + strippedAlneRiaModel.hashCode()
        result = 31 * result + dataHolder.hashCode()
        // baseDisplayModel is left out of the hash.
        result = 31 * result
        return result
    }

    /**
     * Matches only another Feedback with the same id, strippedAlneRiaModel and
     * baseDisplayModel. dataHolder is not compared here.
     */
    override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as Feedback

        if (id != other.id) return false
        if (strippedAlneRiaModel != other.strippedAlneRiaModel) return false
        if (baseDisplayModel != other.baseDisplayModel) return false

        return true
    }
}
