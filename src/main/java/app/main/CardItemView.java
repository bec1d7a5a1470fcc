/*
 * A CommentDelegate whose getLayoutId reports layoutId2, a value kept apart from the layoutRes
 * passed to the superclass constructor, so the two can differ.
 */
package app.main;

import android.content.Context;
import android.text.SpannableStringBuilder;
import app.core.CommentRemoteStoreImpl;
import app.links.DateFormatCache;

public final class CardItemView extends CommentDelegate {
      public final int layoutId2;

      public CardItemView(Context context, int layoutRes, SpannableStringBuilder spannableBuilder, CommentRemoteStoreImpl remoteStore, sj.a_2 requestTarget, DateFormatCache dateFormatter, Ji.e_2 replienceAdapter, Ji.c_2 navigationDrawerAction, Ji.c_2 navigationDrawerAction2, Ji.c_2 commentReplyActionReference, Ji.c_2 userProfileScreenReference, Ji.c_2 replyListScreenReference, Ji.c_2 itemActionReference, CardCallbacks cardCallbacks, int layoutId2) {
         // The callback parameters are taken here as the general Ji.e_2 and Ji.c_2 types, whereas
         // CardFactory.createCard declares the concrete reference classes.
         super(context, layoutRes, spannableBuilder, remoteStore, requestTarget, dateFormatter, replienceAdapter, navigationDrawerAction, navigationDrawerAction2, commentReplyActionReference, userProfileScreenReference, replyListScreenReference, itemActionReference, cardCallbacks);
         this.layoutId2 = layoutId2;
      }

      @Override
      public final int getLayoutId() {
         return this.layoutId2;
      }
   }
