/*
 * Shows a paged list of muted users, read through a stored-data loader with a fixed selection, and
 * handles per-user ignore requests. Two loader ids cover the first and next page, and ten more ids
 * each build an IgnoreUserLoader whose result either shows a success snackbar or is routed by
 * DestinationRouter. Page results move the adapter's load state and the empty view type. The
 * activity is closed in onCreate when the current user is not an AuthenticatedUser, and injection
 * in onAttach must run first so that the session is available.
 */
package app.threaddetail.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.pelnono.apps.android.widget.EmptyView;

import app.adapter3.BaseRowAdapter;
import app.adapter3.ThreadAdapter;
import dagger.android.DispatchingAndroidInjector;
import app.destination.DestinationRouter;
import app.injection.MultiDelegate;
import appinfo.AppInstanceInfoCache;
import app.loader.IgnoreUserLoader;
import app.loader.PageLoader;
import pepper.models.AuthenticatedUser;
import pepper.models.UserProfile;
import dagger.android.support.AndroidSupportInjection;
import app.userprofile.ProfileAccessChecker;
import app.userprofile.SessionValidator;
import usecase.UserRelationUseCase;
import bindings.ListHost;
import format.StringFormat;
import androidx.core.content.ContextCompat;
import injection.AndroidInjectorProvider;
import app.loader.base.AsyncActivityLoader;
import recycler.LoadingRow;
import snackbar2.SnackbarView;

