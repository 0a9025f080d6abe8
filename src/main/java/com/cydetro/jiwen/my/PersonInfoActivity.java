/*
 * Shows the user's avatar and name read from SPUtil and lets the user replace the avatar or open
 * ChangeInfoActivity to edit the name. A picked photo is uploaded through ImageUtil, and
 * updateStudentInfo saves the returned URL on the server. The URL is then written to SPUtil and
 * announced as REFRESH_INFO on EventBus. The activity registers for String events in initData and
 * unregisters in onDestroy, so any REFRESH_INFO post, including its own, reloads both views from
 * SPUtil.
 */
package com.cydetro.jiwen.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 *个人信息
 */
public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.rl_up_head)
    RelativeLayout rl_up_head;

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.txt_name)
    TextView txt_name;

    @BindView(R.id.nameLayout)
    RelativeLayout nameLayout;

    /**
     * The EventBus action string; onEvent compares each posted String against it.
     */
    public static final String REFRESH_INFO = "refresh.info";

    @Override
    protected int provideContentViewId() {
        return R.layout.activiy_person_info;
    }

    @Override
    protected void initData() {
        // This registration is paired with unRegistEventBus in onDestroy.
        registEventBus();
        ImageUtil.loadCircleImage(this, SPUtil.getUserHeadImg(), img_head);
        txt_name.setText(SPUtil.getUserName());
    }

    /**
     * Receives every String posted on the default EventBus, such as the payment screen's refresh
     * string, and acts only on REFRESH_INFO.
     */
    @Subscribe
    public void onEvent(String action) {
        if (action.equals(REFRESH_INFO)) {
            ImageUtil.loadCircleImage(this, SPUtil.getUserHeadImg(), img_head);
            txt_name.setText(SPUtil.getUserName());
        }
    }

    @Override
    public String titleName() {
        return "个人信息";
    }

    @OnClick({R.id.rl_up_head,R.id.nameLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_up_head:
                // 单选模式
                ImageUtil.pickPhoto(this,1,null,true);
                break;
            case R.id.nameLayout:
                // Passes the name as currently shown so the edit screen can start from it.
                ChangeInfoActivity.startChangeInfoActivity(this, txt_name.getText().toString());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择返回
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first picked item is used, through its compressed file path; an
                    // empty selection does nothing.
                    if (!Validators.isEmpty(PictureSelector.obtainMultipleResult(data))) {
                        ImageUtil.upLoadSingleImg(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath(), new ImageUtil.ImgUpLoadListener() {
                            @Override
                            public void OnSuccess(String imgUrl) {
                                // The empty name keeps updateStudentInfo from sending studentName,
                                // so only the head image changes.
                                updateStudentInfo(imgUrl,"");
                            }

                            @Override
                            public void OnError(String error) {
                                showToast(error);
                            }

                            // Left empty because only a single image is uploaded here.
                            @Override
                            public void OnListUpSuccess(List<String> imgUrlList) {

                            }
                        });


                    }
                    break;
            }
        }
    }

    /**
     * 修改用户信息
     */
    private void updateStudentInfo(final String userImg,final String name) {
        // Each optional field is sent only when it is non-empty, so the same call can update the
        // image, the name or both, while studentId is always included.
        Map<String,String> params = new HashMap<>();
        params.put("studentId", SPUtil.getUserId());
        if (!Validators.isEmpty(userImg)) {
            params.put("studentHeadImage",userImg);
        }
        if (!Validators.isEmpty(name)) {
            params.put("studentName",name);
        }
        // The token is read directly by its SPUtil key.
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateStudentInfo(SPUtil.stringOut("TOKEN"),params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                // After the server accepts the change, only the fields that were sent are stored
                // locally, and then both views reload through the SPUtil getters.
                if (!Validators.isEmpty(userImg)) {
                    SPUtil.stringIn("USER_HEAD_URL", userImg);
                }
                if (!Validators.isEmpty(name)) {
                    SPUtil.stringIn("USER_NAME", name);
                }
                ImageUtil.loadCircleImage(PersonInfoActivity.this, SPUtil.getUserHeadImg(), img_head);
                txt_name.setText(SPUtil.getUserName());
                // Tells registered screens to refresh; because this activity is registered too,
                // its own onEvent reloads the same views again.
                EventBus.getDefault().post(PersonInfoActivity.REFRESH_INFO);
            }

            @Override
            protected void _onError(String message) {
                PersonInfoActivity.this.showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }
}
