/*
 * A dialog that lets the user pick one school grade from three rows of tags, holding grade ids
 * 1–6, 7–9 and 10–12. Each constructor fills the three GradeInfo lists. onCreate sizes the window
 * and attaches one TagAdapter per row, and each adapter draws a tag's look from that item's
 * isSelected flag. A tap marks that grade, clears every other grade in all three lists, redraws
 * the rows and hands the grade to updateStudentGrade. updateStudentGrade either saves it to the
 * server first or reports it straight to the listener, and closes the dialog in both cases.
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
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.model.GradeInfo;
import com.cydetro.jiwen.ui.widgets.flowlayout.FlowLayout;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagAdapter;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagFlowLayout;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ChooseGradeDialog extends Dialog {

    private Activity mContext;
    private OnTagClickListener listener;//注册标签点击事件的监听器
    /**
     * When true, a pick is sent to the server and the listener hears of it only if that call
     * succeeds; false in every constructor except the three-argument public one.
     */
    private boolean save2Server;

    TagFlowLayout grade_1;
    TagFlowLayout grade_2;
    TagFlowLayout grade_3;
    /**
     * These lists are the only store of selection state; the adapters render straight from the
     * same GradeInfo objects, so changing a flag here and notifying the adapter redraws the tag.
     */
    List<GradeInfo> Grade1List = new ArrayList<>();
    List<GradeInfo> Grade2List = new ArrayList<>();
    List<GradeInfo> Grade3List = new ArrayList<>();

    /**
     * Item i of each array becomes a GradeInfo whose id is i plus an offset: 1 for the first row,
     * 7 for the second, 10 for the third.
     */
    String[] grade1String = {"一年级","二年级","三年级","四年级","五年级","六年级"};
    String[] grade2String = {"七年级","八年级","九年级"};
    String[] grade3String = {"高一","高二","高三"};

    /**
     * Null until onCreate runs, which is why setTagSelect checks them before notifying.
     */
    TagAdapter<GradeInfo> mTag1Adapter;
    TagAdapter<GradeInfo> mTag2Adapter;
    TagAdapter<GradeInfo> mTag3Adapter;


    public interface OnTagClickListener {

        void onClick(Dialog dialog, GradeInfo gradeInfo);
    }

    /**
     * This constructor and the protected one leave listener null, so a pick only closes the
     * dialog.
     */
    public ChooseGradeDialog(Activity context) {
        // save2Server stays false here, so a pick never reaches the server.
        super(context, R.style.myDialogTheme);
        this.mContext = context;
        initData();
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ChooseGradeDialog(Activity context, OnTagClickListener listener, boolean save2Server) {
        // Uses a different dialog style from the one-argument constructor.
        super(context, R.style.stardialog);
        this.mContext = context;
        this.listener = listener;
        this.save2Server = save2Server;
        initData();
    }

    protected ChooseGradeDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        // No theme is passed; save2Server and listener keep their defaults.
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists were filled by the constructor, so the adapters see full data on first layout.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_grade, null));
        Window window = getWindow();
        // 获取对话框当前的参数值
        WindowManager m = mContext.getWindowManager();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        // 设置位置
        window.setGravity(Gravity.CENTER);
        // The window is 90% of the display width, truncated to int; for example a 1080 px wide
        // display gives (int)(972.0) = 972 px. The height follows the content.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.9); // 宽度为屏幕宽度90%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        // Closing by an outside tap calls neither the listener nor the server.
        setCanceledOnTouchOutside(true);

        initView();
    }

    /**
     * Called once from each constructor; the lists start empty, so each ends with 6, 3 and 3
     * items. For example the second row's "i = 2" gives id 9, and the third row's "i = 2" gives id
     * 12.
     */
    private void initData() {
        for (int i=0; i<grade1String.length; i++) {
            Grade1List.add(new GradeInfo(i+1,grade1String[i]));
        }
        for (int i=0; i<grade2String.length; i++) {
            Grade2List.add(new GradeInfo(i+7,grade2String[i]));
        }
        for (int i=0; i<grade3String.length; i++) {
            Grade3List.add(new GradeInfo(i+10,grade3String[i]));
        }


    }

    private void initView() {
        grade_1 = (TagFlowLayout) findViewById(R.id.grade_1);
        grade_2 = (TagFlowLayout) findViewById(R.id.grade_2);
        grade_3 = (TagFlowLayout) findViewById(R.id.grade_3);

        setAdapter();
    }

    private void setAdapter() {
        // The three adapters differ only in the list and row they use. A selected tag gets the
        // filled blue background and white text; any other tag gets the outlined background and
        // gray text.
        mTag1Adapter = new TagAdapter<GradeInfo>(Grade1List) {

            @Override
            public View getView(FlowLayout parent, int position, final GradeInfo gradeInfo) {
                TextView tv = (TextView) mContext.getLayoutInflater()
                        .inflate(R.layout.tv_tag_custom, grade_1, false);
                tv.setText(gradeInfo.getGradeName());
                if (gradeInfo.isSelected()) {
                    tv.setBackgroundResource(R.drawable.tag_common_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.tag_kuang_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_9));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked item is marked first, and the loop skips its id, so it stays
                        // selected while the rest of its row is cleared. The other two rows are
                        // then cleared in full, leaving exactly one grade selected across the
                        // dialog.
                        gradeInfo.setSelected(true);
                        for(GradeInfo bean: Grade1List) {
                            if(bean.getGradeId() != gradeInfo.getGradeId()) {
                                bean.setSelected(false);
                            }
                        }
                        mTag1Adapter.notifyDataChanged();
                        for(GradeInfo bean: Grade2List) {
                            bean.setSelected(false);
                        }
                        mTag2Adapter.notifyDataChanged();
                        for(GradeInfo bean: Grade3List) {
                            bean.setSelected(false);
                        }
                        mTag3Adapter.notifyDataChanged();
                        // Runs after the rows are redrawn, so the new highlight shows even if the
                        // server call then fails.
                        updateStudentGrade(gradeInfo);
                    }
                });

                return tv;
            }
        };
        grade_1.setAdapter(mTag1Adapter);

        mTag2Adapter = new TagAdapter<GradeInfo>(Grade2List) {

            @Override
            public View getView(FlowLayout parent, int position, final GradeInfo gradeInfo) {
                TextView tv = (TextView) mContext.getLayoutInflater()
                        .inflate(R.layout.tv_tag_custom, grade_2, false);
                tv.setText(gradeInfo.getGradeName());
                if (gradeInfo.isSelected()) {
                    tv.setBackgroundResource(R.drawable.tag_common_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.tag_kuang_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_9));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule for the middle row: clear the first row, mark the clicked
                        // item, clear the rest of this row and all of the third.
                        for(GradeInfo bean: Grade1List) {
                            bean.setSelected(false);
                        }
                        mTag1Adapter.notifyDataChanged();
                        gradeInfo.setSelected(true);
                        for(GradeInfo bean: Grade2List) {
                            if(gradeInfo.getGradeId() != bean.getGradeId()) {
                                bean.setSelected(false);
                            }
                        }
                        mTag2Adapter.notifyDataChanged();
                        for(GradeInfo bean: Grade3List) {
                            bean.setSelected(false);
                        }
                        mTag3Adapter.notifyDataChanged();
                        updateStudentGrade(gradeInfo);
                    }
                });

                return tv;
            }
        };
        grade_2.setAdapter(mTag2Adapter);

        mTag3Adapter = new TagAdapter<GradeInfo>(Grade3List) {

            @Override
            public View getView(FlowLayout parent, int position, final GradeInfo gradeInfo) {
                TextView tv = (TextView) mContext.getLayoutInflater()
                        .inflate(R.layout.tv_tag_custom, grade_3, false);
                tv.setText(gradeInfo.getGradeName());
                if (gradeInfo.isSelected()) {
                    tv.setBackgroundResource(R.drawable.tag_common_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.tag_kuang_blue);
                    tv.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_9));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule for the last row: clear the first two rows, then mark the
                        // clicked item and clear the rest of its own row.
                        for(GradeInfo bean: Grade1List) {
                            bean.setSelected(false);
                        }
                        mTag1Adapter.notifyDataChanged();
                        for(GradeInfo bean: Grade2List) {
                            bean.setSelected(false);
                        }
                        mTag2Adapter.notifyDataChanged();
                        gradeInfo.setSelected(true);
                        for(GradeInfo bean: Grade3List) {
                            if(gradeInfo.getGradeId() != bean.getGradeId()) {
                                bean.setSelected(false);
                            }
                        }
                        mTag3Adapter.notifyDataChanged();
                        updateStudentGrade(gradeInfo);
                    }
                });

                return tv;
            }
        };
        grade_3.setAdapter(mTag3Adapter);

    }

    /**
     * Only adds a selection and never clears the others. Ids outside 1–12 are ignored. It can be
     * called before show(); the adapters are then still null and the list state is used at first
     * layout.
     */
    public void setTagSelect(int gradeId) {
        // The id is turned into a list index by subtracting the row's offset; for example id 8
        // falls in 7–9 and selects Grade2List.get(1).
        if(gradeId >= 1 && gradeId <= 6) {
            Grade1List.get(gradeId - 1).setSelected(true);
            if(mTag1Adapter != null) {
                mTag1Adapter.notifyDataChanged();
            }
        }
        if(gradeId >= 7 && gradeId <= 9) {
            Grade2List.get(gradeId - 7).setSelected(true);
            if(mTag2Adapter != null) {
                mTag2Adapter.notifyDataChanged();
            }
        }
        if(gradeId >= 10 && gradeId <= 12) {
            Grade3List.get(gradeId - 10).setSelected(true);
            if(mTag3Adapter != null) {
                mTag3Adapter.notifyDataChanged();
            }
        }
    }

    /**
     * With save2Server the body carries the stored user id and the grade id as a decimal string
     * (id 10 becomes "10"), and the request uses the token stored under "TOKEN". The listener
     * fires only on success. On error the message is shown as a toast and the dialog still closes
     * without telling the listener.
     */
    private void updateStudentGrade(final GradeInfo gradeInfo) {
        if(save2Server) {
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("studentId", SPUtil.getUserId());
            bodyMap.put("gradeLevel",gradeInfo.getGradeId()+"");

            Observable<HttpResult<Void>> call = ApiFactory.getEducationApiSingleton().updateStudentInfo(SPUtil.stringOut("TOKEN"), bodyMap);
            HttpUtil.getInstance().toSubscribe(call, new ProgressSubscriber<Void>(getContext()) {
                @Override
                protected void _onNext(Void aVoid) {
                    if (listener != null) {
                        listener.onClick(ChooseGradeDialog.this,gradeInfo);
                    }
                    // The listener is called before dismiss, so it receives the dialog while it is
                    // still showing.
                    dismiss();
                }

                @Override
                protected void _onError(String message) {
                    MyToast.show(getContext(),message);
                    dismiss();
                }
            }, false);
        } else {
            // Local path: no request is made, the listener (if any) is told at once, and the
            // dialog closes.
            if (listener != null) {
                listener.onClick(this,gradeInfo);
            }
            dismiss();
        }
    }
}
