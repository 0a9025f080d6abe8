package com.cydetro.jiwen.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.jiwen.R;

/**
 * Reminder dialog: a picture on top, a message and one or two buttons. Each button closes the
 * dialog first and then calls its listener. Built by MaterialDialogUtil.getRemindDialog (two
 * buttons) and getOneOptionRemindDialog (one button).
 */
public class RemindDialog extends Dialog {

    private final int imgRes;
    private final String content;
    private final String leftText;
    private final String rightText;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    /**
     * Two buttons, left (e.g. "取消") and right (e.g. "查看").
     *
     * @param imgRes picture resource shown on top, 0 for none
     */
    public RemindDialog(Context context, int imgRes, String content, String leftText, String rightText,
                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The dialog uses the same myDialogTheme style as the loading dialogs.
        super(context, R.style.myDialogTheme);
        this.imgRes = imgRes;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    /**
     * A single button.
     *
     * @param imgRes picture resource shown on top, 0 for none
     */
    public RemindDialog(Context context, int imgRes, String content, String btnText,
                        View.OnClickListener listener) {
        // A null leftText is what marks the one-button form in onCreate.
        this(context, imgRes, content, null, btnText, null, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_remind);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // The dialog is 80% of the screen width; for example, 1080 px gives 864 px.
            p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }

        ImageView imgIv = (ImageView) findViewById(R.id.widget_remind_img);
        TextView contentTv = (TextView) findViewById(R.id.widget_remind_content);
        TextView leftTv = (TextView) findViewById(R.id.widget_remind_left);
        TextView rightTv = (TextView) findViewById(R.id.widget_remind_right);
        View btnDivider = findViewById(R.id.widget_remind_btn_divider);

        // An imgRes of 0 means no picture, and the image view is removed from the layout.
        if (imgRes != 0) {
            imgIv.setImageResource(imgRes);
            imgIv.setVisibility(View.VISIBLE);
        } else {
            imgIv.setVisibility(View.GONE);
        }
        contentTv.setText(content);

        // The form depends on leftText, not on leftListener. A left text with a null listener
        // still shows a button that only closes the dialog.
        if (leftText == null) {
            // One-option form: only the right button, stretched over the whole row.
            leftTv.setVisibility(View.GONE);
            btnDivider.setVisibility(View.GONE);
        } else {
            leftTv.setText(leftText);
            leftTv.setOnClickListener(new ButtonClick(leftListener));
        }
        rightTv.setText(rightText);
        rightTv.setOnClickListener(new ButtonClick(rightListener));
    }

    /**
     * Every button goes through this class, so each one closes the dialog even when its listener
     * is null.
     */
    private class ButtonClick implements View.OnClickListener {
        private final View.OnClickListener target;

        ButtonClick(View.OnClickListener target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the listener runs.
            dismiss();
            if (target != null) {
                target.onClick(v);
            }
        }
    }
}
