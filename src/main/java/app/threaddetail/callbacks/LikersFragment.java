package app.threaddetail.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.InvalidationTracker;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.database.PepperDatabase;

import java.util.Set;

import app.adapter3.BaseRowAdapter;
import app.injection.MultiDelegate;
import app.loader.base.AsyncActivityLoader;
import app.loader.base.LoaderHost;
import app.loader.base.LoaderHostCallbacks;

/**
 * A list of users that a FragmentHostActivity hosts: the host's menu action goes to it, and the
 * action shows only while the list has entries.
 *
 * A list whose layout holds a RecyclerView (android.R.id.list) and an EmptyView
 * (android.R.id.empty) shows the users stored in {@link #database} (users in their user list,
 * with their best badge, as {@link #getProjection}, {@link #getSelection} and
 * {@link #getSelectionArgs} pick them) through {@link #createAdapter}'s rows, and keeps them
 * shown as the tables change. It fetches the list a page at a time: the first page when the list
 * is shown, the next one when it is scrolled to its end, each through {@link #createPageLoader},
 * which stores what it fetched. The empty view shows while no row is stored.
 */
public abstract class LikersFragment<L, A> extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, LoaderHost {

    public PepperDatabase database;

    public RecyclerView listView;
    public BaseRowAdapter listAdapter;
    public EmptyView emptyStateView;

    /** The callbacks of the page loaders and of the other loaders that {@link #getListLoaderIds} lists. */
    public final LoaderHostCallbacks ignoreLoaderCallbacks = new LoaderHostCallbacks(this);

    /** Pages fetched so far; whether the last one held users (a next page may follow). */
    public int pagesLoaded = 0;
    public boolean canLoadMore = false;
    public boolean loadingPage = false;

    public boolean isEmpty() {
        return listAdapter == null || listAdapter.getCursorCount() == 0;
    }

    /** The menu action fetches the list again from its first page. */
    public void handleMenuAction() {
        loadingPage = true;
        getLoaderManager().restartLoader(getFirstPageLoaderId(), getFirstPageArgs(), ignoreLoaderCallbacks);
    }

    // Region: what a list of stored users says about itself.

    public MultiDelegate getTrackingParams() {
        return new MultiDelegate();
    }

    public OcularContext getOcularContext() {
        return getTrackingParams().toOcularContext();
    }

    public BaseRowAdapter createAdapter() {
        return null;
    }

    public String[] getProjection() {
        return null;
    }

    public String getSelection() {
        return null;
    }

    public String[] getSelectionArgs(Bundle args) {
        return null;
    }

    public int getStoredLoaderId() {
        return 0;
    }

    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    public int getFirstPageLoaderId() {
        return 0;
    }

    public int getNextPageLoaderId() {
        return 0;
    }

    public Bundle getFirstPageArgs() {
        return new Bundle();
    }

    public Bundle getNextPageArgs() {
        return new Bundle();
    }

    public AsyncActivityLoader createPageLoader(Bundle args) {
        throw new IllegalArgumentException("No page loader");
    }

    /** The first page answered with [status] (1: users, 2: none). */
    public void onFirstPageLoaded(AsyncActivityLoader loader, int status, Bundle result) {
    }

    /** A next page answered with [status] (1: users, 2: none). */
    public void onNextPageLoaded(AsyncActivityLoader loader, int status, Bundle result) {
    }

    /** Starts the loader of the stored rows, with this fragment as its callbacks. */
    public void loadStoredItems() {
        getLoaderManager().initLoader(getStoredLoaderId(), null, this);
    }

    // Region: the page loaders and the others getListLoaderIds lists.

    public int[] getListLoaderIds(int step) {
        return new int[] {getFirstPageLoaderId(), getNextPageLoaderId()};
    }

