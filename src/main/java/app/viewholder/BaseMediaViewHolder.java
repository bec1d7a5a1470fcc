/*
 * Abstract RecyclerView holder that finds its image, badge, title, subtitle and foreground views
 * once at construction, so subclasses and binding code can reuse them.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.widget.ForegroundImageView;

public abstract class BaseMediaViewHolder extends ViewHolder {
    public final ImageView baseBadge;
    public final ForegroundImageView baseForeground;
    public final ImageView baseImage;
    public final TextView baseSubtitle;
    public final TextView baseTitle;
    /**
     * Starts at -1; nothing in this class assigns it afterwards.
     */
    public long baseTime = -1;

    public BaseMediaViewHolder(View view) {
        super(view);
        this.baseImage = (ImageView) view.findViewById(R.id.base_image);
        this.baseBadge = (ImageView) view.findViewById(R.id.base_badge_image);
        this.baseTitle = (TextView) view.findViewById(R.id.base_title_text);
        this.baseSubtitle = (TextView) view.findViewById(R.id.base_subtitle_text);
        // PhotoViewHolder and VideoViewHolder look up this same id on the same view again.
        this.baseForeground = (ForegroundImageView) view.findViewById(R.id.photo_image);
    }
}
