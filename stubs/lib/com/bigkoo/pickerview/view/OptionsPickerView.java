// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): a dialog at
// the bottom of the screen with 取消 / 确定 and one wheel (a NumberPicker) over the options given;
// 确定 hands the picked index to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one wheel is built here, unlike the library's picker, which can show up to three linked
 * wheels.
 */
public class OptionsPickerView<T> {

    private static final String TEXT_CANCEL = "取消";
    private static final String TEXT_SUBMIT = "确定";

    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();
    private int selectedOption;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout topBar = new FrameLayout(context);
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancelBtn = createButton(context, TEXT_CANCEL, cancelColor, density);
        TextView submitBtn = createButton(context, TEXT_SUBMIT, submitColor, density);
        topBar.addView(cancelBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        topBar.addView(submitBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        // Picking only: keep the wheel's text field from opening the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        applyItems();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPickerView.this.listener != null && !items.isEmpty()) {
                    // Only the first index is real here, since the other two are always 0 and the
                    // view is null. The library instead passes every wheel's current index and the
                    // clicked view.
                    OptionsPickerView.this.listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
                }
                dialog.dismiss();
            }
        });
    }

    private static TextView createButton(Context context, String text, int color, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        applyItems();
    }

    public void setSelectOptions(int option1) {
        selectedOption = option1;
        applyItems();
    }

    private void applyItems() {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // The old labels must go before the range changes, or the wheel indexes past them.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selectedOption, labels.length - 1)));
    }

    public void show() {
        dialog.show();
    }
}
