/*
 * Navigation destination for the insights sheet, described by thread type, whether the thread is
 * local and whether the extended insight is shown. All three fields take part in equals and
 * hashCode, so two requests are distinct if any one of them differs.
 */
package app.threaddetail.display;

import app.hashing.HashCodes;
import com.pelnono.presentation.thread.ThreadType;
import text.BuilderHelper;

public final class ShowInsightsSheet extends NavDestination {
    public final ThreadType threadType;
    public final boolean threadIsLocal;
    public final boolean extendedInsight;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowInsightsSheet)) {
            return false;
        }
        ShowInsightsSheet showInsightsSheet = (ShowInsightsSheet) obj;
        // threadType is compared with ==. ThreadType is an enum, since its ordinal() is read
        // elsewhere in this package.
        return this.threadType == showInsightsSheet.threadType && this.threadIsLocal == showInsightsSheet.threadIsLocal && this.extendedInsight == showInsightsSheet.extendedInsight;
    }

    @Override
    public final int hashCode() {
        // threadType must be non-null here, because its hashCode is called directly.
        return Boolean.hashCode(this.extendedInsight) + HashCodes.combine(this.threadType.hashCode() * 31, 31, this.threadIsLocal);
    }

    @Override
    public final String toString() {
        // The printed name is ShowThreadInsightsBottomSheet, followed by the three fields in
        // declaration order.
        StringBuilder builder = new StringBuilder("ShowThreadInsightsBottomSheet(threadType=");
        builder.append(this.threadType);
        builder.append(", threadIsLocal=");
        builder.append(this.threadIsLocal);
        builder.append(", extendedInsight=");
        return BuilderHelper.appendAndFinish(builder, this.extendedInsight, ")");
    }

    public ShowInsightsSheet(ThreadType threadType, boolean threadIsLocal, boolean extendedInsight) {
        this.threadType = threadType;
        this.threadIsLocal = threadIsLocal;
        this.extendedInsight = extendedInsight;
    }
}
