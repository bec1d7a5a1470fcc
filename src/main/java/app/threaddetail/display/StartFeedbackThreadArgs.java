/*
 * Navigation argument for opening a feedback thread, made up of the analytics context, the thread
 * id and the thread type id. All three decide equality and hashing.
 */
package app.threaddetail.display;

import com.pelnono.analytics.model.OcularContext;
import fragment.FragmentTransactions;
import app.effect.LongHashUtil;

public final class StartFeedbackThreadArgs extends NavDestination {
    public final OcularContext ocularContext;
    public final long threadId;
    public final long threadTypeId;

    public StartFeedbackThreadArgs(OcularContext ocularContext, long threadId, long threadTypeId) {
        this.ocularContext = ocularContext;
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartFeedbackThreadArgs)) {
            return false;
        }
        StartFeedbackThreadArgs other = (StartFeedbackThreadArgs) obj;
        // The context is compared first with equals; a null context in this instance throws
        // NullPointerException.
        if (!this.ocularContext.equals(other.ocularContext)) {
            return false;
        }
        if (this.threadId != other.threadId) {
            return false;
        }
        return this.threadTypeId == other.threadTypeId;
    }

    public final int hashCode() {
        // The hash uses ocularContext.value's hash, not ocularContext's own, chains both ids
        // through LongHashUtil.hashLong with multiplier 31, and adds the constant 1231 from
        // Boolean.hashCode(true).
        return Boolean.hashCode(true) + LongHashUtil.hashLong(LongHashUtil.hashLong(this.ocularContext.value.hashCode() * 31, this.threadId, 31), this.threadTypeId, 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("StartFeedbackThreadActivity(ocularContext=");
        builder.append(this.ocularContext);
        builder.append(", threadId=");
        builder.append(this.threadId);
        builder.append(", threadTypeId=");
        // The closing text always reports finishCurrentActivity=true, whatever the fields hold.
        return FragmentTransactions.appendAndBuild(this.threadTypeId, ", finishCurrentActivity=true)", builder);
    }
}
