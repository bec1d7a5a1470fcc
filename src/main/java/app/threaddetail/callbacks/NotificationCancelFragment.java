/*
 * Cancels all of the app's notifications the first time this screen is created. The screen's
 * button uses ClickAction kind 3 to open an intent parsed from a string resource and then finish
 * the activity.
 */
package app.threaddetail.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.notify.NotificationPoster;

public class NotificationCancelFragment extends Fragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Skipped on recreation, when a saved state exists, so notifications are cleared only
        // once.
        if (savedInstanceState == null) {

            Context context = getContext();

            NotificationPoster notificationPoster = new NotificationPoster(context);

            notificationPoster.notificationManager.cancelAll();

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492988, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button button = (Button) view.findViewById(2131296571);
        button.setOnClickListener(new ClickAction(this, 3));
    }
}
