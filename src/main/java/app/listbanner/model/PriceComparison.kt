/*
 * Models a price comparison banner made of a title, a list of product entries and its data holder.
 */
package app.listbanner.model

import app.list.state.ListItem
import app.search.section.ListBannerDisplayModel
import app.display.model.TextModel as ThreadComposables

internal data class PriceComparison(
    override val id: Long,
    val dataHolder: DataHolder,
    val title: ThreadComposables,
    val products: ArrayList<ThreadComposables>
) : ListBannerDisplayModel() {
    /**
     * Products are compared element by element through ArrayList equality, so order matters;
     * dataHolder is not compared, and a null other gives false.
     */
    override fun sameAs(other: ListItem?): Boolean = this === other || !(
        other?.javaClass != PriceComparison::class.java ||
            id != (other as app.listbanner.model.PriceComparison).id ||
            title != (other as app.listbanner.model.PriceComparison).title ||
            products != (other as app.listbanner.model.PriceComparison).products
    )
}
