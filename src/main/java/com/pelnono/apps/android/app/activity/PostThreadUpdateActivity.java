/*
 * Opens an editor for posting an update to a thread. It is launched through start with a thread
 * id, a thread type id and an optional rich content key, and start records action 3 plus the key
 * when a key is given, action 0 otherwise. onCreate requires only a thread id of 0 or more and
 * passes the type id through even when it is -1. On a fresh start it builds one
 * PostThreadUpdateFragment, carrying the inherited content key only in quote or reply mode, stores
 * it in the shared editor field and adds it under a fixed tag. After recreation it looks the
 * fragment up by that tag.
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

import app.threaddetail.callbacks.PostThreadUpdateFragment;

public class PostThreadUpdateActivity extends RichContentEditorBaseActivity {

    public static void start(Context context, RichContentKey richContentKey, long threadId, long threadTypeId) {
        Intent intent = new Intent(context, PostThreadUpdateActivity.class);

        if (richContentKey != null) {
            intent.putExtra("com.tippingcanoe.pepperpl.extra:action", 3);
            intent.putExtra("com.tippingcanoe.pepperpl.extra:rich_content_key", (Parcelable) richContentKey);
        } else {
            intent.putExtra("com.tippingcanoe.pepperpl.extra:action", 0);
        }
        intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", threadTypeId);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1);
            long threadTypeId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_type_id", -1);

            // Only the thread id is checked here. For example, threadId 7 with no type id proceeds
            // and forwards threadTypeId -1 to the fragment.
            if (threadId > -1) {
                // proceed
            } else {
                finish();
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                // The key stays null outside quote or reply mode, and a null key selects the plain
                // argument bundle below.
                RichContentKey contentKeyFromDB = null;
                if (isQuoteOrReply()) {
                    contentKeyFromDB = contentKey;
                }

                PostThreadUpdateFragment fragment = new PostThreadUpdateFragment();
                Bundle arguments;
                if (contentKeyFromDB == null) {
                    arguments = FragmentArguments.create(2);
                } else {
                    arguments = FragmentArguments.createWithKey(2, contentKeyFromDB);
                }
                arguments.putLong("arg:thread_id", threadId);
                arguments.putLong("arg:thread_type_id", threadTypeId);
                fragment.setArguments(arguments);
                // editor is set in both branches because the base class reaches the fragment
                // through it.
                editor = fragment;
                fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, editor, "PostThreadUpdateFragment")
                    .commit();
            } else {
                editor = (PostThreadUpdateFragment) fragmentManager.findFragmentByTag(
                    "PostThreadUpdateFragment");
            }

            // The title resource follows isQuoteOrReply, the same test that decided whether the
            // key was passed.
            setTitle(isQuoteOrReply() ? 2131886135 :
                2131886156);
        }
    }

    // No options menu items here.
}
