/*
 * A two-argument function object that, when invoked, casts its first argument to a0.p_2 and passes
 * it, with the stored icon, item, colors, params and modifier, to
 * DisclaimerDescriptionKt.DisclaimerDescription, then returns Unit.
 */
package disclaimer2;

import app.text.TextValue;

import app.threaddetail.callbacks.ThreadDetailCallbackAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final ThreadDetailCallbackAdapter colors;
    public final z0.b_2 icon;
    public final DisclaimerDescriptionInfo params;
    public final TextValue item;
    public final n0.o_2 modifier;

    public ContentLambda(z0.b_2 painter, TextValue item, ThreadDetailCallbackAdapter colors, DisclaimerDescriptionInfo params, n0.o_2 modifier, int hashCode) {
        this.icon = painter;
        this.item = item;
        this.colors = colors;
        this.params = params;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        a0.p_2 composer = (a0.p_2) p1;
        // The last argument to DisclaimerDescription comes from a0.e_2.W(24577), computed afresh
        // on each call rather than taken from the second argument.
        int updateChangedFlags = a0.e_2.W(24577);

        // The fields are copied into locals only to be passed on and none is changed, so invoking
        // the same instance again renders with the same inputs.
        TextValue item = this.item;
        ThreadDetailCallbackAdapter colors = this.colors;
        DisclaimerDescriptionInfo params = this.params;
        n0.o_2 modifier = this.modifier;
        DisclaimerDescriptionKt.DisclaimerDescription(this.icon, item, colors, params, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;

    }
}
