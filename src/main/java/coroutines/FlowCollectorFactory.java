/*
 * Contract for building and collecting a callback-driven flow. createStateFlow turns a dispatcher
 * provider and callbacks such as onSubscribe, onAction, onExit and onError into a
 * SuspendingSource. collectInternal and collectFromState take an EmitterScope with the same
 * callbacks plus onSuccess and onSubscription. They differ only in their last parameter: a
 * SuspendLambda continuation for the first, a CollectState for the second.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.coroutines.CoroutineDispatcherProvider;

import flows.EmitterScope;

import functions.Callback;
import functions.Function0Callback;
import kotlin.jvm.functions.Function2;

import flows.SuspendingSource;

public interface FlowCollectorFactory {
    SuspendingSource createStateFlow(CoroutineDispatcherProvider dispatchers, Callback onSubscribe, Function2 onAction, Callback onExit,
                                     Callback onError, Function0Callback onStateChange, Function2 onTerminate);

    Object collectInternal(EmitterScope flow, CoroutineDispatcherProvider dispatchers, Callback onSubscribe, Callback onExit, Function2 onAction,
                           Callback onError, Function0Callback onStateChange, Function2 onTerminate, Callback onSuccess,
                           Function2 onSubscription, SuspendLambda continuation);

    Object collectFromState(EmitterScope flow, CoroutineDispatcherProvider dispatchers, Callback onSubscribe, Callback onExit, Function2 onAction,
                            Callback onError, Function0Callback onStateChange, Function2 onTerminate, Callback onSuccess,
                            Function2 onSubscription, CollectState state);
}
