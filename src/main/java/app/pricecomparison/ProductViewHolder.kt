/*
 * Holds a price-comparison product row's image and three text views, looked up once by id when the
 * holder is created, so binding code can set them without repeated lookups.
 */
package app.pricecomparison

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ProductViewHolder(view: View) : ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.item_price_comparison_product_image)
    val text1: TextView = view.findViewById(R.id.item_price_comparison_product_text1)
    val text2: TextView = view.findViewById(R.id.item_price_comparison_product_text2)
    val text3: TextView = view.findViewById(R.id.item_price_comparison_product_text3)
}
