/*
 * A ThreadDetailTextViewHolder that keeps the DetailedViewHolder it was built with and returns it
 * from getItemModel; the same object also goes to the superclass constructor.
 */
package app.main;

import android.view.View;
import app.feed.items.BaseItemViewHolder;
import app.feed.items.DetailedViewHolder;

public final class FeedCardHolder extends ThreadDetailTextViewHolder {
      public final DetailedViewHolder item;

      public FeedCardHolder(View view, DetailedViewHolder item) {
         super(view, item);
         this.item = item;
      }

      @Override
      public final BaseItemViewHolder getItemModel() {
         return this.item;
      }
   }
