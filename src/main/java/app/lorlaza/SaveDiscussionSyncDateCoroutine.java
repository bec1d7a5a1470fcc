/*
 * Records the last sync date for discussion groups in a ConfigStore. groupType and syncDate are
 * fixed at construction and copied by j into each new instance, while the store arrives through
 * L$0. invokeSuspend writes at most one key and always returns Unit.
 */
package app.lorlaza;

import android.content.SharedPreferences;
import app.grouplist.PostableGroupItem;
import app.image.ImageTransformation;
import app.injection.MultiAdapter;
import session.DateTimeValue;

public final class SaveDiscussionSyncDateCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public final PostableGroupItem groupType;

    public final long syncDate;

    public SaveDiscussionSyncDateCoroutine(PostableGroupItem groupType, long syncDate, Ai.Continuation completion) {
        super(2, completion);
        this.groupType = groupType;
        this.syncDate = syncDate;
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        SaveDiscussionSyncDateCoroutine coroutine = new SaveDiscussionSyncDateCoroutine(this.groupType, this.syncDate, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveDiscussionSyncDateCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        ConfigStore store = (ConfigStore) this.L$0;
        PostableGroupItem group = this.groupType;
        long date = this.syncDate;

        // Only a group whose threadType is DISCUSSION is recorded. Any other type leaves
        // preferences untouched and still returns Unit, so callers cannot tell the two cases apart
        // from the result.
        if (group.threadType == DateTimeValue.DISCUSSION) {
            MultiAdapter editor = store.editorProvider.get();
            ((SharedPreferences.Editor) editor.target).putLong("last_date_sync_discussion_groups", date);
            editor.commit();
        }
        return wi.Unit.INSTANCE;
    }
}