    public AsyncActivityLoader createLoaderById(int id, Bundle args) {
        if (id == getFirstPageLoaderId() || id == getNextPageLoaderId()) {
            return createPageLoader(args);
        }
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderResult(int id, AsyncActivityLoader loader, int status, Bundle result) {
        if (id == getFirstPageLoaderId() || id == getNextPageLoaderId()) {
            loadingPage = false;
            // A page of users may be followed by another; an empty or failed one is not.
            canLoadMore = status == 1;
            if (id == getFirstPageLoaderId()) {
                pagesLoaded = status == 1 ? 1 : 0;
                // Shown if no row is stored once the first page answered; a failure sets its own type.
                emptyStateView.setType(getEmptyType());
                onFirstPageLoaded(loader, status, result);
            } else {
                if (status == 1) pagesLoaded++;
                onNextPageLoaded(loader, status, result);
            }
            return;
        }
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderResetById(int id, AsyncActivityLoader loader) {
        if (id != getFirstPageLoaderId() && id != getNextPageLoaderId()) {
            throw new IllegalArgumentException("Unknown loader id = " + id);
        }
    }

    /** Fetches the page after the last one fetched (the list's last row asks again after a failure). */
    public void reset() {
        if (loadingPage) return;
        loadingPage = true;
        Bundle args = getNextPageArgs();
        args.putInt("arg:page", pagesLoaded + 1);
        getLoaderManager().restartLoader(getNextPageLoaderId(), args, ignoreLoaderCallbacks);
    }

    @Override
    public int[] getLoaderIds(int step) {
        return getListLoaderIds(step);
    }

    @Override
    public AsyncActivityLoader createLoader(int loaderId, Bundle arguments) {
        return createLoaderById(loaderId, arguments);
    }

    @Override
    public void deliverLoadResult(int loaderId, AsyncActivityLoader loader, int id, Bundle data) {
        onLoaderResult(loaderId, loader, id, data);
    }

    @Override
    public void resetLoader(int loaderId, AsyncActivityLoader loader) {
        onLoaderResetById(loaderId, loader);
    }

    // Region: the stored rows.

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = getProjection();
        String selection = getSelection();
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection))
                + " FROM users"
                + " INNER JOIN user_lists ON user_lists_user_id = users_id"
                + " LEFT JOIN badges ON badges_id = users_best_badge"
                + (selection == null ? "" : " WHERE " + selection)
                + " ORDER BY user_lists_order";
        return new StoredRowsLoader(requireContext(), database, sql, getSelectionArgs(args));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        listAdapter.swapCursor(data);
        updateEmptyState();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        listAdapter.swapCursor(null);
    }

    /** The empty view shows in place of the list while no row is stored. */
    public void updateEmptyState() {
        boolean empty = listAdapter.getCursorCount() == 0;
        emptyStateView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(android.R.id.list);
        // A likers list that shows its users itself has no list of stored rows here.
        if (listView == null) return;
        emptyStateView = view.findViewById(android.R.id.empty);
        emptyStateView.setType(EmptyView.Type.LOADING);
        emptyStateView.setVisibility(View.VISIBLE);
        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        listAdapter = createAdapter();
        listView.setAdapter(listAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the end of the list, the next page.
                if (canLoadMore && !recyclerView.canScrollVertically(1)) reset();
            }
        });
        loadStoredItems();
        loadingPage = true;
        getLoaderManager().initLoader(getFirstPageLoaderId(), getFirstPageArgs(), ignoreLoaderCallbacks);
    }

    /**
     * The rows that [sql] reads, read again whenever a user or user list row changes; the cursor
     * delivered before is closed once the next one is shown.
     */
    public static final class StoredRowsLoader extends AsyncTaskLoader<Cursor> {
        private final PepperDatabase database;
        private final String sql;
        private final String[] args;
        private final InvalidationTracker.Observer observer;
        private boolean observing = false;
        private Cursor cursor;

        public StoredRowsLoader(Context context, PepperDatabase database, String sql, String[] args) {
            super(context);
            this.database = database;
            this.sql = sql;
            this.args = args;
            Handler main = new Handler(Looper.getMainLooper());
            this.observer = new InvalidationTracker.Observer(new String[] {"users", "user_lists"}) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    main.post(StoredRowsLoader.this::onContentChanged);
                }
            };
        }

        @Override
        public Cursor loadInBackground() {
            Cursor rows = database.query(sql, args);
            // Read the rows here, off the main thread.
            rows.getCount();
            return rows;
        }

        @Override
        public void deliverResult(Cursor rows) {
            if (isReset()) {
                if (rows != null) rows.close();
                return;
            }
            Cursor old = cursor;
            cursor = rows;
            if (isStarted()) super.deliverResult(rows);
            if (old != null && old != rows && !old.isClosed()) old.close();
        }

        @Override
        protected void onStartLoading() {
            if (!observing) {
                observing = true;
                database.getInvalidationTracker().addObserver(observer);
            }
            if (cursor != null) deliverResult(cursor);
            if (takeContentChanged() || cursor == null) forceLoad();
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        public void onCanceled(Cursor rows) {
            if (rows != null && !rows.isClosed()) rows.close();
        }

        @Override
        protected void onReset() {
            onStopLoading();
            if (observing) {
                observing = false;
                database.getInvalidationTracker().removeObserver(observer);
            }
            if (cursor != null && !cursor.isClosed()) cursor.close();
            cursor = null;
        }
    }
}
