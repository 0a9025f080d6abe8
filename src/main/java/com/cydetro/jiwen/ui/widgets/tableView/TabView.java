/*
 * Inflates a layout holding a tab bar and a fragment container into itself, then builds one bar
 * item per TabViewChild on each setTabViewChild call. Icons and titles are kept in lists that
 * match tabChildren index for index. selectTab uses them to restyle every tab, and the click
 * listeners use them to report the tapped one. selectTab is the only place that changes
 * currentPosition and swaps the container's fragment. It needs the FragmentManager passed to
 * setTabViewChild; without one, only the bar is restyled.
 */
package com.cydetro.jiwen.ui.widgets.tableView;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.jiwen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment container above a bottom bar of icon + title tabs. Only the selected tab's fragment is
 * in the container (the others are removed, so a fragment is resumed only while its tab shows).
 * Tapping a tab swaps the fragment and the selected icon and title colour.
 */
public class TabView extends LinearLayout {

    private final LinearLayout tabBar;
    /**
     * tabChildren, tabIcons and tabTitles are cleared and refilled together in setTabViewChild, so
     * their sizes and order match.
     */
    private final List<TabViewChild> tabChildren = new ArrayList<>();
    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTitles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int defaultPosition;
    /**
     * -1 means no tab is shown, so the first selectTab call after setTabViewChild never returns
     * early.
     */
    private int currentPosition = -1;
    private OnTabChildClickListener onTabChildClickListener;
    private final int selectedTextColor;
    private final int normalTextColor;

    public interface OnTabChildClickListener {
        void onTabChildClick(int position, ImageView tabIcon, TextView tabTitle);
    }

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_tab_view, this, true);
        tabBar = (LinearLayout) findViewById(R.id.widget_tab_bar);
        selectedTextColor = ContextCompat.getColor(context, R.color.common_app_color);
        normalTextColor = ContextCompat.getColor(context, R.color.text_gray_9);
    }

    /**
     * Tab selected by the next setTabViewChild call.
     */
    public void setTabViewDefaultPosition(int position) {
        defaultPosition = position;
    }

    /**
     * Replaces all tabs and shows the fragment of the default position. Fragments of an earlier
     * call are removed from the container.
     */
    public void setTabViewChild(List<TabViewChild> children, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Copied into the view's own list; a null list counts as no tabs.
        tabChildren.clear();
        if (children != null) {
            tabChildren.addAll(children);
        }
        tabBar.removeAllViews();
        tabIcons.clear();
        tabTitles.clear();
        // Reset so selectTab does not skip the default tab when it has the same index as the tab
        // shown before this call.
        currentPosition = -1;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabChildren.size(); i++) {
            TabViewChild child = tabChildren.get(i);
            View item = inflater.inflate(R.layout.widget_tab_view_item, tabBar, false);
            ImageView icon = (ImageView) item.findViewById(R.id.widget_tab_icon);
            TextView title = (TextView) item.findViewById(R.id.widget_tab_title);
            icon.setImageResource(child.getImageNorResId());
            title.setText(child.getTextViewText());
            title.setTextColor(normalTextColor);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs even when the tapped tab is already selected; selectTab
                    // then returns without changes.
                    selectTab(position);
                    if (onTabChildClickListener != null) {
                        onTabChildClickListener.onTabChildClick(position, tabIcons.get(position),
                                tabTitles.get(position));
                    }
                }
            });
            tabBar.addView(item);
            tabIcons.add(icon);
            tabTitles.add(title);
        }

        if (tabChildren.isEmpty()) {
            removeContainerFragments();
            return;
        }
        int position = defaultPosition;
        // An out-of-range default falls back to the first tab: default 3 with two tabs selects tab
        // 0.
        if (position < 0 || position >= tabChildren.size()) {
            position = 0;
        }
        selectTab(position);
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        onTabChildClickListener = listener;
    }

    private void selectTab(int position) {
        // Tapping the shown tab again keeps its fragment instead of replacing it once more.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (int i = 0; i < tabChildren.size(); i++) {
            boolean selected = i == position;
            TabViewChild child = tabChildren.get(i);
            tabIcons.get(i).setImageResource(selected ? child.getImageSelResId() : child.getImageNorResId());
            tabTitles.get(i).setTextColor(selected ? selectedTextColor : normalTextColor);
        }
        Fragment fragment = tabChildren.get(position).getmFragment();
        // Without a manager or a fragment for this tab, the bar changes but the container keeps
        // what it shows. commitAllowingStateLoss does not throw after the state is saved, but such
        // a change can be lost when the activity is restored.
        if (fragmentManager != null && fragment != null) {
            // replace also drops fragments left in the container by an earlier call or by a
            // restored activity state
            fragmentManager.beginTransaction()
                    .replace(R.id.widget_tab_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void removeContainerFragments() {
        if (fragmentManager == null) {
            return;
        }
        // Only the fragment now in the container is removed; this runs when the new tab list is
        // empty.
        Fragment shown = fragmentManager.findFragmentById(R.id.widget_tab_container);
        if (shown != null) {
            fragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }
}
