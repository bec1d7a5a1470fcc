/*
 * Inflates a muted-user row and binds it from a cursor of stored users. The unmute button holds
 * its row's holder as its tag, and its clicks go to a ClickAction made with this holder. bind
 * copies the row's users_id into baseTime and its users_username into baseTitle.
 */
package bindings;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.R;

import app.threaddetail.callbacks.ClickAction;
import app.viewholder.BaseMediaViewHolder;
import app.viewholder.VideoViewHolder;

/**
 * The rows of a stored user list: the user's name and a button that unmutes them, reported to
 * [controller].
 */
public final class FollowHolder implements ReactionHolder {
    public final ReactionController controller;

    public FollowHolder(ReactionController controller) {
        this.controller = controller;
    }

    @Override
    public BaseMediaViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_muted_user, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        View unmute = view.findViewById(R.id.muted_user_unmute);
        // The tag links a click back to the row that was tapped.
        unmute.setTag(holder);
        unmute.setOnClickListener(new ClickAction(this, 8));
        return holder;
    }

    @Override
    public void bind(Cursor cursor, BaseMediaViewHolder holder, int position) {
        // If the cursor cannot reach position, the holder is left untouched and shows whatever it
        // was bound to before.
        if (cursor.moveToPosition(position)) {
            holder.baseTime = cursor.getLong(cursor.getColumnIndexOrThrow("users_id"));
            holder.baseTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("users_username")));
        }
    }
}
