/*
 * A two-argument Compose lambda whose kind, fixed at construction, chooses what invoke draws. Kind
 * 0 draws IconLabelButton. Any other kind draws a Container styled with
 * LambdaStyles.primaryLambdaStyle. Both shared instances are wrapped by LambdaStyles.
 */
package app.submission2;

import app.util.MiscUtilsKt;

import components.ContainerKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposableLambdaFunction implements Function2 {
    public static final ComposableLambdaFunction INSTANCE_PRIMARY = new ComposableLambdaFunction(0);
    public static final ComposableLambdaFunction INSTANCE_SECONDARY = new ComposableLambdaFunction(1);

    public ComposableLambdaFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Skipping happens only when the int argument's low two bits equal 2 and the
                // composer allows it. For example, 6 (binary 110) gives 2 and may skip, while 7
                // gives 3 and redraws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.canSkip()) {
                    MiscUtilsKt.IconLabelButton(null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.canSkip()) {
                    ContainerKt.Container(null, false, false, false, LambdaStyles.primaryLambdaStyle, composer2, 1572864, 63);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
