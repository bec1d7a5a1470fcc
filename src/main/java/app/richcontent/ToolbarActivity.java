/*
 * Base screen that turns on edge-to-edge mode, inflates a layout, pads the content view for window
 * insets and installs a required toolbar as the action bar. The Up button is routed through the
 * back dispatcher. Subclasses choose the layout through the constructor or getLayoutResId, opt out
 * of edge-to-edge through usesEdgeToEdge, and extend applyInsets.
 */
package app.richcontent;

import app.ui.compose.UiHelpersKt;

import app.result.EdgeSide;

import edgetoedge.EdgeToEdgeKt;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.EnumSet;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ToolbarActivity extends AppCompatActivity {

    public View contentView;
    public Toolbar toolbar;

    private final int layoutResId;

    public ToolbarActivity() {
        this(2131492911);
    }

    /** A screen whose content is the layout [layoutResId], with the toolbar in it. */
    public ToolbarActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public boolean usesEdgeToEdge() {
        return true;
    }

    public void applyInsets() {
        View view = contentView;
        if (view != null) {
            UiHelpersKt.applyWindowInsetsPadding(view, EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup runs before super.onCreate. contentView is looked up before
        // applyInsets, so an override of applyInsets can use it; if that view is absent, the base
        // padding step is skipped.
        EdgeToEdgeKt.setupEdgeToEdge(this, usesEdgeToEdge());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        contentView = findViewById(2131297799);
        applyInsets();
        toolbar = (Toolbar) findViewById(2131297798);
        // A layout without the toolbar view fails here with a RuntimeException.
        if (toolbar == null) {
            throw new RuntimeException("Your content must have a androidx.appcompat.widget.Toolbar whose id attribute is 'R.id.toolbar'");
        }
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the back dispatcher, so callbacks registered there, such as the
            // editor's, handle it like a back press.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
