/*
 * Draws nothing and returns UnitValue.INSTANCE, only skipping its group when allowed.
 */
package app.ui.compose3;

import lang.UnitValue;

import functions.BiCallback;

import runtime.ComposeContext;

public final class ComposableContent implements BiCallback {
    public static final ComposableContent INSTANCE = new ComposableContent();

    @Override
    public final Object invoke(final Object object, final Object changed) {
        final ComposeContext composer = (ComposeContext) object;
        // Example: changed 6 gives 6 & 3 = 2, so a skipping composer jumps ahead; changed 1 never
        // skips.
        if ((((Number) changed).intValue() & 0x3) == 0x2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
