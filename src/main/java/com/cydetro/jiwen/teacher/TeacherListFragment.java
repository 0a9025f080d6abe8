/*
 * Shows an advert image above two teacher lists. The first is a horizontal row of famous teachers
 * and the second is a vertical list of recommended teachers. initData fills each backing list with
 * ten generated names, "老师0" to "老师9". Every item shows the same test image and its name. Each
 * adapter is built over its list object directly, so the lists are cleared and refilled in place.
 */
package com.cydetro.jiwen.teacher;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeacherListFragment extends BaseFragment {
    @BindView(R.id.advertIv)
    ImageView advertIv;
    @BindView(R.id.famousRecycleView)
    RecyclerView famousRecycleView;
    @BindView(R.id.recommendRecycleView)
    RecyclerView recommendRecycleView;
    private List<String> famousTeacherList = new ArrayList<>();
    private List<String> recommendList = new ArrayList<>();
    @Override
    protected void initData() {
        advertIv.setImageResource(R.mipmap.bg_teacher_advert);
        // Cleared before refilling, so repeated initData calls keep exactly ten names instead of
        // adding ten more each time.
        famousTeacherList.clear();
        for (int i = 0; i < 10; i++) {
            famousTeacherList.add("老师"+i);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the famous teachers a sideways-scrolling row; the
        // recommended list below keeps the default vertical layout.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        famousRecycleView.setLayoutManager(linearLayoutManager);
        famousRecycleView.setAdapter(new CommonAdapter<String>(getContext(),R.layout.item_famous_teacher,famousTeacherList) {
            @Override
            protected void convert(ViewHolder holder, String teacherName, int position) {
                ImageView teacherIv = holder.getView(R.id.teacherIv);
                TextView nameTv = holder.getView(R.id.nameTv);
                teacherIv.setImageResource(R.mipmap.iv_teacher_test);
                nameTv.setText(teacherName);
            }
        });
        recommendList.clear();
        for (int i = 0; i < 10; i++) {
            recommendList.add("老师"+i);
        }
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getContext());
        recommendRecycleView.setLayoutManager(recommendLayoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        recommendRecycleView.setHasFixedSize(true);
        // With nested scrolling off, the surrounding scroll container scrolls this list together
        // with the rest of the page.
        recommendRecycleView.setNestedScrollingEnabled(false);
        recommendRecycleView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_recommend_teacher,recommendList) {
            @Override
            protected void convert(ViewHolder holder, String teacherName, int position) {
                ImageView teacherIv = holder.getView(R.id.teacherIv);
                TextView nameTv = holder.getView(R.id.nameTv);
                teacherIv.setImageResource(R.mipmap.iv_teacher_test);
                nameTv.setText(teacherName);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_teacher_list;
    }
}
