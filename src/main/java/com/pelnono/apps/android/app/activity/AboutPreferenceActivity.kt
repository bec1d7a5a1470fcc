/*
 * Hosts the about settings screen in a toolbar activity: it places an AboutSettingsFragment in the
 * container once and pads that container for window insets.
 */
package com.pelnono.apps.android.app.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.richcontent.ToolbarActivity
import app.result.EdgeSide
import app.ui.compose.applyWindowInsetsPadding
import app.settings.AboutSettingsFragment
import java.util.EnumSet

class AboutPreferenceActivity : ToolbarActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and a second replace would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.container, AboutSettingsFragment())
            }
        }
    }

    override fun applyInsets() {
        super.applyInsets()
        // The fragment container takes the bottom and side insets; the top edge is not padded here.
        findViewById<View>(R.id.container)!!.applyWindowInsetsPadding(
            EnumSet.of(EdgeSide.BOTTOM, EdgeSide.LEFT, EdgeSide.RIGHT)
        )
    }
}
