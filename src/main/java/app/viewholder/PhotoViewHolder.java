/*
 * Photo variant of BaseMediaViewHolder whose photoImage is found by the same id as baseForeground,
 * plus a selected flag that starts false.
 */
package app.viewholder;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;

public final class PhotoViewHolder extends BaseMediaViewHolder {
    public final ForegroundImageView photoImage;
    public boolean selected = false;

    public PhotoViewHolder(View view) {
        super(view);
        this.photoImage = (ForegroundImageView) view.findViewById(R.id.photo_image);
    }
}
