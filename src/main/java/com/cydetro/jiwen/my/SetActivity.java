/*
 * Settings screen that shows the stored phone number and the app version, and routes taps to
 * password change, the about page, logout or an update check. Butter Knife fills the view fields
 * and sends clicks to onViewClicked. Logout runs in a fixed order: it removes the push alias,
 * clears stored preferences, closes every tracked activity, opens login and then finishes this
 * screen. The update check posts a request through UpdateAppManager and parses the JSON reply into
 * an UpdateAppBean. The manager then shows an update dialog or a toast.
 */
package com.cydetro.jiwen.my;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.ActivityManager;
import com.cydetro.jiwen.ChangePasswordActivity;
import com.cydetro.jiwen.LoginActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.UpdateAppHttpUtil;
import com.cydetro.jiwen.ui.widgets.SharePopwindow;
import com.cydetro.jiwen.util.CommonUtils;
import com.cydetro.jiwen.util.SPUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {

    @BindView(R.id.rl_changePhone)
    RelativeLayout rl_changePhone;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.rl_changePwd)
    RelativeLayout rl_changePwd;
    @BindView(R.id.txt_version)
    TextView txt_version;
    @BindView(R.id.bt_quit)
    Button bt_quit;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set;
    }

    @Override
    public String titleName() {
        return "设置";
    }

    @Override
    protected void initData() {
        // The phone number is read from SPUtil preferences; the logout branch below clears those
        // preferences.
        txt_phone.setText(SPUtil.getUserPhone());
        // Prefixes the installed version name, so a version name of 1.2.0 is shown as "v1.2.0".
        txt_version.setText("v"+CommonUtils.getLocalVersionName(mContext));
    }

    @OnClick({R.id.rl_changePhone, R.id.rl_changePwd, R.id.bt_quit, R.id.rl_about,R.id.rl_nowVersion})
    public void onViewClicked(View view) {
        // Ids in the @OnClick list that have no case here do nothing when tapped.
        switch (view.getId()) {
            case R.id.rl_changePwd:
                intentActivity(ChangePasswordActivity.class);
                break;
            case R.id.bt_quit:
                // Removes this device's JPush alias, passing 1 as the sequence number, so pushes
                // aimed at the logged-out user's alias stop arriving.
                JPushInterface.deleteAlias(this, 1);
                SPUtil.clearAll();
                // Closes the tracked activities before LoginActivity starts, so Back from login
                // cannot return to screens of the old session.
                ActivityManager.getAppManager().finishAllActivity();
                intentActivity(LoginActivity.class);
                finish();


                break;
            case R.id.rl_about:
                intentActivity(AboutUsActivity.class);
                break;
            case R.id.rl_nowVersion:
                showUpdate();
                break;
        }
    }

    private void showSharePop() {
        // Opens the share popup anchored at the bottom centre of the R.id.view view.
        SharePopwindow spw = new SharePopwindow(this,0);
        spw.showAtLocation((View) findViewById(R.id.view),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private void showUpdate() {
        // The update library uses the external storage root as the download target path.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        Map<String, String> mapParams = new HashMap<>();
        // Sent as a POST parameter of the update request, together with the URL set below.
        mapParams.put("application_type", "4");
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //升级地址
                .setUpdateUrl("abcd")
                //补充参数
                .setPost(true)
                .setParams(mapParams)
                .setTopPic(R.mipmap.top_5)
                .setTargetPath(path)
                .dismissNotificationProgress()
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {

                    }
                })
                .build()
                //自定义与升级的回调
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // A new bean is returned even if parsing fails, so a malformed reply
                        // yields a bean with no fields set instead of an exception.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        JSONObject object;
                        try {
                            object = new JSONObject(json);
                            // optString gives an empty string for any missing key, so absent
                            // fields never throw; the forced-update flag is always false
                            // regardless of the reply.
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(object.optString("update"))
                                    //（必须）新版本号，
                                    .setNewVersion(object.optString("new_version"))
                                    //（必须）下载地址
                                    .setApkFileUrl(object.optString("apk_file_url"))
                                    //（必须）更新内容
                                    .setUpdateLog(object.optString("update_log"))
                                    //大小，不设置不显示大小，可以不设置
                                    .setTargetSize(object.optString("target_size"))
                                    //是否强制更新，可以不设置
                                    .setConstraint(false)
                                    //设置md5，可以不设置
                                    .setNewMd5(object.optString("new_md51"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Called only when the library judges the parsed bean to be newer; this
                        // opens its update dialog.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void noNewApp(String error) {
                        // Shows the library's reason for not updating, such as no newer version,
                        // as a short toast.
                        Toast.makeText(SetActivity.this,error,Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
