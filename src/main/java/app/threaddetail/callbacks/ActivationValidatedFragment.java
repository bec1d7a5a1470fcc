/*
 * Drives a screen that confirms account activation. onCreate takes the activation hash from the
 * arguments or from saved state. onActivityCreated shows a loading empty view and restarts one
 * HashCodeLoader with that hash, and the loader callbacks then either fill the content or hand the
 * result code to DestinationRouter. On success the username, an optional user-type icon beside it
 * and a circle-cropped avatar are loaded with Coil, and the button is wired to close the activity.
 * showEmptyView and showContent also restyle the host's toolbar icon and background, so the
 * fragment works only inside an AccountActivationActivity.
 */
package app.threaddetail.callbacks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.widget.EmptyView;

import java.util.EnumSet;

import app.binding.EmptyStateLoaderFragment;
import dagger.android.DispatchingAndroidInjector;
import app.bridge.ConfigLoader;
import app.destination.DestinationRouter;
import app.dispatch3.TaggedHolder;
import app.injection.MultiDelegate;
import app.loader.HashCodeLoader;
import app.result.EdgeSide;
import dagger.android.support.AndroidSupportInjection;
import app.ui.compose.UiHelpersKt;
import app.userprofile.FetchProfileUseCase;
import format.StringFormat;
import androidx.core.content.ContextCompat;
import drawables.DrawablePosition;
import coil.Coil;
import coil.request.ImageRequest;
import injection.AndroidInjectorProvider;
import androidx.loader.app.LoaderManager;
import app.loader.base.AsyncActivityLoader;
import coil.transform.CircleCropTransformation;

