/*
 * Navigation destination for the locked insights sheet, identified only by thread type; equality
 * and hash come from that one value.
 */
package app.threaddetail.display;

import com.pelnono.presentation.thread.ThreadType;

public final class ShowLockedInsightsSheet extends NavDestination {
    public final ThreadType threadType;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowLockedInsightsSheet)) {
            return false;
        }
        return this.threadType == ((ShowLockedInsightsSheet) obj).threadType;
    }

    @Override
    public final int hashCode() {
        // hashCode is called on threadType directly, so a null type throws NullPointerException
        // here, while equals would still accept it through ==.
        return this.threadType.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ShowLockedThreadInsightsBottomSheet(threadType=");
        builder.append(this.threadType);
        builder.append(')');
        return builder.toString();
    }

    public ShowLockedInsightsSheet(ThreadType threadType) {
        this.threadType = threadType;
    }
}
