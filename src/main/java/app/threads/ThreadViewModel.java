/*
 * Holds the screen state for picking a thread type and launches LoadRoutine through load. The
 * constructor builds a menu of three thread types plus a divider, wraps it in the initial
 * ScreenState held by uiState, and assembles an error handler from mappers and callbacks bound to
 * this instance. A saved-state flag written by load makes a recreated instance call load at once;
 * otherwise load waits for an outside call.
 */
package app.threads;

import androidx.appcompat.widget.A1_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.adapter2.ActionFunction;
import app.display.model.ResourceIdText;
import app.effect2.ErrorHandlerFactory;
import app.links.DelegatingHandler;
import app.screenstate.ScreenState;
import app.threaddetail.callbacks.StateMapper;
import app.threaddetail.callbacks.ThreadDetailFunctionAdapter;
import app.alneria.ListUtil;

import kotlin.collections.builders.ListBuilder;

import kotlinx.collections.immutable.ImmutableList;

import kotlinx.coroutines.BuildersKt;
import coroutines.DispatcherProvider;
import coroutines.ResponseMapper;
import coroutines.StandardThreadItem;

import app.coroutines.CoroutineDispatcherProvider;

import app.database2.RemoteStore;
import flow.ThreadDetailViewModel;

import menu.MenuDivider;

import java.util.Collection;

public final class ThreadViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public final CoroutineDispatcherProvider tracker;
    public final DelegatingHandler navigator;
    public ResponseMapper threadsCollectionJob;
    public final A1_2 errorHandler;
    public final RemoteStore uiState;
    public final RemoteStore uiStateView;
    /**
     * Both navigation fields expose one V object, created with argument 1.
     */
    public final V _navigationCommands;
    public final V navigationCommands;

    public ThreadViewModel(SavedStateHandle savedStateHandle, CoroutineDispatcherProvider tracker, DelegatingHandler navigator, ErrorHandlerFactory errorHandlerFactory) {
        super();
        this.savedState = savedStateHandle;
        this.tracker = tracker;
        this.navigator = navigator;
        this._navigationCommands = new V(1);
        this.navigationCommands = this._navigationCommands;
        // One callback shared by every thread-type menu action.
        AppComponent selectCallback = new AppComponent(this, 0);
        ResourceIdText title = new ResourceIdText(2131886473);
        ListBuilder menuItems = ListUtil.createListBuilder();
        menuItems.addAll((Collection) ThreadMenuItems.buildItems(selectCallback));
        // Added after the three entries, so the divider is always the last item.
        menuItems.add(MenuDivider.INSTANCE);
        ImmutableList items = com.facebook.appevents.i_2.Z(ListUtil.build(menuItems));
        ThreadTypeMenu threadMenu = new ThreadTypeMenu(title, items);
        LifecycleEvent menuEvent = new LifecycleEvent(threadMenu);
        // uiState and uiStateView refer to the same store, seeded with this ScreenState carrying
        // the menu event.
        this.uiState = ThreadDetailViewModel.create(new ScreenState(null, menuEvent, 7));
        this.uiStateView = this.uiState;
        // The last two arguments bind onSnackbarLoginButtonClicked and
        // onSnackbarActivateButtonClicked by name and JVM signature, so renaming either method or
        // changing its parameters must be mirrored in these strings.
        this.errorHandler = ErrorHandlerFactory.createErrorHandler(
                errorHandlerFactory,
                new StateMapper(4),
                new EntryStateMapper(this, 0),
                new EntryStateMapper(this, 1),
                new StateHandler(this, null),
                new SnackbarEventHandler(this, null),
                new ThreadDetailFunctionAdapter(
                        1,
                        this,
                        ThreadViewModel.class,
                        "onSnackbarLoginButtonClicked",
                        "onSnackbarLoginButtonClicked(Lcom/pelnono/analytics/model/OcularAction;)V",
                        0,
                        27
                ),
                new ActionFunction(
                        0,
                        this,
                        ThreadViewModel.class,
                        "onSnackbarActivateButtonClicked",
                        "onSnackbarActivateButtonClicked()V",
                        0,
                        13
                )
        );
        // Runs last, after every field is assigned, because load hands this instance to the
        // routine it launches.
        if (savedStateHandle.a.containsKey("state:is_initialized")) {
            this.load(true);
        }
    }

    /**
     * Only the latest job is kept in threadsCollectionJob; the yes flag goes straight to
     * LoadRoutine.
     */
    public final void load(boolean yes) {
        // Cancels the running collection before a new one is started.
        StandardThreadItem job = this.threadsCollectionJob;
        if (job != null) {
            job.cancel(null);
        }
        this.threadsCollectionJob = BuildersKt.launch(n0_2.l(this), DispatcherProvider.defaultDispatcher, null, new LoadRoutine(this, yes, null), 2);
        // Stored after launching so a view model recreated from this handle sees the key and calls
        // load(true) in its constructor.
        this.savedState.d(Boolean.TRUE, "state:is_initialized");
    }

}
