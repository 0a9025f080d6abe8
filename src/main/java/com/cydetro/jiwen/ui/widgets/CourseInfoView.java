/*
 * Compound view that inflates a course-info layout and fills it from a CourseInfoData holder: a
 * text block, a horizontal strip of images and a horizontal strip of member avatars. bindData
 * shows each section only when its data is non-empty and otherwise sets it to GONE, so empty
 * sections take no space. Tapping an image opens a preview of the whole image list at that image.
 * Every constructor ends in init, which looks up the child views that bindData later fills.
 */
package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.http.result.Member;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CourseInfoView extends LinearLayout {

    private TextView contentTv;
    private RecyclerView imgRecyclerView;
    private RecyclerView teamRecyclerView;
    private LinearLayout memberLayout;

    public CourseInfoView(Context context) {
        super(context);
        init();
    }

    public CourseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view itself, so the layout's children become children of this
     * LinearLayout and findViewById can reach them.
     */
    private void init() {
        inflate(getContext(), R.layout.view_course_info, this);
        contentTv = (TextView) findViewById(R.id.contentTv);
        imgRecyclerView = (RecyclerView) findViewById(R.id.imgRecyclerView);
        teamRecyclerView = (RecyclerView) findViewById(R.id.teamRecyclerView);
        memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
    }

    /**
     * Each call builds new layout managers and adapters, so binding again replaces the previous
     * content instead of adding to it.
     */
    public void bindData(final CourseInfoData data) {
        if (!Validators.isEmpty(data.getContent())) {
            contentTv.setVisibility(VISIBLE);
            contentTv.setText(data.getContent());
        } else {
            contentTv.setVisibility(GONE);
        }

        if (!Validators.isEmpty(data.getImgList())) {
            imgRecyclerView.setVisibility(VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imgRecyclerView.setLayoutManager(linearLayoutManager);

            // Image order on screen follows the order of the list.
            CommonAdapter imgAdapter = new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img,
                    data.getImgList()) {

                @Override
                protected void convert(ViewHolder holder, final String s, final int position) {
                    // Each image is loaded with rounded corners into imgIv.
                    ImageUtil.loadCorner4Image(getContext(), s, (ImageView) holder.getView(R.id.imgIv));
                    holder.getView(R.id.imgIv).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requires the view's context to be an Activity, otherwise this cast
                            // throws. The tapped position and the full list are passed so the
                            // preview opens at the tapped image, e.g. position 1 of three URLs
                            // opens the second.
                            ImageUtil.picturePreviewWithUrl((Activity) getContext(), position, data.getImgList());
                        }
                    });
                }
            };
            imgRecyclerView.setAdapter(imgAdapter);
        } else {
            imgRecyclerView.setVisibility(GONE);
        }

        // Visibility is set on memberLayout rather than on teamRecyclerView, so whatever that
        // layout holds shows or hides as one.
        if (!Validators.isEmpty(data.getMemberList())) {
            memberLayout.setVisibility(VISIBLE);

            LinearLayoutManager teamLayoutManager = new LinearLayoutManager(getContext());
            teamLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            teamRecyclerView.setLayoutManager(teamLayoutManager);
            CommonAdapter commonAdapter = new CommonAdapter<Member>(getContext(), R.layout.item_course_teammate,
                    data.getMemberList()) {

                @Override
                protected void convert(ViewHolder holder, Member member, int position) {
                    // Only each member's head image is shown, cropped to a circle.
                    ImageUtil.loadCircleImage(getContext(), member.getStudentHeadImage(), (ImageView) holder
                            .getView(R.id.memberHeadIv));
                }
            };
            teamRecyclerView.setAdapter(commonAdapter);
        } else {
            memberLayout.setVisibility(GONE);
        }
    }


    /**
     * Plain holder filled through its setters before bindData; a field left unset stays null and
     * is passed as it is to Validators.isEmpty.
     */
    public static class CourseInfoData {
        private String content;
        private List<String> imgList;
        private List<Member> memberList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public List<Member> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<Member> memberList) {
            this.memberList = memberList;
        }
    }

}
