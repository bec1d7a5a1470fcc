/*
 * Two-argument callback that forwards five captured values, plus the composer from its first
 * argument, to DescriptionSuggestionKt.SheetActionLayout, and always returns A_2.a.
 */
package app.emoji.description;

import a0.p_2;

import androidx.fragment.app.k0_2;

import n0.o_2;

import wi.A_2;

public final class SheetActionContent implements Ji.e_2 {
    public final boolean $currentTheme;
    public final k0_2 $actionCallback;
    public final Ji.a_2 $actionLabel;
    public final Ji.e_2 $content;
    public final o_2 $modifier;

    public SheetActionContent(boolean currentTheme, k0_2 actionCallback, Ji.a_2 function0Callback, Ji.e_2 function2, o_2 modifier, int flags) {
        this.$currentTheme = currentTheme;
        this.$actionCallback = actionCallback;
        this.$actionLabel = function0Callback;
        this.$content = function2;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // getClass() serves only to throw NullPointerException when the second argument is null;
        // the argument is otherwise unused.
        obj2.getClass();
        int changed = a0.e_2.W(1);
        DescriptionSuggestionKt.SheetActionLayout(this.$currentTheme, this.$actionCallback, this.$actionLabel, this.$content, this.$modifier, composer, changed);
        return A_2.a;
    }
}
