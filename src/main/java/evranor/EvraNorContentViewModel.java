/*
 * View model that holds a page-state flow, which starts in LoadingState, and a V built with
 * argument 1. It also keeps the dispatcher provider and data source it was given.
 */
package evranor;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import app.coroutines.CoroutineDispatcherProvider;
import flows.MutableValueFlow;
import flows.StateFlows;
import handles.WorkHandle;
import screencontent.LoadingMarker;
import dataaccess.DataSource;

public final class EvraNorContentViewModel extends ViewModel {
    /**
     * Starts null; the constructor assigns no handle.
     */
    public WorkHandle pendingWork;
    public final CoroutineDispatcherProvider resources;
    public final DataSource dataSource;
    public final MutableValueFlow stateFlow;
    /**
     * The same object as stateFlow, not a copy, so reads and writes through either name reach one
     * flow.
     */
    public final MutableValueFlow stateFlowView;
    public final V loadingLiveData;
    /**
     * The same instance as loadingLiveData; both fields point at one object.
     */
    public final V loadingLiveDataView;

    public EvraNorContentViewModel(CoroutineDispatcherProvider coroutineDispatcherProvider, DataSource dataSource) {
        this.resources = coroutineDispatcherProvider;
        this.dataSource = dataSource;
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        this.stateFlow = StateFlows.create(new LoadingState());
        this.stateFlowView = this.stateFlow;
        this.loadingLiveData = new V(1);
        this.loadingLiveDataView = this.loadingLiveData;
    }
}
