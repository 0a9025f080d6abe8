/*
 * Shows a three-image introduction in a ViewPager and reveals an enter button only on the last
 * page; that button opens LoginActivity and closes this screen. Once the pages are set up, the
 * screen asks for six runtime permissions through RxPermissions. When the phone-call permission
 * comes back granted, it sends a first-open report to the server containing the hashed IMEI, the
 * hashed MAC address and the Android ID. A boolean stored in SPUtil guards the report, so it is
 * sent only while that flag is unset.
 */
package com.cydetro.jiwen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.helper.ViewPagerAdapter;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.MD5;
import com.cydetro.jiwen.util.MobileInfoUtil;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Page order of the guide. onPageSelected ties the enter button to index 2, so adding or
     * removing an image here means changing that index too.
     */
    private static int[] imgs = {R.mipmap.guide_1,  R.mipmap.guide_2,  R.mipmap.guide_3};

    @BindView(R.id.in_viewpager) ViewPager vPager;
    @BindView(R.id.img_go)
    ImageView img_go;
    private ViewPagerAdapter vpAdapter;
    private ArrayList<ImageView> imageViews;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        setHeadVisibility(View.GONE);
        //存放引导页面
        ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
        imageViews = new ArrayList<ImageView>();

        ImageView imageView;
        for(int i = 0; i<imgs.length;i++){
            imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(imgs[i]);
            // FIT_XY stretches each image to the page's size without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }


        // The adapter gets the views in the same order as imgs, so position n in the pager shows
        // imgs[n].
        vpAdapter = new ViewPagerAdapter(imageViews);
        vPager.setAdapter(vpAdapter);
        // Only onPageSelected does work; the scroll callbacks below are left empty.
        vPager.setOnPageChangeListener(this);

        // Permission dialogs start as soon as the pager is ready, so they appear over the first
        // guide page.
        requirePermission();
    }

    public void onPageScrollStateChanged(int state) {
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(final int position) {
        // Index 2 is the last of the three pages. Selecting any other page hides the button again,
        // so swiping back from the end removes it. The click listener is set anew on each visit,
        // replacing the previous one.
        if(position == 2){
            //是第三页面的时候显示进入按钮
            img_go.setVisibility(View.VISIBLE);
            img_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing here takes the guide off the back stack, so pressing back on the
                    // login screen does not return to it.
                    finish();
                }
            });
        }else {
            img_go.setVisibility(View.GONE);
        }

    }

    @Override
    public String titleName() {
        return null;
    }


    @SuppressLint("checkResult")
    private void requirePermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.BLUETOOTH};

        //多个权限请求
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Three outcomes: granted; denied but the system may still ask again (a rationale
                // is wanted); or denied with "never ask again" chosen.
                if (permission.granted) {
                    //用户已经同意该权限
                    if(permission.name.equals(Manifest.permission.CALL_PHONE)){
                        //下面代码为初次打开上传数据
                        androidFirstOpen();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    MyToast.show(GuideActivity.this, "用户拒绝了该权限");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    MyToast.show(GuideActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                }
            }
        });
    }


    private void androidFirstOpen(){
        // The flag reads false until it is written at the end of this method, so the upload block
        // runs at most once while the stored value lasts.
        boolean mobileMes = SPUtil.booleanDataOut("NOT_FIRST_OPEN_APP");
        if(!mobileMes) {

            LogUtil.e("去上传信息啦");
            Map<String, String> req = new HashMap<>();
            String imei = MobileInfoUtil.getIMEI(this);
            String imeiMD5 = MD5.getStringMD5(imei);
            String mac = MobileInfoUtil.getAndroidMacAddress(this);
            // Colons are removed before hashing, so for example AA:BB:CC:DD:EE:FF is hashed as
            // AABBCCDDEEFF.
            String macTrim = mac.replace(":","");
            String macMD5 = MD5.getStringMD5(macTrim);
            // Unlike the IMEI and the MAC, the Android ID is put into the request without hashing.
            String androidID = MobileInfoUtil.getAndroidId(this);

            req.put("imei", imeiMD5);
            req.put("mac",macMD5);
            req.put("androidid",androidID);
            LogUtil.e("\nimei = "+imei+"\nimeiMD5= "+imeiMD5+"\nmac = "+mac+"\nmacTrim= "+macTrim+"\nmacMd5= "+macMD5+"\nandroidid= "+androidID);
            Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().androidFirstOpen(req);
            // The reply only goes to the log: success and failure each log a single word, and
            // nothing is shown to the user.
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this){

                @Override
                protected void _onNext(Void aVoid) {
                    LogUtil.e("成功");
                }

                @Override
                protected void _onError(String message) {
                    LogUtil.e("失败");
                }
            }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);

            // The flag is written right after the request is subscribed, not in _onNext, so it is
            // set whatever the server answers.
            SPUtil.booleanDataIn("NOT_FIRST_OPEN_APP",true);
        }
    }
}
