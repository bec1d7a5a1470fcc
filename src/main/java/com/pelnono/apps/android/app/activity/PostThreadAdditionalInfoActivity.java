/*
 * Opens an editor for adding extra information to a thread identified by a thread id and a thread
 * type id. The static start method builds the intent, marking it as action 3 with a rich content
 * key when a key is given and as action 0 otherwise. onCreate reads both ids back and finishes if
 * either is missing. On a fresh start it adds a PostThreadAdditionalInfoFragment carrying the ids,
 * plus the inherited content key in quote or reply mode. After recreation the fragment is found by
 * its tag, and the title follows isQuoteOrReply.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import app.richcontent.RichContentEditorBaseActivity;

import com.pelnono.apps.android.R;
import com.pelnono.richcontent.RichContentKey;

import app.binding.FragmentArguments;

import app.threaddetail.callbacks.PostThreadAdditionalInfoFragment;

public class PostThreadAdditionalInfoActivity extends RichContentEditorBaseActivity {

    /**
     * A null key selects action 0. The key is cast to Parcelable so that the Parcelable overload
     * of putExtra is used.
     */
    public static void start(Context context, RichContentKey richContentKey, long threadId, long threadTypeId) {
        Intent intent = new Intent(context, PostThreadAdditionalInfoActivity.class);

        if (richContentKey != null) {
            intent.putExtra("com.tippingcanoe.pepperpl.extra:action", 3);
            intent.putExtra("com.tippingcanoe.pepperpl.extra:rich_content_key", (Parcelable) richContentKey);
        } else {
            intent.putExtra("com.tippingcanoe.pepperpl.extra:action", 0);
        }
        intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", threadTypeId);

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes the activities above
        // it, rather than stacking a second editor.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing ids read as -1, and both must be 0 or more. For example, threadId 42 with no
            // type id finishes the screen, and the return skips the rest of setup.
            long threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1);
            long threadTypeId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_type_id", -1);

            if (threadId > -1 && threadTypeId > -1) {
                // proceed
            } else {
                finish();
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                // In quote or reply mode the arguments are built around the content key held by
                // the base class. Both branches size the bundle for the two ids.
                if (isQuoteOrReply()) {
                    RichContentKey key = contentKey;
                    PostThreadAdditionalInfoFragment fragment = new PostThreadAdditionalInfoFragment();
                    Bundle arguments = FragmentArguments.createWithKey(2, key);
                    arguments.putLong("arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(arguments);
                    editor = fragment;
                } else {
                    PostThreadAdditionalInfoFragment fragment = new PostThreadAdditionalInfoFragment();
                    Bundle arguments = FragmentArguments.create(2);
                    arguments.putLong("arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(arguments);
                    editor = fragment;
                }
                // The fixed tag lets the restore branch below find this fragment again after
                // recreation.
                fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, editor,
                        "PostThreadAdditionalInfoFragment")
                    .commit();
            } else {
                editor = (PostThreadAdditionalInfoFragment) fragmentManager.findFragmentByTag(
                    "PostThreadAdditionalInfoFragment");
            }

            // The title resource is chosen by the same isQuoteOrReply test that chose the fragment
            // arguments.
            setTitle(isQuoteOrReply() ? 2131886133 : 2131886155);
        }
    }

    // No options menu items here.
}
