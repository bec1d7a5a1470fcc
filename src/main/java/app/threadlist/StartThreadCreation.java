/*
 * ThreadListCommand carrying the ThreadType to start creating; equality, hashing and the text form
 * depend only on that type.
 */
package app.threadlist;

import com.pelnono.presentation.thread.ThreadType;

public final class StartThreadCreation extends ThreadListCommand {
    public final ThreadType threadType;

    public StartThreadCreation(ThreadType threadType) {
        this.threadType = threadType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartThreadCreation)) {
            return false;
        }
        // Types are compared by reference rather than with equals, so two commands are equal only
        // when they hold the same ThreadType object.
        if (this.threadType != ((StartThreadCreation) obj).threadType) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.threadType.hashCode();
    }

    public final String toString() {
        return "StartThreadCreationProcess(threadType=" + this.threadType + ")";
    }
}
