/*
 * Immutable value holder for a thread's subscription facts: its id and type, whether it can be
 * subscribed to, and whether it is. Equality compares all four fields, threadType by identity, and
 * the hash combines the same four, so equal instances hash alike.
 */
package app.threaddetail.display;

import app.hashing.HashCodes;
import com.pelnono.presentation.thread.ThreadType;
import text.BuilderHelper;

public final class ThreadSubscriptionData {
    public final long threadId;
    public final ThreadType threadType;
    public final boolean isSubscribable;
    public final boolean isSubscribed;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadSubscriptionData)) {
            return false;
        }
        ThreadSubscriptionData threadSubscriptionData = (ThreadSubscriptionData) obj;
        return this.threadId == threadSubscriptionData.threadId && this.threadType == threadSubscriptionData.threadType && this.isSubscribable == threadSubscriptionData.isSubscribable && this.isSubscribed == threadSubscriptionData.isSubscribed;
    }

    @Override
    public final int hashCode() {
        // Reads threadId, threadType, isSubscribable and isSubscribed. If a field is added,
        // include it both here and in equals.
        return Boolean.hashCode(this.isSubscribed) + HashCodes.combine(HashCodes.combineObject(this.threadType, Long.hashCode(this.threadId) * 31, 31), 31, this.isSubscribable);
    }

    @Override
    public final String toString() {
        // The printed name is DataHolder, not the class name.
        StringBuilder builder = new StringBuilder("DataHolder(threadId=");
        builder.append(this.threadId);
        builder.append(", threadType=");
        builder.append(this.threadType);
        builder.append(", isSubscribable=");
        builder.append(this.isSubscribable);
        builder.append(", isSubscribed=");
        return BuilderHelper.appendAndFinish(builder, this.isSubscribed, ")");
    }

    /**
     * No validation is done, and the flags are independent, so an instance with isSubscribed true
     * and isSubscribable false can be built.
     */
    public ThreadSubscriptionData(long threadId, ThreadType threadType, boolean isSubscribable, boolean isSubscribed) {
        this.threadId = threadId;
        this.threadType = threadType;
        this.isSubscribable = isSubscribable;
        this.isSubscribed = isSubscribed;
    }
}
