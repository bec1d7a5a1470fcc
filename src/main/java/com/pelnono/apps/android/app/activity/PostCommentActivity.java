/*
 * Opens a comment editor for a thread and hands thread, parent comment, reply target and sort
 * order from the launch extras to a PostCommentFragment. The extras are read and checked on every
 * creation, so a missing thread id or thread type id closes the screen even after recreation. The
 * fragment's arguments take one of three forms, depending on the inherited action field and
 * isQuoteOrReply. The inherited editor field holds the built or restored fragment, and the title
 * is then chosen from whether the post quotes or replies and whether a parent comment is set.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.PostCommentFragment;

import app.binding.FragmentArguments;

import compat.BundleCompatKt;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.app.R;
import com.pelnono.presentation.comment.CommentSortBy;
import com.pelnono.richcontent.RichContentKey;

import app.richcontent.RichContentEditorBaseActivity;

public class PostCommentActivity extends RichContentEditorBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager;
        // With no extras nothing below runs: no fragment is added, the title is left unchanged and
        // the screen stays open.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final long threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1);
            // Every id falls back to -1, but only thread id and thread type id are required; a
            // parent or reply id of -1 is passed on unchanged.
            final long threadTypeId = extras.getLong("com.tippingcanoe.pepperpl.extra:type_thread_id", -1);
            final long parentCommentId = extras.getLong("com.tippingcanoe.pepperpl.extra:parent_comment_id", -1);
            final long replyingToCommentId = extras.getLong("com.tippingcanoe.pepperpl.extra:replying_to_comment_id", -1);

            CommentSortBy parentCommentSortBy = BundleCompatKt.getParcelableCompat(extras, "com.tippingcanoe.pepperpl.extra:comment_sort_by", CommentSortBy.class);

            // The check comes before the saved-state branch, so it also guards recreation, and the
            // return keeps fragment and title work from running after finish().
            if (threadId <= -1 || threadTypeId <= -1) {
                finish();
                return;
            }

            supportFragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                // Action 2 carries a content key plus the inherited quoteUsername as a string, and
                // it is the only form that leaves out the replying-to comment id.
                if (action == 2) {
                    RichContentKey key = contentKey;
                    String richContentString = quoteUsername;
                    PostCommentFragment fragmentWithArguments = new PostCommentFragment();
                    Bundle args = new Bundle(7);
                    args.putInt("arg:action", 2);
                    args.putParcelable("arg:rich_content_key", key);
                    args.putString("arg:rich_content_string", richContentString);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type_id", threadTypeId);
                    args.putLong("arg:parent_comment_id", parentCommentId);
                    args.putParcelable("arg:parent_comment_sort_by", parentCommentSortBy);
                    fragmentWithArguments.setArguments(args);
                    editor = fragmentWithArguments;
                } else if (isQuoteOrReply()) {
                    RichContentKey key = contentKey;
                    PostCommentFragment fragmentWithArguments = new PostCommentFragment();
                    Bundle args = FragmentArguments.createWithKey(5, key);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type_id", threadTypeId);
                    args.putLong("arg:parent_comment_id", parentCommentId);
                    args.putLong("arg:replying_to_comment_id", replyingToCommentId);
                    args.putParcelable("arg:parent_comment_sort_by", parentCommentSortBy);
                    fragmentWithArguments.setArguments(args);
                    editor = fragmentWithArguments;
                } else {
                    RichContentHolder richContentHolder = richContent;
                    PostCommentFragment fragmentWithArguments = new PostCommentFragment();
                    // Plain comments carry the held content when there is any, and bare arguments
                    // otherwise.
                    Bundle args = richContentHolder != null ? FragmentArguments.createWithHolder(5, richContentHolder) : FragmentArguments.create(5);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type_id", threadTypeId);
                    args.putLong("arg:parent_comment_id", parentCommentId);
                    args.putLong("arg:replying_to_comment_id", replyingToCommentId);
                    args.putParcelable("arg:parent_comment_sort_by", parentCommentSortBy);
                    fragmentWithArguments.setArguments(args);
                    editor = fragmentWithArguments;
                }
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_fragment_container, editor, "PostCommentFragment")
                    .commit();
            } else {
                // After recreation the restored fragment is looked up by tag instead of building a
                // new one.
                editor = (PostCommentFragment) supportFragmentManager.findFragmentByTag("PostCommentFragment");
            }
            // The title is set on every creation. For example, parent -1 with no quote or reply
            // gives action_post_comment, and parent 42 with no quote or reply gives
            // action_post_response. With a quote or reply, parent -1 gives action_post_quote and
            // any other parent gives action_post_quotesubquote. Only exactly -1 counts as no
            // parent, so -5 would pick the response title.
            setTitle(!isQuoteOrReply() && parentCommentId == -1 ?
                    R.string.action_post_comment :
                    !isQuoteOrReply() ?
                            R.string.action_post_response :
                            parentCommentId == -1 ? R.string.action_post_quote : R.string.action_post_quotesubquote);
        }
    }
}
