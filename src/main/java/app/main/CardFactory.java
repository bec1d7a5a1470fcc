/*
 * Creates a CommentDelegate from a context, a text builder, a remote store, a formatter and a set
 * of callback references, inserting a fixed int as the second constructor argument.
 */
package app.main;

import android.content.Context;
import android.text.SpannableStringBuilder;
import app.adapter.NavigationDrawerAction;
import app.core.CommentRemoteStoreImpl;
import app.links.DateFormatCache;
import app.threaddetail.callbacks.ReferenceAdapter;
import app.threaddetail.callbacks.CommentReplyActionReference;
import app.threaddetail.callbacks.UserProfileScreenReference;
import app.threaddetail.callbacks.ReplyListScreenReference;
import app.threaddetail.callbacks.ItemActionReference;

public final class CardFactory {

      public static CommentDelegate createCard(Context context, SpannableStringBuilder spannableBuilder, CommentRemoteStoreImpl remoteStore, sj.a_2 requestTarget, DateFormatCache dateFormatter, ReferenceAdapter replienceAdapter, NavigationDrawerAction navigationDrawerAction, NavigationDrawerAction navigationDrawerAction2, CommentReplyActionReference commentReplyActionReference, UserProfileScreenReference userProfileScreenReference, ReplyListScreenReference replyListScreenReference, ItemActionReference itemActionReference, CardCallbacks cardCallbacks) {
         // 2131493193 fills the argument slot that CardItemView fills from layoutRes. The two
         // NavigationDrawerAction parameters are forwarded in the order given, so swapping them at
         // a call site swaps their roles without any compile error.
         return new CommentDelegate(context, 2131493193, spannableBuilder, remoteStore, requestTarget, dateFormatter, replienceAdapter, navigationDrawerAction, navigationDrawerAction2, commentReplyActionReference, userProfileScreenReference, replyListScreenReference, itemActionReference, cardCallbacks);
      }
   }
