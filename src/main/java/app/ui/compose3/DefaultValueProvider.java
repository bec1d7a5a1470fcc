/*
 * Supplies one default object per id, chosen when invoke runs: ids that construct a value build a
 * fresh one on each call, the others return shared instances. Ids 5 and 6 throw
 * IllegalStateException, id 14 gives null, and any id outside 0 to 20 gives the Integer 2.
 */
package app.ui.compose3;

import pepper.models.AnonymousUserProfile;

import kotlinx.coroutines.BuildersKt;

import runtime.SaverContext;
import runtime.SnapshotStates;

import android.os.Handler;
import android.os.Looper;

import com.pelnono.database.PepperDatabase_Impl;

import lang.UnitValue;

import app.database2.SearchSectionQuery;

import defaults.DefaultFormat;
import defaults.DefaultMode;
import defaults.DefaultPolicy;
import app.defaults.DefaultSettings;
import defaults.DefaultStrategy;

import dispatch.MainDispatcherHolder;

import functions.Action;

import http.HttpClient;
import http.RequestBuilder;

import kotlin.collections.EmptyList;

import pages.PageData;

import paging.PagingState;

import shared.SharedFlowFactory;

import java.util.UUID;

public final class DefaultValueProvider implements Action {
    // Selects which default value invoke() returns.
    public final int id;

    public DefaultValueProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        EmptyList empty = EmptyList.INSTANCE;
        // Ids 0 and 7 build separate but equal mutable states using the default policy.
        switch (this.id) {
            case 0:
                return SnapshotStates.mutableStateOf("", SaverContext.defaultPolicy);
            case 1:
                // A new Handler on each call, bound to the main thread's Looper.
                return new Handler(Looper.getMainLooper());
            case 2:
                return SharedFlowFactory.create(0, 7, null);
            case 3:
                return BuildersKt.createScope(MainDispatcherHolder.dispatcher);
            case 4:
                // A different random UUID on each call.
                return UUID.randomUUID();
            case 5:
                // Ids 5 and 6 have no default, so a caller relying on them must supply its own
                // value or handle the exception.
                throw new IllegalStateException("No DateFormatter provided by default");
            case 6:
                throw new IllegalStateException("No ImageRequestProvider provided by default");
            case 7:
                return SnapshotStates.mutableStateOf("", SaverContext.defaultPolicy);
            case 8:
                return AnonymousUserProfile.INSTANCE;
            case 9:
                // empty is the shared EmptyList, used both as this first page's items and as the
                // result for id 12.
                return new PagingState(new PageData(empty, null));
            case 10:
                return new HttpClient();
            case 11:
                return new SearchSectionQuery();
            case 12:
                return empty;
            case 13:
                return new RequestBuilder();
            case 14:
                return null;
            case 15:
                return UnitValue.INSTANCE;
            case 16:
                return DefaultPolicy.INSTANCE;
            case 17:
                return DefaultStrategy.INSTANCE;
            case 18:
                return DefaultFormat.INSTANCE;
            case 19:
                return DefaultMode.INSTANCE;
            case 20:
                return DefaultSettings.INSTANCE;
            default:
                return 2;
        }
    }

    /**
     * The PepperDatabase_Impl argument is not read; the instance is fixed to id 11, so invoke
     * returns a new SearchSectionQuery.
     */
    public DefaultValueProvider(PepperDatabase_Impl impl) {
        id = 11;
    }
}
