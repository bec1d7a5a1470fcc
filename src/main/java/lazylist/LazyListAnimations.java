/*
 * Builds a modifier that animates the placement of lazy-list items with a spring spec, chained
 * onto a given modifier.
 */
package lazylist;

import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement;

import androidx.compose.animation.core.AnimationSpec;
import animation.AnimationThresholds;
import animation.Animations;
import app.network.adapter.AppHelpers;
import androidx.compose.ui.Modifier;
import unit.OffsetValue;

public final class LazyListAnimations {
    public static final LazyListAnimations INSTANCE = new LazyListAnimations();

    /**
     * Builds a spring spec from 400f, 1 and an offset threshold packed from (1, 1), then appends a
     * LazyLayoutAnimateItemElement to the modifier. The getClass call throws NullPointerException
     * for a null instance argument.
     */
    public static Modifier animateItem(LazyListAnimations lazyListAnimations, Modifier modifier) {
        Object obj = AnimationThresholds.instance;
        long c = AppHelpers.packOffset(1, 1);
        AnimationSpec animationSpec = Animations.spring(400.0f, 1, new OffsetValue(c));
        lazyListAnimations.getClass();
        return modifier.then(new LazyLayoutAnimateItemElement(animationSpec));
    }
}
