package com.cydetro.jiwen.ui.widgets.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. It keeps the list it is given (not a copy), so a
 * caller may refill that list and then call notifyDataChanged.
 * <p>
 * Subclasses are anonymous classes inside dialogs and activities that call getContext(),
 * dismiss(), listener and mContext of the enclosing class unqualified, so no member of those names
 * may be declared here.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list counts as empty in getCount.
        mTagDatas = datas;
    }

    /**
     * Package-private, so only layouts in this package can attach. The adapter holds one listener
     * at a time.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        mOnDataChangedListener = onDataChangedListener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Makes the attached TagFlowLayout rebuild all of its tag views from the current list.
     */
    public void notifyDataChanged() {
        // Does nothing while no layout is attached.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
