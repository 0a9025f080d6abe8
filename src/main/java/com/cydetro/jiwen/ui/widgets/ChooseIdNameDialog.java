/*
 * A dialog that shows a caller-supplied list of IdNameBean items as tags in one flow row, under a
 * fixed title. onCreate inflates the layout and creates the adapter over dataList. setData
 * replaces the items and setTagSelect marks one of them; both use the adapter directly, so they
 * must run after the dialog is created, for example after show(). Tapping a tag selects it, clears
 * the others, passes it to the listener if one is set and closes the dialog.
 */
package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

public class ChooseIdNameDialog extends Dialog {

    private Activity mContext;
    private OnTagClickListener listener;//注册标签点击事件的监听器
    TagFlowLayout gradeLayout;
    TextView titleTv;
    /**
     * Owned by the dialog: setData copies the caller's elements into it, so later changes to the
     * caller's list itself are not seen.
     */
    List<IdNameBean> dataList = new ArrayList<>();

    TagAdapter<IdNameBean> gradeAdapter;

    public interface OnTagClickListener {

        void onClick(Dialog dialog, IdNameBean idNameBean);
    }

    /**
     * This constructor and the protected one leave listener null, so a tag click only closes the
     * dialog.
     */
    public ChooseIdNameDialog(Activity context) {
        super(context, R.style.myDialogTheme);
        this.mContext = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ChooseIdNameDialog(Activity context, OnTagClickListener listener) {
        super(context, R.style.stardialog);
        this.mContext = context;
        this.listener = listener;
    }

    protected ChooseIdNameDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_subject, null));
        Window window = getWindow();
        // 获取对话框当前的参数值
        WindowManager m = mContext.getWindowManager();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        // 设置位置
        window.setGravity(Gravity.CENTER);
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.9); // 宽度为屏幕宽度90%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        gradeLayout = (TagFlowLayout) findViewById(R.id.subjectLayout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        // The title text is set here regardless of what setData later supplies.
        titleTv.setText("选择年级");
        gradeAdapter = new TagAdapter<IdNameBean>(dataList) {

            @Override
            public View getView(FlowLayout parent, int position, final IdNameBean idNameBean) {
                TextView tv = (TextView) mContext.getLayoutInflater()
                        .inflate(R.layout.tv_tag_custom, gradeLayout, false);
                tv.setText(idNameBean.getName());
                if (idNameBean.isSelected()) {
                    tv.setBackgroundResource(R.drawable.tag_common_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.tag_kuang_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_9));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Other items are cleared by comparing ids, so any item sharing the
                        // clicked id stays selected too.
                        idNameBean.setSelected(true);
                        for(IdNameBean bean: dataList) {
                            if(bean.getId() != idNameBean.getId()) {
                                bean.setSelected(false);
                            }
                        }
                        gradeAdapter.notifyDataChanged();
                        if (listener != null) {
                            listener.onClick(ChooseIdNameDialog.this,idNameBean);
                        }
                        // Runs whether or not a listener is set; the redraw above is mostly lost
                        // once the dialog closes, but the beans keep their flags.
                        dismiss();
                    }
                });

                return tv;
            }
        };
        gradeLayout.setAdapter(gradeAdapter);

    }

    public void setData(List<IdNameBean> list) {
        // Clearing first means a repeated call replaces the items rather than adding to them;
        // selection flags come with the new beans as they are.
        dataList.clear();
        dataList.addAll(list);
        gradeAdapter.notifyDataChanged();
    }

    /**
     * Unlike ChooseGradeDialog.setTagSelect, this clears every non-matching item; an id that
     * matches nothing leaves all items unselected.
     */
    public void setTagSelect(int id) {
        for(IdNameBean bean: dataList) {
            if(bean.getId()==id) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        gradeAdapter.notifyDataChanged();
    }
}
