/*
 * Value type pairing two lists of disclaimers, one shown before a thread's description and one
 * after. Equality, hashing and the text form are all derived from both lists, with the before-list
 * first.
 */
package disclaimer;

import util.HashUtil;

import java.util.ArrayList;

/**
 * Disclaimers shown before and after a thread's description.
 */
public final class ThreadDisclaimerList {
    public final ArrayList disclaimersBeforeDescription;
    public final ArrayList disclaimersAfterDescription;

    public ThreadDisclaimerList(ArrayList disclaimersBeforeDescription, ArrayList disclaimersAfterDescription) {
        this.disclaimersBeforeDescription = disclaimersBeforeDescription;
        this.disclaimersAfterDescription = disclaimersAfterDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadDisclaimerList)) {
            return false;
        }
        ThreadDisclaimerList threadDisclaimerList = (ThreadDisclaimerList) obj;
        ArrayList arrayList = threadDisclaimerList.disclaimersBeforeDescription;
        // Two instances are equal only when both lists are equal element by element in the same
        // order, as ArrayList.equals compares them.
        return this.disclaimersBeforeDescription.equals(arrayList) && this.disclaimersAfterDescription.equals(threadDisclaimerList.disclaimersAfterDescription);
    }

    public final int hashCode() {
        // Combines the two hashes as before * 31 + after, so swapping the lists usually changes
        // the hash. For example, hashes 2 and 5 give 2 * 31 + 5 = 67.
        return this.disclaimersAfterDescription.hashCode() + (this.disclaimersBeforeDescription.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ThreadDisclaimerList(disclaimersBeforeDescription=");
        sb.append(this.disclaimersBeforeDescription);
        sb.append(", disclaimersAfterDescription=");
        return HashUtil.appendWithSuffix(sb, this.disclaimersAfterDescription, ")");
    }
}
