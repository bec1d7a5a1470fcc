/*
 * Callback that starts a coroutine in a captured CoroutineScope and returns Unit at once, without
 * waiting for that coroutine.
 */
package app.emoji.description;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * No-argument callback. It launches a new FlashVisibilityCoroutine in the captured scope, then
 * returns.
 */
public final class LaunchCoroutineAction implements Function0<Object> {
    public final MutableState $actionEffect;
    public final SoftwareKeyboardController $badgesState;
    public final MutableState $errorState;
    public final MutableState $popUpHost;
    public final CoroutineScope $threadOptions;

    /**
     * The SoftwareKeyboardController is stored in $badgesState. The three MutableState arguments
     * go to $actionEffect, $popUpHost and $errorState in that order.
     */
    public LaunchCoroutineAction(CoroutineScope coroutineScope, MutableState stateHolder, MutableState stateHolder2, SoftwareKeyboardController lazyListState, MutableState stateHolder3) {
        this.$threadOptions = coroutineScope;
        this.$actionEffect = stateHolder;
        this.$popUpHost = stateHolder2;
        this.$badgesState = lazyListState;
        this.$errorState = stateHolder3;
    }

    @Override
    public final Object invoke() {
        MutableState stateHolder = this.$actionEffect;
        SoftwareKeyboardController lazyListState = this.$badgesState;
        // A new coroutine object is built on every call.
        BuildersKt.launch(this.$threadOptions, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FlashVisibilityCoroutine(stateHolder, this.$popUpHost, lazyListState, this.$errorState).run(continuation));
        return Unit.INSTANCE;
    }
}
