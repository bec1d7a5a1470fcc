/*
 * One base activity with three behaviours chosen by mode. Mode 0 hosts a single fragment created
 * from the intent. Mode 1, set by the no-argument constructor, re-attaches existing loaders on
 * recreation with a RequestTarget as callbacks. Other modes require a tab layout and an app bar.
 * The untyped target field holds the fragment, the loader callbacks or the app bar depending on
 * mode, and each method casts it accordingly. Subclass hooks such as createFragment,
 * getFragmentTag and getLoaderIds return null or an empty array by default.
 */
package app.thread3;

import app.threaddetail.callbacks.LikersFragment;
import app.richcontent.ToolbarActivity;
import coil.target.RequestTarget;
import app.loader.base.AsyncActivityLoader;
import androidx.loader.app.LoaderManager;
import fragment.FragmentTransactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentHostActivity
        extends ToolbarActivity {

    // 0: hosts a single fragment, 1: restores loaders, other values: tabbed app bar layout
    public Object target; public final int mode;

    /**
     * target stays null here until onCreate assigns it in mode 0.
     */
    public FragmentHostActivity(int stage) {
        super();
        mode = stage;
    }

    /**
     * The RequestTarget created here receives loader callbacks in mode 1.
     */
    public FragmentHostActivity() {
        super();
        mode = 1;
        target = new RequestTarget(this);
    }

    @Override
    public int getLayoutResId() {
        // Only mode 2 uses its own layout; every other mode uses the parent's.
        switch (mode) {
            case 2:
                return 2131492909;
            default:
                return super.getLayoutResId();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        switch (mode) {
            case 0:
                super.onCreate(state);
                // On first creation the fragment is built and added. After recreation the fragment
                // manager has already restored it, so it is found by tag instead of being added a
                // second time.
                if (state == null) {
                    target = createFragment(getIntent());
                    // With the default createFragment returning null, the activity finishes
                    // immediately.
                    if (target == null) {
                        finish();
                    } else {
                        FragmentManager mgr = getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction tx = mgr.beginTransaction();
                        tx.add(2131296642, (LikersFragment) target,
                                getFragmentTag());
                        tx.commit();
                    }
                } else {
                    target = (LikersFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
                }
                return;
            case 1:
                super.onCreate(state);
                if (state != null) {
                    // Only loaders that still exist are re-initialised, so initLoader reconnects
                    // them to the RequestTarget instead of starting new ones; with the default
                    // empty id array nothing happens.
                    int[] ids = getLoaderIds(0);
                    LoaderManager mgr = getSupportLoaderManager();
                    for (int i = 0; i < ids.length; i++) {
                        int id = ids[i];
                        if (mgr.getLoader(id) != null) {
                            mgr.initLoader(id, null, (RequestTarget) target);
                        }
                    }
                }
                return;
            default:
                // setupAppBar calls the parent onCreate itself, so this branch does not call it
                // again.
                setupAppBar(state);
                TabLayout tabs = (TabLayout) findViewById(2131297649);
                // findViewById returns null when the layout lacks the tab layout, and creation
                // fails fast with this message.
                if (tabs == null) {
                    throw new RuntimeException(
                            "Your content must have a com.google.android.material." +
                                    "tabs.TabLayout whose id attribute is 'R.id.tab_layout'");
                }
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        switch (mode) {
            case 0:
                // Only mode 0 adds its own menu resource before the parent builds the rest.
                getMenuInflater().inflate(
                        2131623945, menu);
                return super.onCreateOptionsMenu(menu);
            default:
                return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (mode) {
            case 0:
                // The matching item is handled by the fragment, and the parent handler still runs
                // for every item.
                if (item.getItemId() == 2131297269) {
                    ((LikersFragment) target).handleMenuAction();
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        switch (mode) {
            case 0:
                MenuItem item = menu.findItem(2131297269);
                if (item != null) {
                    LikersFragment fragment = (LikersFragment) target;
                    // The item is hidden when there is no fragment or the fragment reports itself
                    // empty.
                    item.setVisible(fragment != null && !fragment.isEmpty());
                }
                return super.onPrepareOptionsMenu(menu);
            default:
                return super.onPrepareOptionsMenu(menu);
        }
    }

    public String getFragmentTag() { return null; }

    public LikersFragment createFragment(Intent intent) { return null; }

    public void resetLoader(int id, AsyncActivityLoader loader) {}

    public void deliverLoadResult(int id,
                                           AsyncActivityLoader loader, int result, Bundle data) {}

    /**
     * Default returns no ids, so mode 1 restores no loaders unless a subclass overrides this.
     */
    public int[] getLoaderIds(int state) { return new int[0]; }

    public AsyncActivityLoader createLoader(int id, Bundle args) { return null; }

    /**
     * Calls the parent onCreate directly, bypassing this class's mode switch, then requires an app
     * bar in target.
     */
    public void setupAppBar(Bundle state) {
        super.onCreate(state);
        if ((AppBarLayout) target == null) {
            throw new RuntimeException(
                    "Your content must have a com.google.android.material.appbar." +
                            "AppBarLayout whose id attribute is 'R.id.appbar_layout'");
        }
        // On recreation the bar is forced to expanded without animation.
        if (state != null) {
            ((AppBarLayout) target).setExpanded(true, false);
        }
    }
}
