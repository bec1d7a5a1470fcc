/*
 * Shows one user's statistics card from the first row of a cursor. Create inflates the card, looks
 * up each label and value view by id, and gives every label its icon drawable once. Bind then
 * fills four counted pairs, each a plural label plus the raw number, then three formatted lines
 * for the hottest temperature, the average temperature and the share of hot deals, and finally the
 * likes and followers pairs.
 */
package app.adapter3;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.viewholder.StatisticsViewHolder;

import app.listadapter.CursorPagerAdapter;

import profile.StatisticsBinder;

import app.bridge.ConfigLoader;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class UserStatisticsAdapter extends CursorPagerAdapter {
    public final StatisticsBinder statsHelper = new StatisticsBinder();

    @Override
    public void bindContent(ViewHolder holder, int position) {
        Cursor cursor = this.cursor;
        StatisticsViewHolder statsHolder = (StatisticsViewHolder) holder;
        statsHelper.getClass();
        // moveToFirst is used whatever the position, so every item this adapter binds shows the
        // first row's statistics.
        if (cursor.moveToFirst()) {
            Resources res = statsHolder.itemView.getResources();

            int dealCount = cursor.getInt(cursor.getColumnIndex("user_statistics_deal_count"));
            // Only the count is passed to getQuantityString, which picks the plural form; the
            // number itself goes into the separate value view.
            String deals = res.getQuantityString(2131755066, dealCount);
            statsHolder.dealsText.setText(deals);
            statsHolder.dealsValue.setText(String.valueOf(dealCount));

            int discussionCount = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_count"));
            String discussions = res.getQuantityString(2131755068, discussionCount);
            statsHolder.discussionsText.setText(discussions);
            statsHolder.discussionsValue.setText(String.valueOf(discussionCount));

            int commentCount = cursor.getInt(cursor.getColumnIndex("user_statistics_comment_count"));
            String comments = res.getQuantityString(2131755065, commentCount);
            statsHolder.commentsText.setText(comments);
            statsHolder.commentsValue.setText(String.valueOf(commentCount));

            int discussionCommentCount = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_comment_count"));
            String discussionComments = res.getQuantityString(2131755067, discussionCommentCount);
            statsHolder.discussionCommentsText.setText(discussionComments);
            statsHolder.discussionCommentsValue.setText(String.valueOf(discussionCommentCount));

            // Hottest and average temperatures go through the same format resource, each as a
            // string argument; an empty or null column reads as 0 from getInt.
            String hottestDeal = res.getString(2131887848, String.valueOf(cursor.getInt(cursor.getColumnIndex("user_statistics_hottest_deal_temp"))));
            statsHolder.hottestText.setText(hottestDeal);
            String averageDeal = res.getString(2131887848, String.valueOf(cursor.getInt(cursor.getColumnIndex("user_statistics_average_deal_temp"))));
            statsHolder.averageText.setText(averageDeal);
            // The percentage of hot deals is formatted from an int, so any fractional part stored
            // in the column is dropped.
            String percentageHot = res.getString(2131888048, String.valueOf(cursor.getInt(cursor.getColumnIndex("user_statistics_percentage_of_hot_deals"))));
            statsHolder.hotPercentText.setText(percentageHot);

            int likeCount = cursor.getInt(cursor.getColumnIndex("user_statistics_like_count"));
            String likes = res.getQuantityString(2131755070, likeCount);
            statsHolder.likesText.setText(likes);
            statsHolder.likesValue.setText(String.valueOf(likeCount));

            int followerCount = cursor.getInt(cursor.getColumnIndex("user_statistics_follower_count"));
            String followers = res.getQuantityString(2131755069, followerCount);
            statsHolder.followersText.setText(followers);
            statsHolder.followersValue.setText(String.valueOf(followerCount));
        }
    }

    @Override
    public ViewHolder createContentViewHolder(ViewGroup container) {
        statsHelper.getClass();
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = 2131493258;
        View view = inflater.inflate(layout, container, false);
        StatisticsViewHolder statsHolder = new StatisticsViewHolder(view);
        statsHolder.dealsText = view.findViewById(2131297947);
        statsHolder.dealsValue = view.findViewById(2131297948);
        statsHolder.discussionsText = view.findViewById(2131297951);
        statsHolder.discussionsValue = view.findViewById(2131297952);
        statsHolder.commentsText = view.findViewById(2131297945);
        statsHolder.commentsValue = view.findViewById(2131297946);
        statsHolder.discussionCommentsText = view.findViewById(2131297949);
        statsHolder.discussionCommentsValue = view.findViewById(2131297950);
        // These three label views are kept only in locals to receive their drawables, while the
        // holder fields take the views beside them that hold the formatted text.
        TextView hottestText = view.findViewById(2131297960);
        statsHolder.hottestText = view.findViewById(2131297961);
        TextView averageText = view.findViewById(2131297943);
        statsHolder.averageText = view.findViewById(2131297944);
        TextView hotText = view.findViewById(2131297958);
        statsHolder.hotPercentText = view.findViewById(2131297959);
        statsHolder.likesText = view.findViewById(2131297962);
        statsHolder.likesValue = view.findViewById(2131297963);
        statsHolder.followersText = view.findViewById(2131297953);
        statsHolder.followersValue = view.findViewById(2131297954);
        ConfigLoader.applyDrawable(context, statsHolder.dealsText, 2131231044);
        ConfigLoader.applyDrawable(context, statsHolder.discussionsText, 2131231053);
        // Comments and discussion comments share this one drawable, so those two labels carry the
        // same icon.
        int d = 2131231031;
        ConfigLoader.applyDrawable(context, statsHolder.commentsText, d);
        ConfigLoader.applyDrawable(context, statsHolder.discussionCommentsText, d);
        // Drawables are applied here, once per created holder, so binding never has to set them
        // again.
        ConfigLoader.applyDrawable(context, hottestText, 2131231089);
        ConfigLoader.applyDrawable(context, averageText, 2131230992);
        ConfigLoader.applyDrawable(context, hotText, 2131231198);
        ConfigLoader.applyDrawable(context, statsHolder.likesText, 2131231130);
        ConfigLoader.applyDrawable(context, statsHolder.followersText, 2131231096);
        return statsHolder;
    }
}
