/*
 * Navigation argument for a full-screen image list, made up of a thread id, a thread type and an
 * image index. All three decide equality, hashing and the printed form.
 */
package app.threaddetail.display;

import com.pelnono.presentation.thread.ThreadType;

public final class StartFullScreenImageListArgs extends NavDestination {
    public final long threadId;
    public final ThreadType threadType;
    public final int imageIndex;

    public StartFullScreenImageListArgs(long threadId, ThreadType threadType, int imageIndex) {
        this.threadId = threadId;
        this.threadType = threadType;
        this.imageIndex = imageIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartFullScreenImageListArgs)) {
            return false;
        }
        StartFullScreenImageListArgs other = (StartFullScreenImageListArgs) obj;
        if (this.threadId != other.threadId) {
            return false;
        }
        // ThreadType is an enum, since its ordinal is switched on in ThreadTypeErrorSuspend, so !=
        // compares constants by identity.
        if (this.threadType != other.threadType) {
            return false;
        }
        return this.imageIndex == other.imageIndex;
    }

    public final int hashCode() {
        int hash = Long.hashCode(this.threadId) * 31;
        // The result is (31 * h(threadId) + h(threadType)) * 31 + imageIndex. With threadId 1, a
        // type hash of 10 and index 2, that is (31 + 10) * 31 + 2 = 1273. An enum's hash is
        // identity-based and can differ between process runs, and a null threadType throws here.
        int combined = (hash + this.threadType.hashCode()) * 31;
        return Integer.hashCode(this.imageIndex) + combined;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("StartFullScreenImageListActivity(threadId=");
        builder.append(this.threadId);
        builder.append(", threadType=");
        builder.append(this.threadType);
        builder.append(", imageIndex=");
        builder.append(this.imageIndex);
        builder.append(")");
        return builder.toString();
    }
}
