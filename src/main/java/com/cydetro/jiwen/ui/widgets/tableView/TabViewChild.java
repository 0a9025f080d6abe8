package com.cydetro.jiwen.ui.widgets.tableView;

import android.support.v4.app.Fragment;

/**
 * One tab of a TabView: its icons for the selected and normal state, its title and the fragment
 * shown while it is selected.
 */
public class TabViewChild {

    private int imageSelReid;
    private int imageNorReid;
    private String textViewText;
    private Fragment mFragment;

    public TabViewChild(int imageSelReid, int imageNorReid, String textViewText, Fragment fragment) {
        this.imageSelReid = imageSelReid;
        this.imageNorReid = imageNorReid;
        this.textViewText = textViewText;
        this.mFragment = fragment;
    }

    public int getImageSelReid() {
        return imageSelReid;
    }

    public int getImageNorReid() {
        return imageNorReid;
    }

    public String getTextViewText() {
        return textViewText;
    }

    public Fragment getmFragment() {
        return mFragment;
    }
}
