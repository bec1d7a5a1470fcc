/*
 * Reads the highlighted comments of one list, identified by a hash string, as a one-shot suspend
 * query run by DaoTask. Each comment comes with its author, best badge, author statistics and
 * reaction counters. The class also maps stored reaction strings to ReactionType the same way
 * CommentDao does, and builds one shared statement at construction.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import app.database.tasks.DaoTask;
import reaction.ReactionType;

public final class HighlightedCommentDao {
   public final RoomDatabase database;
   public final ThreadHeaderItem reactionStatement;

   public HighlightedCommentDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.reactionStatement = new ThreadHeaderItem(__db, 12);
   }

   /**
    * The hash only narrows the candidate and equals confirms it. "LIKE", "FUNNY" and "HELPFUL" map
    * to constants, while "Like" or any other text throws IllegalArgumentException, and a null
    * value fails at hashCode with NullPointerException.
    */
   public static final ReactionType toReactionType(HighlightedCommentDao $this, String value) {
      int hashCode = value.hashCode();
      if (hashCode != 2336663) {
         if (hashCode != 67256170) {
            if (hashCode == 1523807868 && value.equals("HELPFUL")) {
               return ReactionType.HELPFUL;
            }
         } else if (value.equals("FUNNY")) {
            return ReactionType.FUNNY;
         }
      } else if (value.equals("LIKE")) {
         return ReactionType.LIKE;
      }

      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
   }

   public final Object getHighlightedComments(String listIdHash, Continuation continuation) {
      // The explicit column list fixes which columns the cursor carries and in what order.
      // Comments without a matching users or reaction_counters row are dropped by the INNER JOINs.
      // Missing badges or user_statistics rows leave those columns null. Results come oldest
      // posted first.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `comments_id`, `comments_thread_id`, `comments_parent_comment_id`, `comments_user_id`, `comments_can_like`, `comments_editable`, `comments_flags`, `comments_likes`, `comments_permalink`, `comments_posted`, `comments_status`, `comments_updated`, `comments_user_reaction`, `comments_children_count`, `comments_highlighted_child_id`, `comments_replied_to_comment_id`, `comments_replied_to_user_id`, `comments_replied_to_username`, `comments_can_reply`, `comments_is_from_thread_poster`, `comments_is_new`, `comments_has_new_children`, `comments_can_be_reported`, `comments_reported`, `comments_content_content`, `comments_content_tags_info`, `users_id`, `users_best_badge`, `users_active_thread_count`, `users_can_ignore`, `users_comment_count`, `users_comments_per_day`, `users_description`, `users_flags`, `users_followable`, `users_followed`, `users_has_profile_user_type_banner`, `users_has_thread_user_type_banner`, `users_icon_detail_url`, `users_icon_list_url`, `users_ignored`, `users_joined`, `users_likes_received`, `users_messageable`, `users_pepper_url`, `users_should_display_title_in_thread_list`, `users_status`, `users_thread_count`, `users_title`, `users_title_style`, `users_user_type_expired_icon_url`, `users_user_type_icon_url`, `users_username`, `badges_id`, `badges_description`, `badges_detail`, `badges_image_greyscale_uri_large`, `badges_image_greyscale_uri_small`, `badges_uri_large_large`, `badges_uri_large_small`, `badges_locked_description`, `badges_name`, `user_statistics_id`, `user_statistics_average_deal_temp`, `user_statistics_comment_count`, `user_statistics_deal_comment_count`, `user_statistics_deal_count`, `user_statistics_discussion_comment_count`, `user_statistics_discussion_count`, `user_statistics_follower_count`, `user_statistics_hottest_deal_temp`, `user_statistics_like_count`, `user_statistics_percentage_of_hot_deals`, `reaction_counters_comment_id`, `reaction_counters_like`, `reaction_counters_helpful`, `reaction_counters_funny` FROM (\n            SELECT *\n            FROM highlighted_comment_list\n            INNER JOIN comments\n                ON highlighted_comment_list_comment_id = comments_id\n            INNER JOIN users\n                ON comments_user_id = users_id\n            LEFT JOIN badges\n                ON users_best_badge = badges_id\n            LEFT JOIN user_statistics\n                ON users_id = user_statistics_id\n            INNER JOIN reaction_counters\n                ON comments_id = reaction_counters_comment_id\n            WHERE highlighted_comment_list_list_id_hash = ?\n            ORDER BY comments_posted ASC\n        )", 1);
      // The list hash is bound as text at the single placeholder.
      _statement.bindString(1, listIdHash);
      // A new signal is created for each call so that cancelling the calling coroutine can
      // interrupt this query.
      CancellationSignal cancellationSignal = new CancellationSignal();
      // The false argument runs the read outside a transaction.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new DaoTask(28, this, _statement, false), continuation);
   }
}
