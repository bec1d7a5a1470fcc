/*
 * Immutable value with three flags saying whether the header banner, additional info and tags are
 * shown. EmptyDisplayModel shares an all-false instance, and HeaderBannerWithTagsDisplayModel
 * builds one with banner and tags on and additional info off.
 */
package banner;


import format.StringFormat;
import text.BuilderHelper;

public final class VisibilityDisplayModel {
   public final boolean shouldDisplayHeaderBanner;
   public final boolean shouldDisplayAdditionalInfo;
   public final boolean shouldDisplayTags;

   public VisibilityDisplayModel(boolean headerBanner, boolean additionalInfo, boolean tags) {
      super();
      this.shouldDisplayHeaderBanner = headerBanner;
      this.shouldDisplayAdditionalInfo = additionalInfo;
      this.shouldDisplayTags = tags;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VisibilityDisplayModel)) {
         return false;
      } else {
         VisibilityDisplayModel that = (VisibilityDisplayModel)other;
         // Fields are compared in declaration order, and all three must match.
         if(this.shouldDisplayHeaderBanner != that.shouldDisplayHeaderBanner) {
            return false;
         } else if(this.shouldDisplayAdditionalInfo != that.shouldDisplayAdditionalInfo) {
            return false;
         } else if(this.shouldDisplayTags != that.shouldDisplayTags) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the flags in field order with the multiplier 31; with all three false, each
      // Boolean.hashCode is 1237, giving (1237*31 + 1237)*31 + 1237 = 1228341.
      return Boolean.hashCode(this.shouldDisplayTags) + (Boolean.hashCode(this.shouldDisplayHeaderBanner) * 31 + Boolean.hashCode(this.shouldDisplayAdditionalInfo)) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("VisibilityDisplayModel(shouldDisplayHeaderBanner=");
      builder.append(this.shouldDisplayHeaderBanner);
      builder.append(", shouldDisplayAdditionalInfo=");
      builder.append(this.shouldDisplayAdditionalInfo);
      builder.append(", shouldDisplayTags=");
      return BuilderHelper.appendAndFinish(builder, this.shouldDisplayTags, ")");
   }
}
