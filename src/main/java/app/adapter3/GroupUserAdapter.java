/*
 * Serves two list kinds from one cursor adapter, picked by constructor: type 0 lists groups
 * through a GroupAdapterHelper, and type 1 lists users through a MultiTypeHandler. The untyped
 * helper field is cast back to match type in both create and bind, so the two constructors set the
 * type and the helper class together. Group rows show a title, a thread count, a circle-cropped
 * icon and a marker for the group whose id matches the helper's groupId. User rows show a name, an
 * optional title with a type icon, and an avatar built from a template request held by the
 * handler.
 */
package app.adapter3;

import recycler.GroupAdapterHelper;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.viewholder.CardViewHolder;
import app.viewholder.MediaViewHolder;

import app.threaddetail.callbacks.ClickAction;
import app.threaddetail.callbacks.ForumSession;
import callbacks.SecondaryClickAction;

import consent.state.ComposerController;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch3.MultiTypeHandler;
import app.dispatch3.TaggedHolder;

import app.listadapter.CursorPagerAdapter;

import drawables.DrawablePosition;

import coil.request.ImageRequest;
import images.ImageRequestBuilder;

import loader.ImageLoader;

import lists.ListOf;

import transform.Transformation;

import crop.CircleCrop;

import util.ListUtils;

public final class GroupUserAdapter extends CursorPagerAdapter {

    /**
     * 0 means group rows; any other value takes the user-row branches in both switch statements.
     */
    public final int type;
    /**
     * Actually a GroupAdapterHelper when type is 0 and a MultiTypeHandler otherwise; a mismatch
     * fails with ClassCastException at the first create or bind.
     */
    public final Object helper;

    public GroupUserAdapter(ForumSession forumSession, long groupId) {
        this.type = 0;
        helper = new GroupAdapterHelper(forumSession, groupId);
    }

    public GroupUserAdapter(ComposerController composerSession, Context applicationContext) {
        this.type = 1;
        helper = new MultiTypeHandler(composerSession, applicationContext);
    }

