/*
 * Shows a centered pop-up of subject tags built from Constant.subjectMap, one tag per map entry,
 * and hands the tapped entry to a callback before closing itself. onCreate first copies the map
 * into subjectList, then inflates the layout and sizes the window, and only then wires the
 * TagFlowLayout, because the adapter needs both the filled list and the inflated views. The chosen
 * subject arrives as an IdNameBean whose id is the map key and whose name is the map value.
 */
package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.training.data.IdNameBean;
import com.cydetro.jiwen.ui.widgets.flowlayout.FlowLayout;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagAdapter;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagFlowLayout;
import com.cydetro.jiwen.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseSubjectDialog extends Dialog {

    private Activity mContext;


    /**
     * Rebuilt from the map on each onCreate; tags appear in the map's iteration order.
     */
    List<IdNameBean> subjectList = new ArrayList<>();

    TagFlowLayout subjectLayout;

    /**
     * Receives this dialog and the tapped bean; only the two-argument constructor sets it.
     */
    private OnTagClickListener listener;


    public ChooseSubjectDialog(Activity context) {
        super(context, R.style.myDialogTheme);
        mContext = context;
    }

    public ChooseSubjectDialog(Activity context, OnTagClickListener listener) {
        super(context, R.style.stardialog);
        mContext = context;
        this.listener = listener;
    }


    /**
     * @param context        context
     * @param cancelable     是否可取消
     * @param cancelListener dialog监听器
     */
    protected ChooseSubjectDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initData();
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_subject, null));
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); //设置窗口弹出动画
        WindowManager m = mContext.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER); //设置居中
        // Width is 90 percent of the display width, e.g. 1080 px gives (int) 972.0 = 972; the
        // height follows the content.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.9); //宽度设置为屏幕的0.9
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(true);
        // Must come after setContentView, because findViewById searches the inflated content.
        initView();

    }

    private void initData() {
        // Cleared first so a repeated onCreate does not append the same subjects twice.
        subjectList.clear();
        for (Map.Entry<Integer, String> entry : Constant.subjectMap.entrySet()) {
            subjectList.add(new IdNameBean(entry.getKey(), entry.getValue()));
        }
    }

    private void initView() {
        subjectLayout = (TagFlowLayout) findViewById(R.id.subjectLayout);
        TagAdapter subjectAdapter = new TagAdapter<IdNameBean>(subjectList) {

            @Override
            public View getView(FlowLayout parent, int position, final IdNameBean idNameBean) {

                // A fresh TextView per tag, inflated against subjectLayout for its layout params
                // but not attached here; the view is returned to the adapter's caller.
                TextView textView = (TextView) mContext.getLayoutInflater().inflate(R.layout.tv_tag,
                        subjectLayout, false);
                textView.setText(idNameBean.getName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback runs before dismiss, so it still receives the dialog while
                        // it is showing.
                        listener.onClick(ChooseSubjectDialog.this, idNameBean);
                        dismiss();
                    }
                });
                return textView;
            }
        };
        subjectLayout.setAdapter(subjectAdapter);
    }

    public interface OnTagClickListener {
        void onClick(Dialog dialog, IdNameBean bean);
    }

}
