/*
 * Two-argument callback that, unless the skip check below holds, builds an enter transition and an
 * exit transition from two ResponseMapper instances and the shared
 * DescriptionSuggestionKt.animationSpec. It passes both, with the captured f0_2 segment, to
 * androidx.compose.animation.a_2.b, together with content wrapped around a new ItemFactory. The
 * other six captured values reach only that ItemFactory.
 */
package app.emoji.description;

import N0.S0_2;

import a0.Q_2;
import a0.X_2;
import a0.p_2;

import lambdas.IndexedLambda;

import shared.StandardThreadItemAlt;

import wi.A_2;

import y.E_2;
import y.G_2;
import y.u_2;
import y.y_2;
import y.z_2;

import z.f0_2;
import z.j0;

public final class AnimatedTabContent implements Ji.e_2 {
    public final X_2 $errorState;
    public final X_2 $contentState;
    public final float $imageState;
    public final X_2 $itemSize;
    public final dj.c_2 $sheetState;
    public final S0_2 $textState;
    public final f0_2 $transition;

    /**
     * Fields are not filled in declaration order: stateHolder goes to $itemSize, coroutineScope to
     * $sheetState, lazyListState to $textState, stateHolder2 to $errorState and stateHolder3 to
     * $contentState.
     */
    public AnimatedTabContent(f0_2 segment, float imageState, X_2 stateHolder, dj.c_2 coroutineScope, S0_2 lazyListState, X_2 stateHolder2, X_2 stateHolder3) {
        this.$transition = segment;
        this.$imageState = imageState;
        this.$itemSize = stateHolder;
        this.$sheetState = coroutineScope;
        this.$textState = lazyListState;
        this.$errorState = stateHolder2;
        this.$contentState = stateHolder3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // The method calls only composer.L() when the low two bits of the second argument equal 2
        // and composer.x() returns true. For example, 6 (binary 110) meets the bit test and 7 does
        // not.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            composer.R(1070271396);
            Object rememberedVisible = composer.G();
            Q_2 empty = a0.l.a;
            // A new object is created only when composer.G() returns the a0.l.a marker, and it is
            // then passed to composer.b0. Otherwise the value G returned is used as it is. The
            // same pattern repeats for the enter and exit offsets.
            if (rememberedVisible == empty) {
                rememberedVisible = new IndexedLambda(29);
                composer.b0(rememberedVisible);
            }
            Ji.c_2 callback = (Ji.c_2) rememberedVisible;
            composer.p(false);
            j0 animationSpec = DescriptionSuggestionKt.animationSpec;
            composer.R(1070276072);
            Object rememberedEnterOffset = composer.G();
            if (rememberedEnterOffset == empty) {
                rememberedEnterOffset = new ResponseMapper(0);
                composer.b0(rememberedEnterOffset);
            }
            Ji.c_2 callback2 = (Ji.c_2) rememberedEnterOffset;
            composer.p(false);
            // The enter and exit paths differ only in three places: ResponseMapper gets 0 or 1,
            // StandardThreadItemAlt gets 7 or 9, and the outer wrapper is y_2 or z_2.
            StandardThreadItemAlt standardThreadItemAlt = new StandardThreadItemAlt(callback2, 7);
            z.Q_2 enterExitDefaults = u_2.a;
            Object enterDefault = y_2.b;
            E_2 enterSlide = new E_2(standardThreadItemAlt, animationSpec);
            G_2 enterData = new G_2(null, enterSlide, null, null, 61);
            y_2 enterTransition = new y_2(enterData);
            composer.R(1070280872);
            Object rememberedExitOffset = composer.G();
            if (rememberedExitOffset == empty) {
                rememberedExitOffset = new ResponseMapper(1);
                composer.b0(rememberedExitOffset);
            }
            Ji.c_2 callback3 = (Ji.c_2) rememberedExitOffset;
            composer.p(false);
            StandardThreadItemAlt standardThreadItemAlt2 = new StandardThreadItemAlt(callback3, 9);
            Object exitDefault = z_2.b;
            E_2 exitSlide = new E_2(standardThreadItemAlt2, animationSpec);
            G_2 exitData = new G_2(null, exitSlide, null, null, 61);
            z_2 exitTransition = new z_2(exitData);
            dj.c_2 coroutineScope = this.$sheetState;
            X_2 stateHolder = this.$errorState;
            X_2 stateHolder2 = this.$contentState;
            float imageState = this.$imageState;
            X_2 stateHolder3 = this.$itemSize;
            S0_2 lazyListState = this.$textState;
            // ItemFactory receives imageState, itemSize, sheetState, textState, errorState and
            // contentState in that order, which is not the constructor's order.
            androidx.compose.animation.a_2.b(this.$transition, callback, null, enterTransition, exitTransition, i0.b_2.b(-994073075, new ItemFactory(imageState, stateHolder3, coroutineScope, lazyListState, stateHolder, stateHolder2), composer), composer, 224304);
        }
        return A_2.a;
    }
}
