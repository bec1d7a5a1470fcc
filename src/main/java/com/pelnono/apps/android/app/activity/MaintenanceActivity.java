/*
 * Shows MaintenanceFragment as a screen that replaces the whole task. launch starts it with the
 * new-task and clear-task flags, so the other activities in the task are removed and this screen
 * becomes its root. onCreate adds the fragment only on first creation and leaves restoration to
 * the fragment manager.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.MaintenanceFragment;

import app.richcontent.ToolbarActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.R;

public class MaintenanceActivity extends ToolbarActivity {

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, MaintenanceActivity.class);
        // Clean up activity stack:
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.container, new MaintenanceFragment(), "MaintenanceFragment")
                    .commit();
        }
    }
}
