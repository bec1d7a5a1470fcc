/*
 * Binds badge rows from a cursor into ProgressViewHolder cards, choosing one of three layouts per
 * row. An earned row shows formatted earned text, a row with a progress target shows a bar and a
 * "current/needed" label, and any other row shows the plain or locked description. The single
 * Worker built in the constructor pairs a BadgeTextFormatter with one StringBuilder, and every
 * bind reuses that pair. After the text, each bind cancels the view's pending image load and
 * enqueues a new one.
 */
package app.adapter3;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.core3.Worker;

import app.listadapter.CursorPagerAdapter;

import app.viewholder.ProgressViewHolder;

import date.BadgeTextFormatter;

import app.database2.FormatOptions;

import requests.ImageRequests;

import coil.request.ImageRequest;
import images.ImageRequestBuilder;

import loader.ImageLoader;

import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class BadgeAdapter extends CursorPagerAdapter {
    /**
     * Holds the BadgeTextFormatter as primary and a StringBuilder as secondary; bindContent casts
     * them back, so both types must stay in sync with the constructor.
     */
    public final Worker formatter;

    public BadgeAdapter(Resources res) {
        FormatOptions options = new FormatOptions(true, false, false);
        BadgeTextFormatter badgeFormatter = new BadgeTextFormatter(res, options, 0);
        StringBuilder builder = new StringBuilder();
        this.formatter = new Worker(5, badgeFormatter, builder);
    }

    @Override
    public void bindContent(ViewHolder holder, int position) {
        Cursor cursor = this.cursor;
        ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
        Worker worker = this.formatter;
        worker.getClass();
        // If the cursor cannot reach the position, nothing is bound and the recycled view keeps
        // its previous content.
        if (cursor.moveToPosition(position)) {
            String name = cursor.getString(cursor.getColumnIndex("badges_name"));
            progressHolder.progressLabel.setText(name);
            long earned = cursor.getLong(cursor.getColumnIndex("users_badges_earned"));
            // Any non-zero earned value counts as earned; it also picks the colour image column
            // further down.
            boolean hasBadges = earned != 0;

            StringBuilder stringBuilder = (StringBuilder) worker.secondary;
            TextView descriptor = progressHolder.progressTitle;
            TextView accumulator = progressHolder.progressSubtitle;
            View indicator = progressHolder.progressPercent;
            TextView progressLabel = progressHolder.progressDetail;
            ProgressBar progressBar = progressHolder.progressBar;

            // Earned rows hide every progress widget and show only the formatted earned text plus
            // the normal description.
            if (hasBadges) {
                BadgeTextFormatter badgeFormatter = (BadgeTextFormatter) worker.primary;
                // The formatter writes into the shared builder, whose contents are then copied out
                // with toString before the builder is reused.
                badgeFormatter.format(stringBuilder, earned);
                String description = stringBuilder.toString();
                accumulator.setText(description);
                int visible = View.VISIBLE;
                accumulator.setVisibility(visible);
                int gone = View.GONE;
                progressBar.setVisibility(gone);
                progressLabel.setVisibility(gone);
                indicator.setVisibility(gone);
                String badgeDescription = cursor.getString(cursor.getColumnIndex("badges_description"));
                descriptor.setText(badgeDescription);
            } else {
                accumulator.setVisibility(View.GONE);
                int neededProgress = cursor.getInt(cursor.getColumnIndex("users_badges_needed_progress"));
                // The positive check guards the division below, so a target of zero or less falls
                // through to the description-only layout.
                if (neededProgress > 0) {
                    int currentProgress = cursor.getInt(cursor.getColumnIndex("users_badges_current_progress"));
                    float progress = (float) currentProgress / (float) neededProgress;
                    // The ratio is scaled to a percentage and truncated by the int cast: 3 of 4
                    // gives 0.75, so 75, and 2 of 3 gives 66.
                    progressBar.setProgress((int) (progress * 100.0F));
                    progressBar.setVisibility(View.VISIBLE);
                    // The shared builder may still hold text from an earlier bind, so it is
                    // emptied before the "3/4" style label is built.
                    stringBuilder.setLength(0);
                    stringBuilder.append(currentProgress).append("/").append(neededProgress);
                    String description = stringBuilder.toString();
                    progressLabel.setText(description);
                    progressLabel.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    String badgeDescription = cursor.getString(cursor.getColumnIndex("badges_description"));
                    descriptor.setText(badgeDescription);
                } else {
                    int gone = View.GONE;
                    progressBar.setVisibility(gone);
                    progressLabel.setVisibility(gone);
                    String badgeDescription;
                    int lockedDescriptionIndex = cursor.getColumnIndex("badges_locked_description");
                    // A null locked description falls back to the normal description with the
                    // indicator hidden; otherwise the indicator is shown next to the locked text.
                    if (cursor.isNull(lockedDescriptionIndex)) {
                        indicator.setVisibility(gone);
                        badgeDescription = cursor.getString(cursor.getColumnIndex("badges_description"));
                    } else {
                        indicator.setVisibility(View.VISIBLE);
                        badgeDescription = cursor.getString(lockedDescriptionIndex);
                    }
                    descriptor.setText(badgeDescription);
                }
            }
            ImageView imageView = progressHolder.progressIcon;
            // Earned rows use the colour image column and the rest use the greyscale one.
            String text = hasBadges ? "badges_uri_large_large" : "badges_image_greyscale_uri_large";
            int imageUrlIndex = cursor.getColumnIndex(text);
            // The pending request is cancelled and the image and background are cleared first, so
            // an older load or an earlier row's fallback cannot show on this recycled view.
            ImageRequests.cancelFor(imageView).clear();
            imageView.setBackground(null);
            imageView.setImageResource(0);

            // getColumnIndex returns -1 when the column is absent, so the fallback background is
            // shown and no request is made.
            if (imageUrlIndex == -1) {
                imageView.setBackgroundResource(2131230991);
                return;
            }
            String imageUrl = cursor.getString(imageUrlIndex);
            ImageRequestBuilder transform = new ImageRequestBuilder(imageView.getContext());
            transform.url = imageUrl;
            transform.into(imageView);
            int badgeFallback = 2131230991;
            // One resource id serves as the placeholder, the error image and the fallback, so
            // loading, failure and a null URL all look the same.
            transform.placeholder(badgeFallback);
            transform.error(badgeFallback);
            transform.fallbackResId = badgeFallback;
            transform.fallbackDrawable = null;

            ImageRequest request = transform.build();
            ImageLoader.get(request.context).enqueue(request);
        }
    }

    @Override
    public ViewHolder createContentViewHolder(ViewGroup container) {
        Worker worker = this.formatter;
        worker.getClass();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        int layoutResource = 2131493257;
        View view = inflater.inflate(layoutResource, container, false);
        return new ProgressViewHolder(view);
    }
}
