package com.cydetro.jiwen.ui.widgets.tableView;

import android.support.v4.app.Fragment;

/**
 * One tab of a TabView: its icons for the selected and normal state, its title and the fragment
 * shown while it is selected.
 */
public class TabViewChild {

    /**
     * The two icon values are resource ids: the first is shown while the tab is selected, the
     * second otherwise.
     */
    private int imageSelResId;
    private int imageNorResId;
    private String textViewText;
    private Fragment mFragment;

    public TabViewChild(int imageSelResId, int imageNorResId, String textViewText, Fragment fragment) {
        this.imageSelResId = imageSelResId;
        this.imageNorResId = imageNorResId;
        this.textViewText = textViewText;
        this.mFragment = fragment;
    }

    public int getImageSelResId() {
        return imageSelResId;
    }

    public int getImageNorResId() {
        return imageNorResId;
    }

    public String getTextViewText() {
        return textViewText;
    }

    /**
     * This always returns the same fragment object given to the constructor; a new one is never
     * created.
     */
    public Fragment getmFragment() {
        return mFragment;
    }
}
