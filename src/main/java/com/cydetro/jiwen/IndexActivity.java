/*
 * Hosts the main screen: a bottom tab bar holding four fragments (home, course, learn, my) and a
 * two-press back exit. initData finds the tab bar and builds the tabs with the first one selected.
 * When one of the public static flags has been set, onResume rebuilds the tabs at another index
 * and then clears that flag. showUpdate sets up an update check that posts parameters to an update
 * endpoint. It parses the JSON reply and lets the update manager show its dialog when a newer
 * version exists.
 */
package com.cydetro.jiwen;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.UpdateAppHttpUtil;
import com.cydetro.jiwen.my.MyFragment;
import com.cydetro.jiwen.teacher.CourseFragment;
import com.cydetro.jiwen.ui.widgets.tableView.TabView;
import com.cydetro.jiwen.ui.widgets.tableView.TabViewChild;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity {
    /**
     * Static and assigned in initData; initTabView relies on it already being set when it runs.
     */
    private static TabView myTabView;
    /**
     * Each flag asks the next onResume to reopen the tab bar at index 0, 1 or 2 respectively.
     */
    public static boolean tab1Checked = false, tab2Checked = false, tab3Checked = false;
    CourseFragment courseFragment;
    HomeFragment homeFragment;
    MyFragment myFragment;
    LearnFragment learnFragment;

    private boolean backPressed;
    private Handler handler = new Handler();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initData() {
        myTabView = findViewById(R.id.myTabView);
        initTabView(0);
        setHeadVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first set flag in this order is acted on and cleared. For example, with
        // tab2Checked and tab3Checked both true, this resume opens index 1 and the next resume
        // opens index 2.
        if (tab1Checked) {
            initTabView(0);
            tab1Checked = false;
        } else if (tab2Checked) {
            initTabView(1);
            tab2Checked = false;
        } else if (tab3Checked) {
            initTabView(2);
            tab3Checked = false;
        }
    }

    @Override
    public String titleName() {
        return null;
    }

    private void showUpdate() {
        // The downloaded package is saved under the root of external storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        //添加post请求的参数 params
        params.put("application_type", "3");

        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setUpdateUrl("abcd")
                //上传方式
                .setPost(true)
                //自定义的 HttpManager
                .setHttpManager(new UpdateAppHttpUtil())
                //添加post请求的参数 params
                .setParams(params)
                //顶部图片
                .setTopPic(R.mipmap.top_3)
                //app 保存的本地地址
                .setTargetPath(path)
                //不显示通知栏进度条
                .dismissNotificationProgress()
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {
                        //用户点击取消按钮
                    }
                }).build().checkNewApp(new UpdateCallback() {
            /**
             * 解析json
             * @param json 后台返回json字符串
             * @return UpdateAppBean
             */
            protected UpdateAppBean parseJson(String json) {
                // Fields missing from the JSON come back from optString as empty strings. If the
                // text is not valid JSON, the exception is printed and the bean is returned with
                // no fields filled.
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    JSONObject object = new JSONObject(json);
                    updateAppBean
                            //是否更新
                            .setUpdate(object.optString("update"))
                            //新版本号
                            .setNewVersion(object.optString("new_version"))
                            //下载地址
                            .setApkFileUrl(object.optString("apk_file_url"))
                            //更新内容
                            .setUpdateLog(object.optString("update_log"))
                            //大小
                            .setTargetSize(object.optString("target_size"))
                            //不强制更新
                            .setConstraint(false)
                            //新的 md5
                            .setNewMd5(object.optString("new_md51"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateAppBean;
            }

            /**
             * 有新版本 显示对话框
             *
             * @param updateApp 自定义 updateApp
             * @param manager   用来 showDialogFragment
             */
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager manager) {
                // Runs when the parsed reply reports a newer version; the manager then shows the
                // update dialog itself.
                manager.showDialogFragment();
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void noNewApp(String error) {
            }
        });
    }

    private void initTabView(int select) {
        // Every call creates fresh fragment instances and hands a new list to the tab bar, so a
        // rebuild replaces whatever state the previous fragments held.
        homeFragment = new HomeFragment();
        courseFragment = new CourseFragment();
        myFragment = new MyFragment();
        learnFragment = new LearnFragment();
        // List order defines the tab positions: 0 home, 1 course, 2 learn, 3 my. The select
        // argument refers to these positions.
        List<TabViewChild> tabViewChildList = new ArrayList<>();
        TabViewChild mainTab01 = new TabViewChild(R.mipmap.tab_home_selected, R.mipmap.tab_home_normal, getString(R.string.tab_home), homeFragment);
        TabViewChild mainTab02 = new TabViewChild(R.mipmap.tab_teacher_selected, R.mipmap.tab_teacher_normal, getString(R.string.tab_course), courseFragment);
        TabViewChild mainTab04 = new TabViewChild(R.mipmap.tab_learn_selected, R.mipmap.tab_learn_normal, getString(R.string.tab_learn), learnFragment);
        TabViewChild mainTab05 = new TabViewChild(R.mipmap.tab_my_selected, R.mipmap.tab_my_normal, getString(R.string.tab_my), myFragment);
        tabViewChildList.add(mainTab01);
        tabViewChildList.add(mainTab02);
        tabViewChildList.add(mainTab04);
        tabViewChildList.add(mainTab05);
        myTabView.setTabViewDefaultPosition(select);
        myTabView.setTabViewChild(tabViewChildList, getSupportFragmentManager());
        // The listener body is empty, so a tab click does nothing beyond TabView's own handling.
        myTabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int position, ImageView tabIcon, TextView tabTitle) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds of the first closes the activity. For example, presses
        // at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s each show the toast, because the delayed
        // task reset the flag at 2 s.
        if (backPressed) {
            finish();
        } else {
            showToast("再按一次退出");
            backPressed = true;
            // The handler belongs to the thread that created the activity, so the reset runs on
            // the same thread that reads the flag in this method.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }
}