public class MutedUsersFragment

        extends LikersFragment<PageLoader, ThreadAdapter>

        implements AndroidInjectorProvider, ListHost {

    /**
     * Handed out by androidInjector.
     */
    public DispatchingAndroidInjector<Object> contentTracker;

    /**
     * Read in onCreate to check the type of the current user.
     */
    public AppInstanceInfoCache session;

    /**
     * Passed, together with usersProvider, to each IgnoreUserLoader.
     */
    public ProfileAccessChecker userProvider;

    public UserRelationUseCase usersProvider;

    /**
     * Passed to every PageLoader.
     */
    public SessionValidator listProvider;

    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    public SnackbarView snackbarHelper;

    /**
     * Parent that the success snackbar is shown in; set in onViewCreated.
     */
    public ViewGroup rootContainer;

    public MutedUsersFragment() {

    }

    @Override
    public final MultiDelegate getTrackingParams() {

        return StringFormat.of("screen_name", "settings_muted_users");
    }

    @Override
    public final void onRangeChanged(int first, int second) {
    }

    /**
     * Twelve ids: the first-page and next-page loaders plus the ten ignore ids handled in the
     * switches below.
     */
    @Override
    public final int[] getListLoaderIds(int i) {
        return new int[] {
                2131297127,
                2131297128,
                2131297157,
                2131297158,
                2131297159,
                2131297160,
                2131297161,
                2131297162,
                2131297163,
                2131297164,
                2131297165,
                2131297166
        };
    }

    @Override
    public final void onLoaderResult(int i, AsyncActivityLoader asyncActivityLoader, int resultCode, Bundle bundle) {

        // The ten ids from 2131297157 to 2131297166 share one branch; every other id is passed to
        // the base class.
        switch (i) {

            case 2131297157:
            case 2131297158:
            case 2131297159:
            case 2131297160:
            case 2131297161:
            case 2131297162:
            case 2131297163:
            case 2131297164:
            case 2131297165:
            case 2131297166:

                IgnoreUserLoader ignoreUserLoader = (IgnoreUserLoader) asyncActivityLoader;

                switch (resultCode) {

                    // Result code 1 shows the success snackbar in rootContainer, using a colour
                    // from resources.
                    case 1:

                        snackbarHelper.showWithResources(rootContainer, 2131231150, 2131887261, 2131887260, ContextCompat.getColor(getActivity(), 2131101038));
                        break;

                    // These two codes end silently, with neither a snackbar nor routing.
                    case 61517:
                    case 61536:

                        break;

                    default:

                        // Any other code is routed together with the screen's ocular context.
                        DestinationRouter.route(getActivity(), resultCode, bundle, getOcularContext());
                        break;
                }

                break;

            default:

                super.onLoaderResult(i, asyncActivityLoader, resultCode, bundle);

                break;
        }
    }

    /**
     * Resets of the ignore loaders need no cleanup; other ids go to the base class.
     */
    @Override
    public final void onLoaderResetById(int i, AsyncActivityLoader asyncActivityLoader) {
        switch (i) {

            case 2131297157:
            case 2131297158:
            case 2131297159:
            case 2131297160:
            case 2131297161:
            case 2131297162:
            case 2131297163:
            case 2131297164:
            case 2131297165:
            case 2131297166:

                break;

            default:

                super.onLoaderResetById(i, asyncActivityLoader);

                break;
        }
    }

    @Override
    public final AsyncActivityLoader createLoaderById(int i, Bundle bundle) {

        switch (i) {

            case 2131297157:
            case 2131297158:
            case 2131297159:
            case 2131297160:
            case 2131297161:
            case 2131297162:
            case 2131297163:
            case 2131297164:
            case 2131297165:
            case 2131297166:

                // Every ignore id builds the same loader type, and only the bundle differs, such
                // as the one ClickAction kind 8 passes.
                return new IgnoreUserLoader(getContext(), bundle, usersProvider, userProvider);

            default:

                return super.createLoaderById(i, bundle);

        }
    }

    @Override
    public final BaseRowAdapter createAdapter() {

        // The tail loading row is hidden from the start, and the adapter is refreshed only when
        // the row was actually visible.
        ThreadAdapter threadAdapter = new ThreadAdapter(getContext(), this);
        LoadingRow loadingRow = threadAdapter.tailModel;
        if (loadingRow.visible) {
            loadingRow.visible = false;
            threadAdapter.refreshAll();
        }
        return threadAdapter;
    }

    @Override
    public final DispatchingAndroidInjector<Object> androidInjector() {

        return contentTracker;
    }

    @Override
    public final Bundle getNextPageArgs() {
        Bundle bundle = new Bundle(1);
        // The next page is always page 2 and the first page is page 1; the value does not advance
        // with further loads.
        bundle.putInt("arg:page", 2);
        return bundle;
    }

    @Override
    public final Bundle getFirstPageArgs() {
        Bundle bundle = new Bundle(1);
        bundle.putInt("arg:page", 1);
        return bundle;
    }

    @Override
    public final String[] getProjection() {
        // Column names read from the stored rows for each listed user.
        return new String[] {
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_joined",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_ignored",
                "users_flags",
                "users_user_type_icon_url",
                "badges_uri_large_small"
        };
    }

    @Override
    public final int getStoredLoaderId() {
        return 2131297182;
    }

    @Override
    public final EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_MUTED_USERS;
    }

    @Override
    public final String getSelection() {
        // The two placeholders are filled in order by getSelectionArgs, giving list id 4 and
        // ignored flag 1.
        return "user_lists_list_id = ? AND users_ignored = ?";
    }

    @Override
    public final String[] getSelectionArgs(Bundle bundle) {

        // The bundle is not used, so the selection never changes. The list id 4 becomes a string
        // through String.valueOf.
        return new String[] {
                String.valueOf(4L),
                "1"
        };
    }

    @Override
    public final int getNextPageLoaderId() {
        return 2131297128;
    }

    @Override
    public final int getFirstPageLoaderId() {
        return 2131297127;
    }

    @Override
    public final AsyncActivityLoader createPageLoader(Bundle bundle)  {

        return new PageLoader(getContext(), bundle, listProvider);

    }

    @Override
    public final void onNextPageLoaded(AsyncActivityLoader asyncActivityLoader, int i, Bundle bundle) {

        PageLoader pageLoader = (PageLoader) asyncActivityLoader;
        // Results 1 and 2 both set load state 2; any other result sets load state 1.
        if (i == 1 || i == 2) {

            ((ThreadAdapter) listAdapter).setLoadState(2);

        } else {

            ((ThreadAdapter) listAdapter).setLoadState(1);

        }
    }

    @Override
    public final void onFirstPageLoaded(AsyncActivityLoader asyncActivityLoader, int i, Bundle bundle) {
        PageLoader pageLoader = (PageLoader) asyncActivityLoader;
        // Result 1 sets load state 2; result 2 shows the muted-users empty type without changing
        // the load state; any other result shows the unknown error type and sets load state 1.
        if (i == 1) {
            ((ThreadAdapter) listAdapter).setLoadState(2);
        } else if (i != 2) {
            emptyStateView.setType(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
            ((ThreadAdapter) listAdapter).setLoadState(1);
        } else {
            emptyStateView.setType(EmptyView.Type.EMPTY_MUTED_USERS);
        }
        // Runs for every result, so the empty view is updated whichever branch was taken.
        updateEmptyState();
    }

    @Override
    public final void loadStoredItems() {
        // Starts reading stored rows with no arguments and puts the adapter in load state 0.
        getLoaderManager().initLoader(2131297182, (Bundle) null, this);
        ((ThreadAdapter) listAdapter).setLoadState(0);
    }

    @Override
    public void onAttach(Context context) {
        // Members are injected before super.onAttach, so the session and providers are set before
        // onCreate reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserProfile pepperUserProfile = session.getCurrentUser();
        // Any user that is not an AuthenticatedUser closes the activity, but onCreate still
        // returns normally.
        if (!(pepperUserProfile instanceof AuthenticatedUser)) {
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The snackbar is built from the layout inflater and two animations loaded from resources.
        this.snackbarHelper = new SnackbarView(getLayoutInflater(), AnimationUtils.loadAnimation(getActivity(), 2130772037), AnimationUtils.loadAnimation(getActivity(), 2130772038), 0);

        return inflater.inflate(2131492986, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The snackbar container is looked up after super.onViewCreated has run.
        this.rootContainer = (ViewGroup) view.findViewById(2131297343);
    }

}