public class ActivationValidatedFragment

    extends EmptyStateLoaderFragment

        implements AndroidInjectorProvider {

    /**
     * Handed out unchanged by androidInjector.
     */
    public DispatchingAndroidInjector<Object> tracker;

    /**
     * Passed to every HashCodeLoader built in createLoader.
     */
    public FetchProfileUseCase loaderFactory;

    /**
     * Survives recreation through the "state:hash_code" entry written in onSaveInstanceState, and
     * is sent to the loader under "arg:hash_code".
     */
    public String activationHash;
    public ImageView avatarView;
    public TextView usernameView;
    public TextView titleView;

    public Button retryButton;
    /**
     * Template request with a circle crop and the same drawable as placeholder and error; each
     * successful result copies it with newBuilder and adds only the data and the target.
     */
    public ImageRequest avatarRequest;

    @Override
    public final MultiDelegate getAnalyticsScreen() {

        return StringFormat.of("screen_name", "activation_validated");

    }

    /**
     * The same single id is returned for every empty state, and it is the only id the loader
     * callbacks below accept as their own.
     */
    @Override
    public final int[] getLoaderIds(int emptyState) {

        return new int[] {
            2131297146
        };
    }

    @Override
    public final DispatchingAndroidInjector<Object> androidInjector() {
        return this.tracker;
    }

    @Override
    public final void showContent() {

        super.showContent();

        // The cast throws ClassCastException if the fragment is hosted by any other activity;
        // showEmptyView depends on the same host.
        AccountActivationActivity accountActivationActivity = (AccountActivationActivity) getActivity();

        Drawable navigationIcon = accountActivationActivity.toolbar.getNavigationIcon();
        // A toolbar without a navigation icon is left untinted, and only the background changes.
        if (navigationIcon != null) {

            ConfigLoader.tintDrawable(2131101430, accountActivationActivity, navigationIcon, false);

        }
        accountActivationActivity.contentView2.setBackgroundResource(2131230884);
    }

    @Override
    public final void onUnknownLoaderDelivered(int id, AsyncActivityLoader loader, int resultCode, Bundle bundle) {
        if (id != 2131297146) {
            super.onUnknownLoaderDelivered(id, loader, resultCode, bundle);
            throw null;
        }
        HashCodeLoader hashCodeLoader = (HashCodeLoader) loader;
        // Only result code 1 counts as success; every other code goes to DestinationRouter, and
        // the content views stay untouched.
        if (resultCode != 1) {
            DestinationRouter.open(this, resultCode, bundle, false);
        } else {
            String username = bundle.getString("arg:username");
            String imagePath = bundle.getString("arg:image_path");
            String userTypeUrl = bundle.getString("arg:user_type_icon_url");

            showContent();
            Context context = requireContext();
            Resources resources = context.getResources();
            usernameView.setText(username);

            // TextUtils.isEmpty is true for both null and "", so in either case no icon request is
            // made and any earlier compound drawable is cleared instead.
            if (!TextUtils.isEmpty(userTypeUrl)) {
                // The icon is requested as a square, using this pixel dimension for both sides.
                int endDrawableSize = context.getResources().getDimensionPixelSize(2131165271);
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(requireContext());
                requestBuilder.data(userTypeUrl);
                requestBuilder.size(endDrawableSize, endDrawableSize);
                // The target draws the loaded icon as the end-side compound drawable of
                // usernameView rather than in a separate view.
                requestBuilder.target(new TaggedHolder(usernameView, DrawablePosition.END));
                ImageRequest imageRequest = requestBuilder.build();
                Coil.imageLoader(imageRequest.getContext()).enqueue(imageRequest);
            } else {
                usernameView.setCompoundDrawablesRelative(null, null, null, null);
            }
            usernameView.setVisibility(View.VISIBLE);

            // newBuilder keeps the crop, placeholder and error from onCreate, so a failing avatar
            // shows the same drawable as the placeholder.
            ImageRequest.Builder avatarBuilder = this.avatarRequest.newBuilder();
            avatarBuilder.data(imagePath);
            avatarBuilder.target(this.avatarView);
            ImageRequest avatarImageRequest = avatarBuilder.build();
            Coil.imageLoader(avatarImageRequest.getContext()).enqueue(avatarImageRequest);

            this.avatarView.setVisibility(View.VISIBLE);

            this.titleView.setText(resources.getString(2131886107));
            this.retryButton.setText(resources.getString(2131886108));
            // ClickAction kind 0 finishes the host activity when the button is tapped.
            this.retryButton.setOnClickListener(new ClickAction(this, 0));

        }
    }

    /**
     * A reset of this fragment's own loader needs no cleanup, because no field holds the loader or
     * its data.
     */
    @Override
    public final void onUnknownLoaderReset(int id, AsyncActivityLoader loader) {
        if (id != 2131297146) {
            super.onUnknownLoaderReset(id, loader);
            throw null;
        }
    }

    /**
     * Builds the only loader this fragment owns; the bundle carries "arg:hash_code" from
     * onActivityCreated.
     */
    @Override
    public final AsyncActivityLoader createLoader(int id, Bundle bundle) {
        if (id != 2131297146) {

            super.createLoader(id, bundle);

            throw null;

        } else {

            return new HashCodeLoader(getContext(), bundle, this.loaderFactory);

        }
    }

    /**
     * Switches the empty view to its loading type before showing it, so progress is visible while
     * the loader runs.
     */
    public final void onLoadStarted(int id) {

        if (id != 2131297146) {

            throw new IllegalArgumentException("Unknown loader id: " + id);

        } else {

            emptyView.setType(EmptyView.Type.LOADING);

            showEmptyView();

        }
    }


    @Override
    public final void showEmptyView() {
        super.showEmptyView();
        AccountActivationActivity accountActivationActivity = (AccountActivationActivity) getActivity();
        Drawable navigationIcon = accountActivationActivity.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            ConfigLoader.tintDrawable(2131100246, accountActivationActivity, navigationIcon, true);
        }
        accountActivationActivity.contentView2.setBackgroundColor(ContextCompat.getColor(accountActivationActivity, 2131099744));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Runs only on first creation; after recreation the saved bundle is non-null and no new
        // request is made here.
        if (bundle == null) {
            showEmptyView();
            LoaderManager loaderManager = getLoaderManager();
            Bundle bundle2 = new Bundle(1);
            bundle2.putString("arg:hash_code", this.activationHash);
            // restartLoader discards any existing loader with this id, so each first creation
            // sends a fresh request.
            loaderManager.restartLoader(2131297146, bundle2, this.loaderCallbacks);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields such as loaderFactory are set
        // before later callbacks need them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On first creation the arguments must exist and hold "arg:hash_code"; a null arguments
        // bundle throws NullPointerException here.
        this.activationHash = bundle == null ? this.getArguments().getString("arg:hash_code") : bundle.getString("state:hash_code");

        ImageRequest.Builder builder = new ImageRequest.Builder(requireContext());
        builder.transformations(new CircleCropTransformation());
        builder.placeholder(2131231608);
        builder.error(2131231608);
        // Built once per fragment instance and reused for every avatar load.
        this.avatarRequest = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(2131492957, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("state:hash_code", this.activationHash);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        View v = view.findViewById(2131296642);

        // Window insets are applied as padding on all four sides of this container.
        UiHelpersKt.applyWindowInsetsPadding(v, EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT, EdgeSide.BOTTOM));

        avatarView = (ImageView) view.findViewById(2131296308);
        usernameView = (TextView) view.findViewById(2131296309);
        titleView = (TextView) view.findViewById(2131296307);
        // These view fields stay null until this runs, and the result handler writes to them.
        retryButton = (Button) view.findViewById(2131296306);
    }
}
