/*
 * Shows a full-width pop-up with a title, a cancel button and a list of options, or an empty
 * message when there are none. setData copies the options into the pop-up's own list, stores the
 * listener and refreshes the adapter. The adapter reads that list when binding and the listener
 * field when clicked, so the latest setData call governs both. Selection marks come from each
 * option's isSelected() and are never changed here; a tap only forwards the option.
 */
package com.cydetro.jiwen.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.training.data.IdNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing single-choice options under a title (textbook version, question type,
 * difficulty). The option whose isSelected() is true is marked; a tap reports the option to the
 * listener. The caller dismisses the sheet.
 */
public class TrainingSelectLayoutPop extends PopupWindow {

    /** More options than this scroll inside the sheet. */
    private static final int MAX_VISIBLE_ROWS = 6;

    private final TextView titleTv;
    private final TextView emptyTv;
    private final RecyclerView recyclerView;
    /**
     * Own copy of the caller's options, so later changes to the caller's list do not reach the
     * adapter until setData runs again.
     */
    private final List<IdNameBean> items = new ArrayList<>();
    private final OptionAdapter adapter = new OptionAdapter();
    private OnTikuSelectItemClickListener onItemClickListener;

    public interface OnTikuSelectItemClickListener {
        void itemClick(IdNameBean bean);
    }

    public TrainingSelectLayoutPop(Context context) {
        super(context);
        // Inflated without a parent, so the width and height set just below decide the window's
        // size.
        View content = LayoutInflater.from(context).inflate(R.layout.widget_pop_training_select, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable with outside touch enabled and a background set, so a tap outside or the back
        // key dismisses the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTv = (TextView) content.findViewById(R.id.widget_pop_title);
        emptyTv = (TextView) content.findViewById(R.id.widget_pop_empty);
        recyclerView = (RecyclerView) content.findViewById(R.id.widget_pop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        content.findViewById(R.id.widget_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(String title, List<IdNameBean> list, OnTikuSelectItemClickListener listener) {
        titleTv.setText(title);
        onItemClickListener = listener;
        // Cleared even for a null list, which then leaves no options and shows the empty message.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // More than six options caps the list at six row heights so the rest scroll; six or fewer
        // let it wrap its rows. With a 48 px row, ten options give 288 px.
        lp.height = items.size() > MAX_VISIBLE_ROWS
                ? MAX_VISIBLE_ROWS * recyclerView.getResources().getDimensionPixelSize(R.dimen.widget_pop_row_height)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(lp);
    }

    private class OptionAdapter extends RecyclerView.Adapter<OptionHolder> {

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.widget_item_pop_training_select, parent, false);
            return new OptionHolder(view);
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            final IdNameBean bean = items.get(position);
            holder.nameTv.setText(bean.getName());
            holder.nameTv.setSelected(bean.isSelected());
            holder.checkTv.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The listener field is read at click time, so a listener passed by a later setData
            // also serves rows bound earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemClick(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView checkTv;

        OptionHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.widget_pop_item_name);
            checkTv = (TextView) itemView.findViewById(R.id.widget_pop_item_check);
        }
    }
}
