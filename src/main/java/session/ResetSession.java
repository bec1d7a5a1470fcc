/*
 * Session key for resetting one thread's session at a given date. Equality checks the thread id
 * and the reset date. The hash and toString also include a refresh try count that is fixed at 1
 * and not stored as a field.
 */
package session;

import common.DataClassFormat;
import dates.Timestamp;
import support.DataClassHelpers;
import threads.ThreadId;

public final class ResetSession implements SessionKey {

    public final long threadId;
    public final long resetDate;

    public ResetSession(
            final long threadIdInput,
            final long resetDateInput
    ) {
        threadId = threadIdInput;
        resetDate = resetDateInput;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) { return true; }
        if (!(other instanceof ResetSession)) { return false; }
        final ResetSession typedOther = (ResetSession) other;
        if (!ThreadId.areEqual(threadId, typedOther.threadId)) { return false; }
        if (!Timestamp.areEqual(resetDate, typedOther.resetDate)) { return false; }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds with Long.hashCode(threadId) * 31 and mixes in resetDate with multiplier 31; for a
        // thread id of 2 the seed is 62.
        int result = DataClassHelpers.hashLong(Long.hashCode(threadId) * 31, resetDate, 31);
        // the refresh try count is always 1
        return Integer.hashCode(1) + result;
    }

    @Override
    public final String toString() {
        // refreshTryCount=1 is written as literal text, matching the constant added in hashCode.
        return DataClassFormat.concat("ResetSession(threadId=", String.valueOf(threadId), ", resetDate=",
                String.valueOf(resetDate), ", refreshTryCount=1)");
    }
}
