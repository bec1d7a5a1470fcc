/*
 * Video variant of BaseMediaViewHolder; videoImage is found by the same id as baseForeground, and
 * playing starts false.
 */
package app.viewholder;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;

public final class VideoViewHolder extends BaseMediaViewHolder {
    public final ForegroundImageView videoImage;
    public boolean playing = false;

    public VideoViewHolder(View view) {
        super(view);
        this.videoImage = (ForegroundImageView) view.findViewById(R.id.photo_image);
    }
}
