/*
 * A ThreadDetailTextViewHolder that keeps the SimpleViewHolder it was built with and returns it
 * from getItemModel; the same object also goes to the superclass constructor.
 */
package app.main;

import android.view.View;
import app.feed.items.BaseItemViewHolder;
import app.feed.items.SimpleViewHolder;

public final class ArticleCardHolder extends ThreadDetailTextViewHolder {
      public final SimpleViewHolder item;

      public ArticleCardHolder(View view, SimpleViewHolder item) {
         super(view, item);
         this.item = item;
      }

      @Override
      public final BaseItemViewHolder getItemModel() {
         return this.item;
      }
   }
