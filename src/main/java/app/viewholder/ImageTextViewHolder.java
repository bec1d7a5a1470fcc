/*
 * Finds the same image and text views as ImageViewHolder and adds two string fields, firstValue
 * and secondValue, which stay null until outside code sets them.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextViewHolder extends ViewHolder {
    public final ImageView imageView;
    public final TextView textView;
    public String firstValue;
    public String secondValue;

    public ImageTextViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(2131296663);
        this.textView = (TextView) view.findViewById(2131296662);
    }
}
