package app.emoji.description;

import N0.S0_2;

import Yi.z_2;

import a0.X_2;

import wi.A_2;

/**
 * No-argument callback. It hands the captured scope and a new FlashVisibilityCoroutine to
 * Yi.z_2.w, then returns.
 */
public final class LaunchCoroutineAction implements Ji.a_2 {
    public final X_2 $actionEffect;
    public final S0_2 $badgesState;
    public final X_2 $errorState;
    public final X_2 $popUpHost;
    public final dj.c_2 $threadOptions;

    public LaunchCoroutineAction(dj.c_2 coroutineScope, X_2 stateHolder, X_2 stateHolder2, S0_2 lazyListState, X_2 stateHolder3) {
        this.$threadOptions = coroutineScope;
        this.$actionEffect = stateHolder;
        this.$popUpHost = stateHolder2;
        this.$badgesState = lazyListState;
        this.$errorState = stateHolder3;
    }

    @Override
    public final Object invoke() {
        X_2 stateHolder = this.$actionEffect;
        S0_2 lazyListState = this.$badgesState;
        // A new coroutine object is built on every call, with a null continuation.
        z_2.w(this.$threadOptions, null, null, new FlashVisibilityCoroutine(stateHolder, this.$popUpHost, lazyListState, this.$errorState, null), 3);
        return A_2.a;
    }
}
