/*
 * Shows a centered pop-up with three fixed teacher-type tags and reports the tapped one to a
 * callback, marking it as the single selected tag before the dialog closes. It reuses the
 * subject-choice layout and only replaces its title text. onCreate fills subjectList, inflates and
 * sizes the window, then builds the adapter, whose views color each tag from its bean's selected
 * flag. setTagSelect lets a caller pre-mark a tag, but only once onCreate has created the adapter
 * and the list.
 */
package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class ChooseTeachDialog extends Dialog {

    private Activity mContext;


    /**
     * Holds three entries with ids 0, 1 and 2, so here a list position and the entry's id are the
     * same number.
     */
    List<IdNameBean> subjectList = new ArrayList<>();

    TagFlowLayout subjectLayout;
    /**
     * Kept as a field so the click handler and setTagSelect can ask it to redraw after flags
     * change; it stays null until initView runs.
     */
    TagAdapter<IdNameBean> subjectAdapter;

    TextView titleTv;

    private OnTagClickListener listener;


    public ChooseTeachDialog(Activity context) {
        super(context, R.style.myDialogTheme);
        mContext = context;
    }

    public ChooseTeachDialog(Activity context, OnTagClickListener listener) {
        super(context, R.style.stardialog);
        mContext = context;
        this.listener = listener;
    }


    /**
     * @param context        context
     * @param cancelable     是否可取消
     * @param cancelListener dialog监听器
     */
    protected ChooseTeachDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initData();
        // Same layout as the subject dialog; initView retitles it.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_subject, null));
        Window dialogWindow = getWindow();
        WindowManager m = mContext.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER); //设置居中
        // Width is 90 percent of the display width, e.g. 720 px gives (int) 648.0 = 648.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.9); //宽度设置为屏幕的0.9
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initData() {
        // Cleared so a repeated onCreate starts again from three fresh, unselected beans.
        subjectList.clear();
        subjectList.add(new IdNameBean(0, "全部老师"));
        subjectList.add(new IdNameBean(1, "在校名师"));
        subjectList.add(new IdNameBean(2, "名校学霸"));
    }

    private void initView() {
        subjectLayout = (TagFlowLayout) findViewById(R.id.subjectLayout);

        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("选择教师类型");
        subjectAdapter = new TagAdapter<IdNameBean>(subjectList) {

            @Override
            public View getView(FlowLayout parent, int position, final IdNameBean idNameBean) {
                TextView textView = (TextView) mContext.getLayoutInflater().inflate(R.layout.tv_tag_custom,
                        subjectLayout, false);
                textView.setText(idNameBean.getName());

                // Selected tags are drawn filled blue with white text, all others outlined blue
                // with gray text; the look is recomputed each time the adapter rebuilds the views.
                if (idNameBean.isSelected()) {
                    textView.setBackgroundResource(R.drawable.tag_common_blue);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.tag_kuang_blue);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_9));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeps a single selection: the tapped bean is set and every bean with a
                        // different id is cleared, e.g. tapping id 2 after id 0 leaves only id 2
                        // selected.
                        idNameBean.setSelected(true);
                        for (IdNameBean bean : subjectList) {
                            if (bean.getId() != idNameBean.getId()) {
                                bean.setSelected(false);
                            }
                        }
                        // Rebuilds the tags so the new colors show before the dialog closes.
                        subjectAdapter.notifyDataChanged();

                        listener.onClick(ChooseTeachDialog.this, idNameBean);

                        dismiss();
                    }
                });
                return textView;
            }
        };
        subjectLayout.setAdapter(subjectAdapter);
    }

    /**
     * Marks the entry at position 0 to 2 as selected without clearing the others, then redraws.
     * Calling it before the dialog is shown fails, since subjectAdapter is still null and the list
     * is empty.
     */
    public void setTagSelect(int position) {
        subjectList.get(position).setSelected(true);
        subjectAdapter.notifyDataChanged();
    }

    public interface OnTagClickListener {
        void onClick(Dialog dialog, IdNameBean bean);
    }

}