    @Override
    public void bindContent(ViewHolder holder, int position) {
        switch (this.type) {
            case 0: {
                GroupAdapterHelper helper = (GroupAdapterHelper) this.helper;
                Cursor cursor = this.cursor;
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                helper.getClass();
                if (cursor.moveToPosition(position)) {
                    Context context = mediaViewHolder.itemView.getContext();
                    mediaViewHolder.mediaId = cursor.getLong(cursor.getColumnIndex("groups_id"));
                    // The group title is kept on the holder in mediaUrl and then shown as the
                    // visible title.
                    mediaViewHolder.mediaUrl = cursor.getString(cursor.getColumnIndex("groups_title"));
                    cursor.getInt(cursor.getColumnIndex("groups_default"));
                    cursor.getInt(cursor.getColumnIndex("groups_section_deals"));
                    // Only the value 1 counts; this flag picks which plural resource formats the
                    // thread count.
                    mediaViewHolder.muted = cursor.getInt(cursor.getColumnIndex("groups_section_discussions")) == 1;
                    mediaViewHolder.mediaTitle.setText(mediaViewHolder.mediaUrl);
                    int count = cursor.getInt(cursor.getColumnIndex("groups_thread_count"));
                    TextView textView = mediaViewHolder.mediaSubtitle;
                    Resources res = context.getResources();
                    if (mediaViewHolder.muted) {
                        // The count is passed twice: first to choose the plural form, then as the
                        // format argument, so 1 and 5 can use different wording with the number
                        // included.
                        textView.setText(res.getQuantityString(2131755019, count, count));
                    } else {
                        textView.setText(res.getQuantityString(2131755018, count, count));
                    }
                    ImageRequestBuilder transform = new ImageRequestBuilder(context);
                    // The transformation list holds only CircleCrop, so group icons load as
                    // circles.
                    transform.transformations = ListUtils.toImmutableList(ListOf.listOf(new Transformation[]{new CircleCrop()}));
                    int sadDrawable = 2131231596;
                    transform.placeholder(sadDrawable);
                    transform.error(sadDrawable);
                    transform.url = cursor.getString(cursor.getColumnIndex("groups_icon_list_url"));
                    transform.into(mediaViewHolder.mediaThumb);

                    ImageRequest request = transform.build();
                    ImageLoader.get(request.context).enqueue(request);

                    // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether
                    // or not they are the matching group.
                    int visibility = mediaViewHolder.mediaId == helper.groupId ? View.VISIBLE : View.INVISIBLE;
                    mediaViewHolder.mediaBadge.setVisibility(visibility);
                }
                break;
            }
            default: {
                MultiTypeHandler multiTypeHandler = (MultiTypeHandler) this.helper;
                Cursor cursor = this.cursor;
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                multiTypeHandler.getClass();
                // As in the group branch, an unreachable position leaves the recycled card
                // unchanged.
                if (cursor.moveToPosition(position)) {
                    Context context = cardViewHolder.itemView.getContext();
                    // The user id is stored on the holder in cardTime and the username in cardId;
                    // the username is also the visible title.
                    cardViewHolder.cardTime = cursor.getLong(cursor.getColumnIndex("users_id"));
                    cardViewHolder.cardId = cursor.getString(cursor.getColumnIndex("users_username"));
                    String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
                    cardViewHolder.cardTitle.setText(cardViewHolder.cardId);
                    boolean withBackgroundColor = "with_background_color".equals(cursor.getString(cursor.getColumnIndex("users_title_style")));
                    String userTitle = cursor.getString(cursor.getColumnIndex("users_title"));
                    // The title line shows only when both the title and the type icon URL are
                    // non-empty; a title with no icon stays hidden.
                    boolean titleVisible = !TextUtils.isEmpty(userTitle) && !TextUtils.isEmpty(userTypeIconUrl);
                    TextView textView = cardViewHolder.cardBody;
                    if (titleVisible) {
                        textView.setText(userTitle);
                        // The exact string "with_background_color" in the title style column picks
                        // the first background; any other value, null included, picks the second.
                        textView.setBackgroundResource(withBackgroundColor
                                ? 2131230892 : 2131230893);
                        // The icon is resized to a square of this dimension and drawn as the start
                        // compound drawable of the title view through TaggedHolder.
                        int d = context.getResources().getDimensionPixelSize(2131166570);
                        ImageRequestBuilder url = new ImageRequestBuilder(context);
                        url.url = userTypeIconUrl;
                        url.placeholder(2131231567);
                        url.resize(d, d);
                        url.target = new TaggedHolder(textView, DrawablePosition.START);
                        url.circleCrop();
                        ImageRequest imageRequest = url.build();
                        ImageLoader.get(imageRequest.context).enqueue(imageRequest);
                    }
                    textView.setVisibility((!titleVisible) ? View.GONE : View.VISIBLE);
                    // The avatar request starts as a copy of the handler's template request, so
                    // its shared settings carry over and only the URL and target change per row.
                    ImageRequestBuilder url = new ImageRequestBuilder((ImageRequest) multiTypeHandler.secondary);
                    url.url = cursor.getString(cursor.getColumnIndex("users_icon_list_url"));
                    url.into(cardViewHolder.cardImage);
                    ImageRequest imageRequest = url.build();
                    ImageLoader.get(imageRequest.context).enqueue(imageRequest);
                }
                break;
            }
        }
    }

    @Override
    public ViewHolder createContentViewHolder(ViewGroup viewGroup) {
        switch (type) {
            case 0: {
                GroupAdapterHelper helper = (GroupAdapterHelper) this.helper;
                int resourceId = 2131493228;
                helper.getClass();
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                ViewGroup container = viewGroup;
                int layoutId = resourceId;
                View view = inflater.inflate(layoutId, container, false);
                MediaViewHolder mediaViewHolder = new MediaViewHolder(view);
                // The holder is stored as the view's tag, and the click listener built on the
                // helper is attached to the same view.
                view.setTag(mediaViewHolder);
                view.setOnClickListener(new ClickAction(helper, 10));
                return mediaViewHolder;
            }
            default: {
                MultiTypeHandler multiTypeHandler = (MultiTypeHandler) this.helper;
                int resourceId = 2131493259;
                // The click listener is built before the layout is inflated, then attached to the
                // new view below.
                SecondaryClickAction preViewHolder = new SecondaryClickAction(multiTypeHandler, 8);
                multiTypeHandler.getClass();

                LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                ViewGroup container = viewGroup;
                int layoutId = resourceId;
                View view = layoutInflater.inflate(layoutId, container, false);
                CardViewHolder cardViewHolder = new CardViewHolder(view);
                view.setTag(cardViewHolder);
                view.setOnClickListener(preViewHolder);
                return cardViewHolder;
            }
        }
    }
}
