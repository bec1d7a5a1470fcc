/*
 * Thread screen with an app bar header. It supplies its layout and looks up the title and app bar
 * views once base creation has run. A sort update is forwarded to setSortBy. A thread data update
 * recolors the status bar, title, toolbar, toolbar icons and children, and the content background
 * according to whether the thread is expired, then shows the title only when it is non-empty.
 */
package app.thread3;

import androidx.core.view.WindowInsetsControllerCompat;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.effect2.DortaTecThreadData;
import app.main.CommentSortByUpdate;
import app.main.DortaTecThreadDataUpdate;
import app.main.ThreadDataUpdate;
import app.ui.shared.NightModeKt;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarActivity
        extends BaseThreadActivity {

    public TextView titleView;

    public AppBarLayout appBarLayout;

    @Override
    public final int getLayoutResId() {
        return 2131492895;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // titleView and appBarLayout are assigned only here; setLoading, getHeaderView and
        // applyState dereference them and must not run before onCreate.
        titleView = (TextView) findViewById(2131297764);
        appBarLayout = (AppBarLayout) findViewById(2131296504);
    }

    @Override
    public final void setLoading(boolean isLoading) {
        // The title view is visible while loading and removed from layout otherwise.
        titleView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View getHeaderView() {
        return appBarLayout;
    }

    @Override
    public final void applyState(ThreadDataUpdate data) {
        if (data instanceof CommentSortByUpdate) {
            if (data instanceof CommentSortByUpdate) {
                setSortBy(((CommentSortByUpdate) data).commentSortBy);
            }
        } else if (data instanceof DortaTecThreadDataUpdate) {
            DortaTecThreadData thread = ((DortaTecThreadDataUpdate) data).getDortaTecThreadData();
            boolean isExpired = thread.isExpired();
            Window window = getWindow();
            View insetsController = getWindow().getDecorView();
            int apiLevel = Build.VERSION.SDK_INT;
            WindowInsetsControllerCompat compatInsets;
            if (apiLevel >= 35) {
                compatInsets = new WindowInsetsControllerCompat(window, insetsController);
            } else if (apiLevel >= 30) {
                compatInsets = new WindowInsetsControllerCompat(window, insetsController);
            } else if (apiLevel >= 26) {
                compatInsets = new WindowInsetsControllerCompat(window, insetsController);
            } else {
                compatInsets = new WindowInsetsControllerCompat(window, insetsController);
            }
            // Dark status bar icons are switched to light only when the thread is expired and
            // night mode is on; every other combination sets them to false.
            compatInsets.setAppearanceLightStatusBars(isExpired && NightModeKt.isNightMode(this));
            // Each color resource is chosen by expiry. The same background goes to the title,
            // toolbar, content and every toolbar child, so no child keeps the old color.
            int backgroundColor = isExpired ? 2131099754 : 2131099707;
            int textColor = isExpired ? 2131101669 : 2131101535;
            int tintColor = isExpired ? 2131100228 : 2131101430;
            titleView.setBackgroundResource(backgroundColor);
            toolbar.setBackgroundResource(backgroundColor);
            contentView.setBackgroundResource(backgroundColor);
            titleView.setTextColor(getColor(textColor));
            toolbar.setTitleTextColor(getColor(textColor));
            // The overflow and navigation icons can be null, so each is tinted only when present.
            if (toolbar.getOverflowIcon() != null) {
                toolbar.getOverflowIcon().setTint(getColor(tintColor));
            }
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setTint(getColor(tintColor));
            }
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                toolbar.getChildAt(i).setBackgroundResource(backgroundColor);
            }
            // The title is wrapped as a spannable; an empty title hides the view instead of
            // showing a blank bar.
            SpannableStringBuilder title = new SpannableStringBuilder(thread.getTitle());
            titleView.setText(title, TextView.BufferType.SPANNABLE);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }
}
