package app.main;

import android.view.View;

/**
 * Holder created by ItemViewDelegate; it adds nothing beyond TextViewHolder2.
 */
public final class ContentViewHolder extends TextViewHolder2 {
    public ContentViewHolder(View view) {
        super(view);
    }
}
