/*
 * Two-argument callback that forwards fifteen captured values, plus the composer from its first
 * argument, to DescriptionSuggestionKt.SheetContentLayout and returns A_2.a. The second argument
 * is only null-checked.
 */
package app.emoji.description;

import a0.M0_2;
import a0.X_2;
import a0.p_2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.fragment.app.k0_2;

import bj.i0_2;

import n0.o_2;

import wi.A_2;

public final class SheetContent implements Ji.e_2 {
    public final boolean $currentTheme;
    public final X_2 $progressHost;
    public final app.display.model.BalloonDisplayModel $contentScroll;
    public final k0_2 $actionCallback;
    public final ParcelableSnapshotMutableState $isDarkMode;
    public final i0_2 $playbackSettings;
    public final M0_2 $actionEffect;
    public final Ji.a_2 $badgesState;
    public final Ji.a_2 $threadCoroutine;
    public final Ji.e_2 $visibilityState;
    public final Ji.a_2 $suggestionContent;
    public final Ji.a_2 $popUpHost;
    public final Ji.a_2 $suggestionState;
    public final Ji.a_2 $actionSource;
    public final o_2 $dialogRequest;

    /**
     * Function parameters map to fields whose names do not follow their position.
     * function0Callback goes to $threadCoroutine, function0Callback2 to $popUpHost and function2
     * to $visibilityState. function0Callback3 through function0Callback6 go to $suggestionState,
     * $badgesState, $suggestionContent and $actionSource.
     */
    public SheetContent(boolean currentTheme, X_2 stateHolder, app.display.model.BalloonDisplayModel balloonDisplayModel, k0_2 actionCallback, ParcelableSnapshotMutableState parcelableSnapshotMutableState, i0_2 flowCollector, M0_2 actionRequest, Ji.a_2 function0Callback, Ji.a_2 function0Callback2, Ji.e_2 function2, Ji.a_2 function0Callback3, Ji.a_2 function0Callback4, Ji.a_2 function0Callback5, Ji.a_2 function0Callback6, o_2 modifier, int flags) {
        this.$currentTheme = currentTheme;
        this.$progressHost = stateHolder;
        this.$contentScroll = balloonDisplayModel;
        this.$actionCallback = actionCallback;
        this.$isDarkMode = parcelableSnapshotMutableState;
        this.$playbackSettings = flowCollector;
        this.$actionEffect = actionRequest;
        this.$threadCoroutine = function0Callback;
        this.$popUpHost = function0Callback2;
        this.$visibilityState = function2;
        this.$suggestionState = function0Callback3;
        this.$badgesState = function0Callback4;
        this.$suggestionContent = function0Callback5;
        this.$actionSource = function0Callback6;
        this.$dialogRequest = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        obj2.getClass();
        int changed = a0.e_2.W(1572865);
        // Arguments are passed in constructor-parameter order, not field-declaration order. A new
        // captured value must therefore be placed at the matching position in both the constructor
        // and this call.
        DescriptionSuggestionKt.SheetContentLayout(this.$currentTheme, this.$progressHost, this.$contentScroll, this.$actionCallback, this.$isDarkMode, this.$playbackSettings, this.$actionEffect, this.$threadCoroutine, this.$popUpHost, this.$visibilityState, this.$suggestionState, this.$badgesState, this.$suggestionContent, this.$actionSource, this.$dialogRequest, composer, changed);
        return A_2.a;
    }
}
