/*
 * Display model for a header banner that has tags: it carries an id and a tag list, and reports
 * visibility with the header banner and tags shown and additional info hidden.
 */
package banner;

import java.util.ArrayList;

import util.HashUtil;

import app.ui.ThreadUtils;

public final class HeaderBannerWithTagsDisplayModel extends ThreadUtils {
   public final long id;
   public final ArrayList tags;
   public final VisibilityDisplayModel visibility;

   public HeaderBannerWithTagsDisplayModel(long id, ArrayList tags) {
      super();
      this.id = id;
      this.tags = tags;
      this.visibility = new VisibilityDisplayModel(true, false, true);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof HeaderBannerWithTagsDisplayModel)) {
         return false;
      } else {
         HeaderBannerWithTagsDisplayModel that = (HeaderBannerWithTagsDisplayModel)other;
         if(this.id != that.id) {
            return false;
         } else if(!this.tags.equals(that.tags)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.tags.hashCode() + Long.hashCode(this.id) * 31;
   }

   @Override
   public final VisibilityDisplayModel getQuaternaryStyle() {
      return this.visibility;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("HeaderBannerWithTagsDisplayModel(id=");
      builder.append(this.id);
      builder.append(", tags=");
      // HashUtil.join appends the tag list and the closing bracket to the builder.
      return HashUtil.join(builder, this.tags, ")");
   }
}
