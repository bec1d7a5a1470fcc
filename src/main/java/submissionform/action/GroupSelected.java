/*
 * Form action carrying a selected GroupValue. Without an equals override, two instances compare by
 * identity.
 */
package submissionform.action;

import com.pelnono.presentation.submissionform.model.GroupValue;

public final class GroupSelected extends FormAction {
    public final GroupValue groupValue;

    public GroupSelected(GroupValue groupValue2) {
        this.groupValue = groupValue2;
    }
}
