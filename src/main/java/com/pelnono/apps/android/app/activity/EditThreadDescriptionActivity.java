/*
 * Opens a rich-content editor for a thread's description, choosing the fragment's arguments from
 * the action field inherited from RichContentEditorBaseActivity. On first creation it reads thread
 * id, thread type and the tips flag from the extras, builds one ThreadRichContentFragment in one
 * of three argument forms, stores it in the inherited editor field and adds it under a fixed tag.
 * After recreation it only looks the fragment up by that tag, so editor points at the restored
 * instance.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.ThreadRichContentFragment;

import app.binding.FragmentArguments;

import app.richcontent.RichContentEditorBaseActivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.app.R;
import com.pelnono.richcontent.RichContentKey;

public class EditThreadDescriptionActivity extends RichContentEditorBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                // A missing thread id or thread type reaches the fragment as -1, since no value is
                // checked here.
                long threadId = extras.getLong("extra:thread_id", -1);
                long threadType = extras.getLong("extra:thread_type", -1);
                boolean displayTips = extras.getBoolean("extra:display_tips", false);
                // action, richContent and contentKey are inherited fields, read as they stand
                // after super.onCreate.
                int i = action;
                // Action 4 passes the held content itself as a parcelable, with the action key
                // written by hand.
                if (i == 4) {
                    RichContentHolder richContentHolder = richContent;
                    ThreadRichContentFragment threadRichContentFragment = new ThreadRichContentFragment();
                    Bundle args = new Bundle(5);
                    args.putInt("arg:action", 4);
                    args.putParcelable("arg:rich_content_holder", richContentHolder);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type", threadType);
                    args.putBoolean("arg:display_tips", displayTips);
                    threadRichContentFragment.setArguments(args);
                    editor = threadRichContentFragment;
                } else if (i == 3) {
                    RichContentKey key = contentKey;
                    ThreadRichContentFragment threadRichContentFragment = new ThreadRichContentFragment();
                    Bundle args = FragmentArguments.createWithKey(3, key);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type", threadType);
                    args.putBoolean("arg:display_tips", displayTips);
                    threadRichContentFragment.setArguments(args);
                    editor = threadRichContentFragment;
                } else {
                    ThreadRichContentFragment threadRichContentFragment = new ThreadRichContentFragment();
                    Bundle args = FragmentArguments.create(3);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type", threadType);
                    args.putBoolean("arg:display_tips", displayTips);
                    threadRichContentFragment.setArguments(args);
                    editor = threadRichContentFragment;
                }

                // editor is the fragment just built by whichever branch ran, so the same instance
                // is both added and kept in the field.
                supportFragmentManager.beginTransaction()
                        .add(R.id.main_fragment_container, editor, "EditThreadDescriptionFragment")
                        .commit();
            }
        } else {
            editor = (ThreadRichContentFragment) supportFragmentManager.findFragmentByTag("EditThreadDescriptionFragment");
        }
    }
}
