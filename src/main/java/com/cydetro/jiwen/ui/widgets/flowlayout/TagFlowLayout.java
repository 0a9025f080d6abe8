package com.cydetro.jiwen.ui.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout whose children come from a TagAdapter. A tag view that has no click listener of its
 * own toggles its selection when tapped (any number may be selected); the selected ones are shown
 * with View.setSelected and reported by getSelectedList. Tag views that bring their own click
 * listener handle their state themselves.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Insertion order is the order the tags were selected in.
     */
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            // Detaches the old adapter, so its notifyDataChanged no longer rebuilds this layout.
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        // Positions from the old adapter mean nothing for the new one.
        mSelectedPositions.clear();
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * Positions (in adapter order) of the tags the user has selected.
     */
    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection through it.
        return new LinkedHashSet<>(mSelectedPositions);
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            mSelectedPositions.clear();
            return;
        }
        int count = mTagAdapter.getCount();
        // Selections beyond the new end of the list are dropped.
        Iterator<Integer> it = mSelectedPositions.iterator();
        while (it.hasNext()) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            // On notifyDataChanged the selection stays with positions, not items, so moved items
            // do not carry their selection.
            if (mSelectedPositions.contains(i)) {
                tagView.setSelected(true);
            }
            // Only views without their own listener get the toggle, and their selection is tracked
            // here.
            if (!tagView.hasOnClickListeners()) {
                final int position = i;
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(position, v);
                    }
                });
            }
            if (tagView.getLayoutParams() == null) {
                // Views with no params get wrap-content margin params. Others are converted by
                // checkLayoutParams.
                addView(tagView, generateDefaultLayoutParams());
            } else {
                addView(tagView);
            }
        }
    }

    private void toggle(int position, View tagView) {
        if (mSelectedPositions.contains(position)) {
            // Set has no remove by index, so the int is boxed and removed by value.
            mSelectedPositions.remove(position);
            tagView.setSelected(false);
        } else {
            mSelectedPositions.add(position);
            tagView.setSelected(true);
        }
    }
}
