/*
 * Turns a string array resource into single-text rows for a choice dialog and maps each row
 * position to the action id that ImageSourceDialogFragment switches on.
 */
package app.imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class ChoiceAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final String[] items;
    public final int choicesResId;

    public ChoiceAdapter(LayoutInflater inflater, int choicesResId) {
        this.inflater = inflater;
        this.choicesResId = choicesResId;
        this.items = inflater.getContext().getResources().getStringArray(choicesResId);
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    /**
     * Positions 0 and 1 keep their index as id. Position 2 becomes 2 under one choice array and 3
     * under the other, so the same third row means a different action per list. Any other array or
     * position yields -1, which matches no action.
     */
    @Override
    public final long getItemId(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            switch (choicesResId) {
                case 2130903059: return 2L;
                case 2130903060: return 3;
                default: return -1;
            }
        }
        return -1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView textView;
        // Reuses the recycled row when one is given and inflates only when none exists.
        if (view == null) {
            textView = (TextView) inflater.inflate(2131493234, parent, false);
        } else {
            textView = (TextView) view;
        }
        textView.setText(items[position]);
        return textView;
    }

}
