/*
 * Offers a blocking delete of one comment by id and a live query for that comment with its author,
 * best badge, author statistics and reaction counters. It also maps stored reaction strings to
 * ReactionType. All of this runs over one RoomDatabase, and five shared statement caches are built
 * over it at construction. The delete binds a cached statement and runs it inside a transaction.
 * The live query hands a bound RoomSQLiteQuery to CommentLoader, and Room re-runs it whenever any
 * of the five joined tables changes.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.PreparedStatementCache;
import reaction.ReactionType;

public final class CommentDao {
   public final RoomDatabase database;
   public final PreparedStatementCache updateStatement;
   public final PreparedStatementCache deleteStatement;
   public final PreparedStatementCache flagStatement;
   public final PreparedStatementCache insertStatement;
   public final PreparedStatementCache reactionStatement;

   public CommentDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.updateStatement = new PreparedStatementCache(__db, 19);
      this.deleteStatement = new PreparedStatementCache(__db, 20);
      this.flagStatement = new PreparedStatementCache(__db, 21);
      this.insertStatement = new PreparedStatementCache(__db, 22);
      this.reactionStatement = new PreparedStatementCache(__db, 23);
   }

   /**
    * The hashCode check only narrows the candidate and equals confirms it, so only the exact
    * strings "LIKE", "FUNNY" and "HELPFUL" map to a constant. A different case such as "like", or
    * any other text, throws IllegalArgumentException, and a null value fails at hashCode with
    * NullPointerException.
    */
   public static final ReactionType toReactionType(CommentDao $this, String value) {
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

   public final void deleteComment(long id) {
      // Room throws here if this blocking write is made while a suspending transaction is active.
      this.database.assertNotSuspendingTransaction();
      SharedSQLiteStatement _stmtCache = this.deleteStatement;
      SupportSQLiteStatement _stmt = _stmtCache.acquire();
      // The id is bound before the transaction opens, and the outer finally returns the statement
      // to its cache even if beginTransaction itself throws.
      _stmt.bindLong(1, id);

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         _stmtCache.release(_stmt);
      }
   }

   public final Flow observeComment(long id) {
      // The INNER JOINs on users and reaction_counters mean a comment lacking either row yields no
      // result. Badges and user_statistics are LEFT JOINed, so their columns come back null when
      // no row matches.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM comments\n            INNER JOIN users\n                ON comments_user_id = users_id\n            LEFT JOIN badges\n                ON users_best_badge = badges_id\n            LEFT JOIN user_statistics\n                ON users_id = user_statistics_id\n            INNER JOIN reaction_counters\n                ON comments_id = reaction_counters_comment_id\n            WHERE comments_id = ?\n        ", 1);
      _statement.bindLong(1, id);
      // All joined tables are listed, so a change to any of them makes Room re-run the query and
      // emit again. The false argument runs each read outside a transaction, and the statement
      // stays acquired because the flow reuses it.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"comments", "users", "badges", "user_statistics", "reaction_counters"}, new CommentLoader(this, _statement, 1));
   }
}
