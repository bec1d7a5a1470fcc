/*
 * View holder whose root view is itself the UserTypeBanner.
 */
package app.main;

import android.view.View;

import com.pelnono.presentation.widget.UserTypeBanner;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class UserTypeBannerHolder extends ViewHolder {

    public final UserTypeBanner banner;

    public UserTypeBannerHolder(View view) {
        super(view);
        // A root view that is not a UserTypeBanner throws ClassCastException here, when the holder
        // is built.
        this.banner = (UserTypeBanner) view;
    }
}
