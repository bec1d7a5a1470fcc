/*
 * Shows the muted-users list only to a signed-in user: it checks that the current user held by
 * AppInstanceInfoCache is an AuthenticatedUser and finishes otherwise. It also acts as the
 * injector provider for its children by returning the DispatchingAndroidInjector field. Injection
 * runs before super.onCreate, so the injector and the session are set before the base class and
 * any restored fragments start.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.MutedUsersFragment;

import pepper.models.AuthenticatedUser;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;

import appinfo.AppInstanceInfoCache;

import app.richcontent.ToolbarActivity;

import injection.AndroidInjectorProvider;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.apps.android.app.R;

public class MutedUsersActivity extends ToolbarActivity implements AndroidInjectorProvider {

    public static final int DEFAULT_VALUE = 0;

    public MutedUsersFragment mutedUsersFragment;

    public DispatchingAndroidInjector<Object> actionBarController;
    public AppInstanceInfoCache userSession;

    @Override
    public final DispatchingAndroidInjector<Object> androidInjector() {
        return actionBarController;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // The user check runs only on first creation; a recreated screen keeps its restored
            // fragment without checking the user again.
            if (userSession.getCurrentUser() instanceof AuthenticatedUser) {
                mutedUsersFragment = new MutedUsersFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.main_fragment_container, mutedUsersFragment, "MutedUsersFragment");
                transaction.commit();
            }
            else {
                finish();
            }
        } else {
            // Uses the same tag as the add above to get back the restored fragment.
            mutedUsersFragment = (MutedUsersFragment) getSupportFragmentManager().findFragmentByTag("MutedUsersFragment");
        }
    }
}
