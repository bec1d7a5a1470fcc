/*
 * Resumption object for ConversationStore.deleteConversations: on resume it records the incoming
 * value, sets the resumed flag in label and re-enters that static method with the store and
 * itself.
 */
package app.database2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ExclusiveContinuation extends ContinuationBase {
    public ConversationStore store;
    public List list;
    public Object result;
    public int label;
    public final ConversationStore source;

    public ExclusiveContinuation(ConversationStore source, ContinuationBase continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as being resumed.
        this.label |= 0x80000000;
        // The method is static, so the store is passed explicitly; the middle argument is null on
        // resumption.
        return ConversationStore.deleteConversations(this.source, null, this);
    }
}
