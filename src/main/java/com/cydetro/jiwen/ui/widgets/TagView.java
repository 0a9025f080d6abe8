package com.cydetro.jiwen.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.flowlayout.FlowLayout;

/**
 * Shows a teacher's tags as wrapped chips. The tags come as one string of names separated by
 * commas (",", "，" or "、"); each bindData replaces the chips of the earlier call.
 */
public class TagView extends FlowLayout {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindData(String tagInfo) {
        // The old chips are cleared first, so an empty string also removes the previous tags.
        removeAllViews();
        if (TextUtils.isEmpty(tagInfo)) {
            setVisibility(GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String tag : tagInfo.split("[,，、]")) {
            String name = tag.trim();
            // Blank pieces from "a,,b", a trailing comma or spaces between commas make no chip.
            if (name.isEmpty()) {
                continue;
            }
            // Passing the parent without attaching lets FlowLayout turn the item's layout
            // attributes, margins included, into its params.
            TextView tv = (TextView) inflater.inflate(R.layout.widget_tag_view_item, this, false);
            tv.setText(name);
            addView(tv);
        }
        // Hidden when every piece was blank, such as " , ".
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
