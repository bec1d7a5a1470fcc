/*
 * Merges two values into one, with variant choosing the input types and the rule. A Long and a
 * String become a Success holding a TimestampedValue, and a UserProfile and ScreenState become a
 * wi.k_2. Two lists are joined and handed to xi.l.N0 with a KeyedComparator, a merchant form state
 * takes prefilled fields, and a second OutcomeState is written into the content of a first. b
 * builds a fresh instance with the same variant, stores the inputs in first and second, and runs
 * l, which applies the rule.
 */
package app.lorlaza;

import app.content.ContentState;
import app.info.TimestampedValue;
import app.merchant.MerchantFormReady;
import app.merchant.MerchantFormState;
import pepper.models.UserProfile;
import app.result.Result.Failure;
import app.result.Outcome;
import app.outcome.OutcomeState;
import app.result.Result.Success;
import app.sorting.KeyedComparator;
import app.screenstate.ScreenState;
import com.pelnono.presentation.model.PrefilledFieldsMerchantDisplayModel;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class LorlazaCombiner extends Ci.j_2 implements Ji.f_2 {
    public Object first;
    public Object second;

    /**
     * Selects the branch in both b and l. Values 0 to 3 match exactly, and any other value takes
     * the OutcomeState branch, where b builds the copy with 4.
     */
    public final int variant;

    public LorlazaCombiner(int i, int i2, Ai.e_2 continuation2) {
        super(i, continuation2);
        this.variant = i2;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                Long l = (Long) obj;
                String str = (String) obj2;
                Ai.e_2 continuation2 = (Ai.e_2) obj3;
                // Each branch passes 3 to the super constructor along with its own variant number,
                // so the copy runs the matching branch of l.
                LorlazaCombiner lorlazaCombiner = new LorlazaCombiner(3, 0, continuation2);
                lorlazaCombiner.first = l;
                lorlazaCombiner.second = str;
                return lorlazaCombiner.l(wi.A_2.a);
            case 1:
                UserProfile userProfile = (UserProfile) obj;
                ScreenState screenState = (ScreenState) obj2;
                Ai.e_2 continuation22 = (Ai.e_2) obj3;
                LorlazaCombiner lorlazaCombiner2 = new LorlazaCombiner(3, 1, continuation22);
                lorlazaCombiner2.first = userProfile;
                lorlazaCombiner2.second = screenState;
                return lorlazaCombiner2.l(wi.A_2.a);
            case 2:
                List list = (List) obj;
                List list2 = (List) obj2;
                Ai.e_2 continuation23 = (Ai.e_2) obj3;
                LorlazaCombiner lorlazaCombiner3 = new LorlazaCombiner(3, 2, continuation23);
                lorlazaCombiner3.first = (List) list;
                lorlazaCombiner3.second = (List) list2;
                return lorlazaCombiner3.l(wi.A_2.a);
            case 3:
                MerchantFormState merchantFormState = (MerchantFormState) obj;
                PrefilledFieldsMerchantDisplayModel prefilledFieldsMerchantDisplayModel = (PrefilledFieldsMerchantDisplayModel) obj2;
                Ai.e_2 continuation24 = (Ai.e_2) obj3;
                LorlazaCombiner lorlazaCombiner4 = new LorlazaCombiner(3, 3, continuation24);
                lorlazaCombiner4.first = merchantFormState;
                lorlazaCombiner4.second = prefilledFieldsMerchantDisplayModel;
                return lorlazaCombiner4.l(wi.A_2.a);
            default:
                OutcomeState outcomeState = (OutcomeState) obj;
                OutcomeState outcomeState2 = (OutcomeState) obj2;
                Ai.e_2 continuation25 = (Ai.e_2) obj3;
                LorlazaCombiner lorlazaCombiner5 = new LorlazaCombiner(3, 4, continuation25);
                lorlazaCombiner5.first = outcomeState;
                lorlazaCombiner5.second = outcomeState2;
                return lorlazaCombiner5.l(wi.A_2.a);
        }
    }

    @Override
    public final Object l(Object obj) {
        // first and second must hold the types b stored for this variant; any other type fails
        // with ClassCastException at these casts.
        switch (this.variant) {
            case 0:
                Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
                n1.m.p(obj);
                Long l = (Long) this.first;
                String str = (String) this.second;
                // TimestampedValue takes the string first and the Long second, the reverse of the
                // input order.
                return new Success(new TimestampedValue(str, l));
            case 1:
                Bi.a_2 coroutineSingletons2 = Bi.a_2.COROUTINE_SUSPENDED;
                n1.m.p(obj);
                UserProfile userProfile = (UserProfile) this.first;
                ScreenState screenState = (ScreenState) this.second;
                return new wi.k_2(userProfile, screenState);
            case 2:
                Bi.a_2 coroutineSingletons3 = Bi.a_2.COROUTINE_SUSPENDED;
                n1.m.p(obj);
                List list = (List) this.first;
                List list2 = (List) this.second;
                // The builder gets every item of the first list and then every item of the second,
                // with duplicates kept; [a, b] and [b, c] give [a, b, b, c].
                yi.b_2 builder = mj.b_2.L();
                builder.addAll(list);
                builder.addAll(list2);
                // The joined list, converted through mj.b_2.K, goes with KeyedComparator(12) to
                // xi.l.N0, whose result is returned.
                return xi.l.N0(new KeyedComparator(12), mj.b_2.K(builder));
            case 3:
                Bi.a_2 coroutineSingletons4 = Bi.a_2.COROUTINE_SUSPENDED;
                n1.m.p(obj);
                MerchantFormState merchantFormState = (MerchantFormState) this.first;
                PrefilledFieldsMerchantDisplayModel prefilledFieldsMerchantDisplayModel = (PrefilledFieldsMerchantDisplayModel) this.second;
                // Only a MerchantFormReady is rebuilt, keeping its items and taking the new
                // prefilled model. Any other form state comes back unchanged, and the prefilled
                // model is dropped.
                return (merchantFormState instanceof MerchantFormReady) ? new MerchantFormReady(((MerchantFormReady) merchantFormState).items, prefilledFieldsMerchantDisplayModel) : merchantFormState;
            default:
                Bi.a_2 coroutineSingletons5 = Bi.a_2.COROUTINE_SUSPENDED;
                n1.m.p(obj);
                OutcomeState outcomeState = (OutcomeState) this.first;
                OutcomeState outcomeState2 = (OutcomeState) this.second;
                // A Success gets its ContentState copied with the second OutcomeState put in, and
                // a Failure is kept as it is. Any other outcome type throws
                // NoWhenBranchMatchedException.
                Outcome outcome = (Outcome) outcomeState.outcome;
                if (outcome instanceof Success) {
                    ContentState contentState = (ContentState) ((Success) outcome).value;
                    // A null ContentState stays null inside a new Success rather than raising an
                    // error.
                    ContentState updated = contentState != null ? ContentState.copy(contentState, null, outcomeState2, null, false, false, null, 253) : null;
                    outcome = new Success(updated);
                } else if (!(outcome instanceof Failure)) {
                    throw new NoWhenBranchMatchedException();
                }
                // The first OutcomeState goes to withOutcome with the chosen outcome; for a
                // Failure, that is the outcome read from it.
                return OutcomeState.withOutcome(outcomeState, outcome);
        }
    }
}
