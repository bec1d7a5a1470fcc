/*
 * Immutable pair of a user privacy choice and whether it is allowed, compared field by field and
 * hashed with the factor 31.
 */
package policy;

import app.userdata.UserPrivacyChoice;

public final class UserPrivacyChoiceParams {
    public final UserPrivacyChoice userPrivacyChoice;
    public final boolean isAllowed;

    public UserPrivacyChoiceParams(UserPrivacyChoice userPrivacyChoice, boolean isAllowed) {
        this.userPrivacyChoice = userPrivacyChoice;
        this.isAllowed = isAllowed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserPrivacyChoiceParams)) {
            return false;
        }
        UserPrivacyChoiceParams otherParams = (UserPrivacyChoiceParams) other;
        UserPrivacyChoice otherChoice = otherParams.userPrivacyChoice;
        // Choices compare with != rather than equals, so only the same UserPrivacyChoice reference
        // matches.
        if (this.userPrivacyChoice != otherChoice) {
            return false;
        }
        if (this.isAllowed != otherParams.isAllowed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked example: a choice hashing to 2 gives 2 times 31 = 62, plus 1231 when allowed
        // makes 1293, or 1299 when not.
        int result = this.userPrivacyChoice.hashCode() * 31;
        return Boolean.hashCode(this.isAllowed) + result;
    }

    @Override
    public final String toString() {
        return "UserPrivacyChoiceParams(userPrivacyChoice=" + this.userPrivacyChoice + ", isAllowed=" + this.isAllowed + ")";
    }
}
