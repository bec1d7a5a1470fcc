/*
 * A function object that, given an a0.p_2 and a number, either calls composer.L() or passes the
 * stored modifier and a DisclaimerContent built from the other fields to MiscUtilsKt.Icon.
 */
package disclaimer2;

import app.text.AnnotatedText;
import app.text.TextValue;

import app.threaddetail.callbacks.ThreadDetailCallbackAdapter;

import app.util.MiscUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurfaceLambda implements Function2 {

    public final TextValue item;
    public final n0.o_2 modifier;
    public final AnnotatedText textStyle;
    public final boolean expanded;
    public final ThreadDetailCallbackAdapter colors;
    public final z0.b_2 icon;

    public SurfaceLambda(n0.o_2 modifier, TextValue text, boolean expanded, z0.b_2 icon, AnnotatedText textStyle, ThreadDetailCallbackAdapter colors) {
        this.modifier = modifier;
        this.item = text;
        this.expanded = expanded;
        this.icon = icon;
        this.textStyle = textStyle;
        this.colors = colors;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        a0.p_2 composer = (a0.p_2) p1;
        Number p2Int = (Number) p2;
        // Only the low two bits of the second argument matter: for 6, 6 & 3 is 2, so the content
        // step is skipped if composer.x() is also true; for 5, 5 & 3 is 1 and the else branch
        // runs.
        if ((p2Int.intValue() & 3) == 2 && composer.x()) composer.L();
        else {
            // DisclaimerContent receives item, expanded, icon, textStyle and colors, while the
            // modifier goes straight to Icon rather than into the content.
            MiscUtilsKt.Icon(this.modifier, null, 0L, (float) 0, i0.b_2.b(624423487,
                    new DisclaimerContent(this.item, this.expanded, this.icon, this.textStyle, this.colors),
                    composer), composer, 1769472, 30);
        }
        return Unit.INSTANCE;
    }
}
