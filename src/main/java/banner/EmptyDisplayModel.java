/*
 * Singleton display model for the state with nothing to show: getQuaternaryStyle hands out one
 * shared VisibilityDisplayModel with all three flags false.
 */
package banner;

import app.ui.ThreadUtils;

public final class EmptyDisplayModel extends ThreadUtils {
   public static final EmptyDisplayModel INSTANCE = new EmptyDisplayModel();
   public static final VisibilityDisplayModel HIDDEN;

   static {
      HIDDEN = new VisibilityDisplayModel(false, false, false);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = false;
         if(other instanceof EmptyDisplayModel) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return 531152319;
   }

   @Override
   public final VisibilityDisplayModel getQuaternaryStyle() {
      return HIDDEN;
   }

   @Override
   public final String toString() {
      return "Empty";
   }
}
