/*
 * Hosts the group list screen by placing one list fragment in this activity's container. On create
 * it injects dependencies, pads the root view for the top and side window insets, and reads the
 * launch intent: a required section value and two optional thread ids. The parsed section picks
 * the title. On a fresh start only, the section and any ids present are passed to a new
 * GroupListFragment as arguments.
 */
package com.pelnono.presentation.group.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.bridge.AdapterDelegate
import intents.getLongExtraOrNull
import app.group.list.GroupListFragment
import app.grouplist.GroupSection
import injection.AndroidInjectorProvider
import app.ui.compose.applyWindowInsetsPadding
import app.result.EdgeSide
import ui.BaseToolbarActivity
import dagger.android.AndroidInjection
import java.util.EnumSet
import javax.inject.Inject

/**
 * Activity used to display the list of groups.
 */
class GroupListActivity : BaseToolbarActivity(R.layout.activity_group_list), AndroidInjectorProvider {

    @Inject
    lateinit var androidInjector: AdapterDelegate

    private lateinit var fragment: GroupListFragment

    override fun androidInjector(): AdapterDelegate = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so androidInjector is already set when the base
        // class setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Apply Inset.
        val root = findViewById<View>(R.id.root)
        // The bottom edge is left out of the set, so no padding is added for the bottom inset.
        root.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT))

        // Interpret extra values.
        val intent = intent
        // If the section extra is absent, the launch fails with an exception. The two thread ids
        // are optional and stay null when their extras are absent.
        val serializedSectionValue = intent.getStringExtra("com.pelnono.presentation.extra:section_value")
            ?: throw IllegalStateException(
                "Missing extra: com.pelnono.presentation.extra:section_value")
        val section = GroupSection.parseSection(serializedSectionValue)
        val threadId = getLongExtraOrNull("com.pelnono.presentation.extra:thread_id", intent)
        val threadTypeId = getLongExtraOrNull("com.pelnono.presentation.extra:thread_type_id", intent)

        setTitle(
            when (section) {
                GroupSection.Groups -> R.string.group_list_title
                GroupSection.Directory -> R.string.group_directory_title
            }
        )

        // On recreation the fragment manager restores the fragment added earlier, so adding again
        // would stack a second copy. The fragment field is assigned only on this path.
        if (savedInstanceState == null) {
            fragment = run {
                GroupListFragment().apply {
                    // An id is put only when it is present, so the fragment can tell an absent id
                    // from a value of 0.
                    arguments = Bundle(3).apply {
                        putString("arg:section_value", section.value)
                        if (threadId != null) {
                            putLong("arg:thread_id", threadId)
                        }
                        if (threadTypeId != null) {
                            putLong("arg:thread_type_id", threadTypeId)
                        }
                    }
                }
            }

            supportFragmentManager.commit {
                add(R.id.listFragmentContainer, fragment)
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
