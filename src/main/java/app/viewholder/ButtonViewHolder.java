/*
 * Row holder that keeps the ImageButton found by a fixed id, plus a boundKey that stays null until
 * outside code sets it.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageButton;

public final class ButtonViewHolder extends ViewHolder {
    public final ImageButton button;
    public String boundKey;

    public ButtonViewHolder(View view) {
        super(view);
        this.button = (ImageButton) view.findViewById(2131297577);
    }
}
