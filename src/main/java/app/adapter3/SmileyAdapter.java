/*
 * Shows every smiley name the SmileyProvider lists as a tappable image button. The names are read
 * once in the constructor, and that array fixes both the item count and the order of items. Each
 * bind looks up the drawable for a name, sets it with a tooltip, and records the name on the
 * holder. Clicks go to an ObjectAdapter wrapping the SmileysContainerView.
 */
package app.adapter3;

import recycler.SimpleRecyclerAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.adapter4.ObjectAdapter;

import app.kit.AppUtils;

import app.threaddetail.callbacks.ClickAction;

import smileys.SmileyProvider;

import app.viewholder.ButtonViewHolder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnono.apps.android.widget.SmileysContainerView;

public final class SmileyAdapter extends SimpleRecyclerAdapter {
    public final ObjectAdapter clickHandler;
    public SmileyProvider provider;
    /**
     * Read once from the provider; later changes on the provider side are not reflected unless
     * this array is replaced.
     */
    public String[] smileyNames;

    public SmileyAdapter(SmileyProvider p, SmileysContainerView view) {
        this.provider = p;
        this.smileyNames = p.getSmileyNames();
        this.clickHandler = new ObjectAdapter(view);
    }

    @Override
    public final int getItemCount() {
        return this.smileyNames.length;
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int i) {
        ButtonViewHolder h = (ButtonViewHolder) holder;
        String smileyName = this.smileyNames[i];
        // The drawable is looked up by smiley name plus the "__smiley_24dp" suffix, against the
        // context of the item view.
        Drawable drawable = this.provider.getDrawable(h.itemView.getContext(), this.smileyNames[i], "__smiley_24dp");
        this.clickHandler.getClass();
        // The name is kept on the holder, and it is also used as the tooltip text.
        h.buttonTag = smileyName;
        ImageView imageView = h.actionButton;
        AppUtils.setTooltip(imageView, smileyName);
        imageView.setImageDrawable(drawable);
        // Any tint list is cleared after the drawable is set, so the smiley keeps its own colours
        // instead of taking a tint from the button.
        imageView.getDrawable().setTintList(null);
    }

    @Override
    public final ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        ObjectAdapter fullSheetDialogAdapter = this.clickHandler;
        fullSheetDialogAdapter.getClass();
        int actionButtonLayoutRes1 = 2131493063;
        ButtonViewHolder buttonViewHolder1 = new ButtonViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(actionButtonLayoutRes1, viewGroup, false));
        View view1 = buttonViewHolder1.itemView;
        view1.setTag(buttonViewHolder1);
        // Each created button view holds its holder as a tag and shares the one click handler,
        // with the code 11.
        view1.setOnClickListener(new ClickAction(fullSheetDialogAdapter, 11));
        return buttonViewHolder1;
    }
}
