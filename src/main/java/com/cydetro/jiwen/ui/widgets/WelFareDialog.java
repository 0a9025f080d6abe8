/*
 * Builds a dialog from a layout, sizes it to 80% of the screen width and fills its text with the
 * coupon count. setContent may run before onCreate, when the text view does not exist yet. In that
 * case the count waits in freeCount and onCreate shows it; a later call updates the text directly.
 * The use button closes the dialog before calling the listener.
 */
package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydetro.jiwen.R;

/**
 * Tells the student how many free-order (免单) coupons they hold. "立即使用" closes the dialog and
 * calls the use listener; the close mark only closes it.
 */
public class WelFareDialog extends Dialog {

    private TextView contentTv;
    private int freeCount;
    private OnUseClickListener onUseClickListener;

    public interface OnUseClickListener {
        void onUseClick();
    }

    public WelFareDialog(Activity context) {
        super(context, R.style.myDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_welfare);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // 80% of the display width, e.g. 864 px on a 1080 px screen; the height follows the
            // content.
            p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }
        contentTv = (TextView) findViewById(R.id.widget_welfare_content);
        findViewById(R.id.widget_welfare_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.widget_welfare_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onUseClickListener != null) {
                    onUseClickListener.onUseClick();
                }
            }
        });
        // Shows a count given before the dialog was created, or 0 if setContent was never called.
        showContent();
    }

    /**
     * Number of free-order coupons to show; may be called before or after show().
     */
    public void setContent(int freeCount) {
        this.freeCount = freeCount;
        showContent();
    }

    public void setOnUseClickListener(OnUseClickListener onUseClickListener) {
        this.onUseClickListener = onUseClickListener;
    }

    private void showContent() {
        // contentTv is null until onCreate, so earlier calls only store the count.
        if (contentTv != null) {
            contentTv.setText(getContext().getString(R.string.widget_welfare_content, freeCount));
        }
    }
}
