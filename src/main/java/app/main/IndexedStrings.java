package app.main;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Pairs a string array with an index; the index is not checked against the array. As a tab
 * configuration, each tab takes the string at its position.
 */
public final class IndexedStrings implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] strings;
    public final int index;

    public IndexedStrings(String[] strings, int index) {
        this.index = index;
        this.strings = strings;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(strings[position]);
    }
}
