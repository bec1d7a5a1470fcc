/*
 * Immutable holder of four flags about copying a voucher to the clipboard and claiming a code.
 * Equality, hashing and the string form go field by field, and the class has no ids and no
 * navigation or list role.
 */
package app.threaddetail.display;

import app.hashing.HashCodes;

/**
 * The constructor does no checks, so every one of the sixteen flag combinations is allowed.
 */
public final class ThreadButtonState {
    public final boolean canVoucherBeCopiedToClipboard;
    public final boolean isClaimCodeFeatureEnabled;
    public final boolean canCodeBeClaimed;
    public final boolean shouldLoginBeforeClaimingCode;

    public ThreadButtonState(final boolean canVoucherBeCopiedToClipboard, final boolean isClaimCodeFeatureEnabled, final boolean canCodeBeClaimed, final boolean shouldLoginBeforeClaimingCode) {
        this.canVoucherBeCopiedToClipboard = canVoucherBeCopiedToClipboard;
        this.isClaimCodeFeatureEnabled = isClaimCodeFeatureEnabled;
        this.canCodeBeClaimed = canCodeBeClaimed;
        this.shouldLoginBeforeClaimingCode = shouldLoginBeforeClaimingCode;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThreadButtonState)) {
            return false;
        }
        final ThreadButtonState threadButtonState = (ThreadButtonState)o;
        // All four flags must match; the && chain stops at the first one that differs.
        return this.canVoucherBeCopiedToClipboard == threadButtonState.canVoucherBeCopiedToClipboard && this.isClaimCodeFeatureEnabled == threadButtonState.isClaimCodeFeatureEnabled && this.canCodeBeClaimed == threadButtonState.canCodeBeClaimed && this.shouldLoginBeforeClaimingCode == threadButtonState.shouldLoginBeforeClaimingCode;
    }

    public final int hashCode() {
        // The first flag's Boolean.hashCode is multiplied by 31: 1231 * 31 = 38161 when true, 1237
        // * 31 = 38347 when false. HashCodes.combine then folds in the next two flags with
        // multiplier 31.
        final int hash = HashCodes.combine(HashCodes.combine(Boolean.hashCode(this.canVoucherBeCopiedToClipboard) * 31, 31, this.isClaimCodeFeatureEnabled), 31, this.canCodeBeClaimed);
        // The last flag's hash, 1231 or 1237, is added without any multiplier.
        return Boolean.hashCode(this.shouldLoginBeforeClaimingCode) + hash;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The printed label is GetThreadButtonInternalData, not the class name.
        sb.append("GetThreadButtonInternalData(canVoucherBeCopiedToClipboard=");
        sb.append(this.canVoucherBeCopiedToClipboard);
        sb.append(", isClaimCodeFeatureEnabled=");
        sb.append(this.isClaimCodeFeatureEnabled);
        sb.append(", canCodeBeClaimed=");
        sb.append(this.canCodeBeClaimed);
        sb.append(", shouldLoginBeforeClaimingCode=");
        sb.append(this.shouldLoginBeforeClaimingCode);
        sb.append(')');
        return sb.toString();
    }
}
