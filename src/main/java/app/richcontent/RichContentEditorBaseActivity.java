/*
 * Base for rich content editor screens built on ToolbarActivity. onCreate reads the action code,
 * content holder, content key and quote username from the launching intent and registers a back
 * callback. applyInsets adds a background colour and bottom and side padding to one view. Pressing
 * Up either cancels and finishes at once or, when typed text would be lost, shows a confirmation
 * dialog. A type 2 answer from that dialog returns through onConfirmed, which also cancels and
 * finishes.
 */
package app.richcontent;

import app.binding.FragmentArguments;

import app.ui.compose.UiHelpersKt;

import app.ui.thread.Keyboard;

import compat.BundleCompatKt;

import confirmation.ConfirmationDialogFragment;

import confirmation.ConfirmationListener;

import logging.Logger2;

import logging.LogCategory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.richcontent.RichContentKey;

import navigation.BackPressedCallback;

import app.result.EdgeSide;

import java.util.EnumSet;

public abstract class RichContentEditorBaseActivity extends ToolbarActivity implements ConfirmationListener {

    public FragmentArguments editor;
    public int action;
    public RichContentHolder richContent;
    public RichContentKey contentKey;
    public String quoteUsername;

    @Override
    public final void applyInsets() {
        // The base pads contentView at the top and sides first; this override then colours a
        // second view and pads it at the bottom and sides.
        super.applyInsets();
        var root = findViewById(2131296642);
        root.setBackgroundColor(getColor(2131099744));
        UiHelpersKt.applyWindowInsetsPadding(root, EnumSet.of(EdgeSide.BOTTOM, EdgeSide.LEFT, EdgeSide.RIGHT));
    }

    public final boolean isQuoteOrReply() {
        // Checks the action read from the extras against codes 3 and 4. With no extras, action
        // stays 0 and this returns false.
        return action == 3 || action == 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var window = getWindow();
        if (window != null) {
            window.setSoftInputMode(16);
        }

        var extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys give 0 for the action and null for the others. onNewIntent does not
            // read them again, so the first intent's values stay.
            action = extras.getInt("com.tippingcanoe.pepperpl.extra:action");
            richContent = BundleCompatKt.getParcelableCompat(extras, "com.tippingcanoe.pepperpl.extra:rich_content_holder", RichContentHolder.class);
            contentKey = BundleCompatKt.getParcelableCompat(extras, "com.tippingcanoe.pepperpl.extra:rich_content_key", RichContentKey.class);
            quoteUsername = extras.getString("com.tippingcanoe.pepperpl.extra:quote_username");
        }

        // The callback is registered with this activity as its lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 10));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.log(LogCategory.LEGACY_JAVA, "RichContentEditorActivi", "onNewIntent() intent is ignored.", null);
    }

    // Asks for confirmation before leaving when typed text would be lost.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            var editor2 = this.editor;
            var type = editor2.action;
            // isEmpty receives null when the editor's own action is 3 or 4 or the editor is
            // read-only, so those cases finish at once. Otherwise whitespace-only text such as "
            // " trims to empty and also finishes, while any other text opens the dialog. editor
            // must already be set, because it is read without a null check.
            if (TextUtils.isEmpty(type != 3 && type != 4 && !editor2.isReadOnly() ? editor2.editText.getText().toString().trim() : null)) {
                setResult(RESULT_CANCELED, null);
                Keyboard.hideKeyboard(this);
                finish();
            } else {
                Keyboard.hideKeyboard(this);
                ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onConfirmed(int type) {
        switch (type) {
            case 2:
                setResult(RESULT_CANCELED, null);
                Keyboard.hideKeyboard(this);
                finish();
                return;
            default:
                // Only type 2 is expected here; any other type throws.
                throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + type);
        }
    }
}
