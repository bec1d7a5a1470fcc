/*
 * View holder that adds nothing to TextViewHolder and only hands its view up.
 */
package app.main;

import android.view.View;

public final class BasicViewHolder extends TextViewHolder {
    public BasicViewHolder(View view) {
        super(view);
    }
}
