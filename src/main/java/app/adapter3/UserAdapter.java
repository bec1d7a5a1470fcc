/*
 * Binds user rows from a cursor into compact cards with a username, an optional user-type icon and
 * an avatar. Create inflates the card, tags the view with its holder and attaches a click listener
 * built around the DelegatingHandler. Bind fills the text, then enqueues up to two image loads:
 * the type icon as a compound drawable at the end of the name, and the avatar from a template
 * request held by the handler.
 */
package app.adapter3;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.viewholder.CompactCardViewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch3.DelegatingHandler;
import app.dispatch3.TaggedHolder;

import app.threaddetail.callbacks.ChooseMessageRecipientFragment;
import callbacks.SecondaryClickAction;

import coil.request.ImageRequest;
import images.ImageRequestBuilder;

import loader.ImageLoader;

import app.listadapter.CursorPagerAdapter;

import drawables.DrawablePosition;

public final class UserAdapter extends CursorPagerAdapter {
    public final DelegatingHandler helper;

    public UserAdapter(ChooseMessageRecipientFragment chooseMessageRecipientFragment, Context context) {
        this.helper = new DelegatingHandler(chooseMessageRecipientFragment, context);
    }

    @Override
    public void bindContent(ViewHolder holder, int position) {
        Cursor cursor = this.cursor;
        DelegatingHandler handler = this.helper;
        CompactCardViewHolder viewHolder = (CompactCardViewHolder) holder;
        handler.getClass();
        if (cursor.moveToPosition(position)) {
            Context context = viewHolder.itemView.getContext();
            // The user id is stored on the holder as compactTime and the username as compactId;
            // the username is also the visible title.
            viewHolder.compactTime = cursor.getLong(cursor.getColumnIndex("users_id"));
            viewHolder.compactId = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            String id = viewHolder.compactId;
            TextView textView = viewHolder.compactTitle;
            textView.setText(id);
            // With a type icon URL the icon is loaded, resized to a square and circle-cropped, as
            // the end compound drawable of the name view.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int i = 2131166570;
                Resources resources = context.getResources();
                int d = resources.getDimensionPixelSize(i);
                ImageRequestBuilder load = new ImageRequestBuilder(context);
                load.url = userTypeIconUrl;
                load.resize(d, d);
                load.target = new TaggedHolder(textView, DrawablePosition.END);
                load.circleCrop();

                ImageRequest request = load.build();
                ImageLoader.get(request.context).enqueue(request);
            } else {
                // Without an icon URL the compound drawables are cleared, so a recycled view does
                // not keep the icon of an earlier user.
                textView.setCompoundDrawablesRelative(null, null, null, null);
            }
            // The avatar request copies the handler's template request and changes only the URL
            // and the target view.
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder((ImageRequest) handler.delegate);
            requestBuilder.url = cursor.getString(cursor.getColumnIndex("users_icon_list_url"));
            requestBuilder.into(viewHolder.compactImage);
            ImageRequest request = requestBuilder.build();
            ImageLoader.get(request.context).enqueue(request);
        }
    }

    @Override
    public ViewHolder createContentViewHolder(ViewGroup container) {
        DelegatingHandler delegator = this.helper;
        delegator.getClass();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int layout = 2131493260;
        ViewGroup rootView = container;
        View view = inflater.inflate(layout, rootView, false);

        CompactCardViewHolder compactCardViewHolder = new CompactCardViewHolder(view);
        view.setTag(compactCardViewHolder);
        // The click listener wraps the handler with the code 9 and is attached to the same view
        // that carries the holder tag.
        View.OnClickListener delegation = new SecondaryClickAction(delegator, 9);
        view.setOnClickListener(delegation);
        return compactCardViewHolder;
    }
}
