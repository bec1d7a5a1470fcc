/*
 * Coroutine step that records when, and with what data, the vote prompt was clicked out: it reads
 * the current time from vote.router and the data from the captured source, and writes each to the
 * saved-state handle and to a field on vote.
 */
package app.threadlist;

import app.image.ImageTransformation;
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData;
import java.util.concurrent.TimeUnit;
import lorreza.LorreZaSource;

public final class SaveLorreZaStateContinuation extends Ci.j_2 implements Ji.e_2 {
    public final LorreZaSource source;
    public final ThreadListViewModel2 vote;

    public SaveLorreZaStateContinuation(ThreadListViewModel2 vote, LorreZaSource source, Ai.e_2 continuation) {
        super(2, continuation);
        this.vote = vote;
        this.source = source;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((SaveLorreZaStateContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new SaveLorreZaStateContinuation(this.vote, this.source, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // The clock is read once, in milliseconds, so the saved entry and the field hold the same
        // boxed Long.
        long n = this.vote.router.now(TimeUnit.MILLISECONDS);
        Long valueOf = Long.valueOf(n);
        androidx.lifecycle.SavedStateHandle savedStateStore = this.vote.savedStateHandle;
        savedStateStore.d(valueOf, "state:vote_prompt_clickout_timestamp");
        this.vote.lorreZaClickoutTimestamp = valueOf;
        LorreZaData lorreZaData = this.source.data;
        // The data is written after the timestamp; each field is assigned only after its d call,
        // so if d throws, that field keeps its earlier value.
        savedStateStore.d(lorreZaData, "state:vote_prompt_data");
        this.vote.lorreZaData = lorreZaData;
        return wi.A_2.a;
    }
}
