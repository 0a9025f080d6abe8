/*
 * Generic in-app browser screen. The static WEB_SHOW_TYPE, set before launch, picks the page
 * title, the URL under EDU_URL and whether the header and bottom bar show. initData maps the type
 * to webUrl and then calls initWeb, which configures the WebView, loads the page and wires
 * navigation. Certain loaded URLs close the screen, one of them with result code 1001. On the
 * invite page, the bottom bar buttons share student or teacher invite links, and the right header
 * text opens a rules dialog. Back first walks the WebView history, with special handling for the
 * idiom game page.
 */
package com.cydetro.jiwen.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.ui.widgets.SharePopwindow;
import com.cydetro.jiwen.util.SPUtil;

public class WebShowActivity extends BaseActivity {

    /**
     * Static and mutable, so the value set by the last caller applies to every later launch.
     * Values 1 to 8 match the constants below. Any other value gives a null title and leaves
     * webUrl null.
     */
    public static int WEB_SHOW_TYPE = 0;
    public static final int WEB_INVITE_TYPE = 1;
    public static final int WEB_MANUAL_TYPE = 2;
    public static final int WEB_AGREEMENT_TYPE = 3;
    public static final int WEB_CERT_TYPE = 4;
    public static final int WEB_BOOK_READ= 5;
    public static final int WEB_RECHARGE_PROTOCOL= 6;
    public static final int WEB_INVITE_INSTRUCTION= 7;
    public static final int WEB_CY_GAME= 8;

    /**
     * Static switch for the agreement page: 0 loads type=0 and any other value loads type=1.
     */
    public static int IS_SERVICE_RIGHT = 0;
    //主站url
    String EDU_URL = "http://www.edu-site.example";


    /**
     * Both invite URLs are built when the activity instance is created, from the invite code and
     * user name stored at that moment.
     */
    String studentInviteUrl = EDU_URL+"/customerIndex/studentInviteAndReg?code="+ SPUtil.stringOut("invite_code")+"&name="+SPUtil.getUserName();
    String teacherInviteUrl = EDU_URL+"/customerIndex/teacherInviteAndReg?code="+SPUtil.stringOut("invite_code")+"&name="+ SPUtil.getUserName();

    @BindView(R.id.select_web)
    WebView h5WebView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    private String webUrl;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_show;
    }


    @Override
    public String titleName() {
        String name = null;
        // With no matching case, name stays null and is returned as the title.
        switch (WEB_SHOW_TYPE) {
            case WEB_INVITE_TYPE:
                name = "邀请有礼";
                break;
            case WEB_MANUAL_TYPE:
                name = "操作手册";
                break;
            case WEB_AGREEMENT_TYPE:
                name = "用户协议";
                break;
            case WEB_CERT_TYPE:
                name = "信用规则";
                break;
            case WEB_BOOK_READ:
                name = "学吧";
                break;
            case WEB_RECHARGE_PROTOCOL:
                name = "即问充值用户协议";
                break;
            case WEB_INVITE_INSTRUCTION:
                name = "如何邀请赚钱";
                break;
            case WEB_CY_GAME:
                name = "成语消消乐";
                break;
        }
        return name;
    }

    @Override
    protected void initData() {
        switch (WEB_SHOW_TYPE) {
            case WEB_INVITE_TYPE:
                // Only the invite type shows the bottom share bar and the right header text, which
                // opens the rules dialog handled in onViewClicked.
                ll_bottom.setVisibility(View.VISIBLE);
                mHeadRightText.setVisibility(View.VISIBLE);
                mHeadRightText.setText("规则");
                mHeadRightText.setTextColor(getResources().getColor(R.color.text_gray_9));
                webUrl = EDU_URL+"/customerIndex/invitation?id="+SPUtil.getUserId()+"&type=2";
                break;
            case WEB_MANUAL_TYPE:
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                webUrl = EDU_URL+"/customerIndex/jumpToStudentCaoZuoApp";
                break;
            case WEB_AGREEMENT_TYPE:
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                // For example, IS_SERVICE_RIGHT = 2 takes the else branch and loads
                // studentAgreement?type=1.
                if(IS_SERVICE_RIGHT==0){
                    webUrl= EDU_URL+"/customerIndex/studentAgreement?type=0";
                }else{
                    webUrl= EDU_URL+"/customerIndex/studentAgreement?type=1";
                }
                break;
            case WEB_CERT_TYPE:
                webUrl= EDU_URL+"/customerIndex/commissionRules";
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                break;
            case WEB_BOOK_READ:
                // The book page and the game page are the only types that hide the whole header.
                setHeadVisibility(View.GONE);
                // bookId comes from the stored int SELECT_READ_BOOK_GRADE.
                webUrl= EDU_URL+"/customerIndex/listRead?bookId="+SPUtil.intOut("SELECT_READ_BOOK_GRADE");
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                break;
            case WEB_RECHARGE_PROTOCOL:
                webUrl= EDU_URL+"/customerIndex/topUpAgreement";
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                break;
            case WEB_INVITE_INSTRUCTION:
                webUrl= EDU_URL+"/customerIndex/jumpToInvitationProcess";
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                break;
            case WEB_CY_GAME:
                setHeadVisibility(View.GONE);
                // The game page receives the stored token as an Authorization query parameter.
                webUrl=EDU_URL+"/customerIndex/game/idiom/jumpToGameStartPage?Authorization="+SPUtil.getToken();
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                break;
        }
        // Must run after the switch because initWeb loads whatever webUrl holds.
        initWeb();
    }


    @OnClick({R.id.text_right, R.id.txt_student, R.id.txt_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_student:
                // The final argument tells SharePopwindow which audience the link is for: 2 for
                // student, 1 for teacher.
                showSharePop(studentInviteUrl,2);
                break;
            case R.id.txt_teacher:
                showSharePop(teacherInviteUrl,1);
                break;
            case R.id.text_right:
                // Static rules text; the show, cancel and dismiss listeners have empty bodies, so
                // closing the dialog has no side effects.
                new MaterialDialog.Builder(WebShowActivity.this)
                        .title("即问邀请规则")
                        .content("一、推荐奖励：\n" +
                                " 1.首次交易奖励 15元（注册成功，并且被邀请者产生首次支付的订单，订单上课时间在15分钟以上，直接奖励15元但没有提成，奖励将累计在余额中，" +
                                "可提现，首单奖励无提拥）。\n" +
                                "2.一线单 1.2元/单，二线单0.5元/单 （每单交易时长必须在15分钟以上）。\n" +
                                "3.一线单 0.5元/单，二线单0.3元/单 （每单交易时长为5-15分钟，含15分钟，低于5分钟将不能获得提成。\n" +
                                "备注：\n" +
                                "（1）一线单：邀请码被直接关联，此被邀请者产生的订单称为一线单; \n" +
                                "（2）二线单：一线单的被邀请者邀请的被邀请者所产生的订单称之为下线单; \n" +
                                "（3）所有被邀请者均不能重复，如有重复只算其中一个被邀请关系。 \n" +
                                "二、股权奖励：\n" +
                                "您一旦获得股权奖励意味着您将成为本公司的股东，将会获得相关的股权证书和享有相关股东权益，股权奖励条件：\n" +
                                "1.推荐学生总人数排在公司前5%的介绍人将获得公司股权 （推荐学生数不低于50人，被推荐人每月在“即问”平台上课次数不低于4次，每次不低20分钟，低于此标准者不列入评估范围）。\n" +
                                "2.第一年的奖励基数为2000股；第二年的奖励基数为1000股；第三年的奖励基数为1000股。\n" +
                                "三、邀请违规判定标准：\n" +
                                "1.只有注册，没有交易，判定为无效邀请。 \n" +
                                "2.课堂进行时自说自话，文不对题，判定为无效交易，并列为刷单行为。 \n" +
                                "3.学生有投诉情况发生并成立，判定无效交易。\n" +
                                "4.无效交易将不能参与以上的奖励条款。")
                        .positiveText("确定")
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 分享
     *
     * @param type 1 老师，2 学生
     */
    private void showSharePop(String url,int type) {
        // Passes the invite URL, the stored user name and the audience type to the popup, which is
        // anchored like the one in SetActivity.
        SharePopwindow spw = new SharePopwindow(this,0,url,SPUtil.getUserName(),type);
        spw.showAtLocation((View) findViewById(R.id.view),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings webSettings = h5WebView.getSettings();
        // JavaScript is required by the loaded pages; the lint warning is suppressed by the
        // annotation above.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        h5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing /html/html finishes with result code 1001 and an empty Intent.
                // The book-list and idiom return URLs finish with no result set. Any other URL is
                // loaded in this same WebView. The method always returns true, so the system
                // browser is never used.
                if (url != null && url.contains("/html/html")) {
                    Intent data = new Intent();
                    WebShowActivity.this.setResult(1001, data);
                    WebShowActivity.this.finish();
                } else if(url != null && url.contains("/returnBooksList.html")) {
                    WebShowActivity.this.finish();
                } else if(url != null && url.contains("/returnIdiom.html")) {
                    WebShowActivity.this.finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        h5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden only at exactly 100; any lower value shows it and sets its
                // progress.
                if (progress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(progress);
                }
            }
        });
        h5WebView.canGoBack();
        h5WebView.loadUrl(webUrl);

        h5WebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed by stepping back in page history. For the game type it returns
                // false, so the key goes on to onBackPressed, and the same happens when there is
                // no history.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && h5WebView.canGoBack()) {
                    if (WEB_SHOW_TYPE == WEB_CY_GAME) {
                        return false;
                    }
                    h5WebView.goBack();   //后退
                    return true;    //已处理
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the game page Back leaves only when there is no history; while history exists the
        // press is ignored. For example, after one in-game navigation, Back does nothing.
        if (WEB_SHOW_TYPE == WEB_CY_GAME) {
            if (!h5WebView.canGoBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy, and the field is nulled so the activity
        // drops its reference.
        super.onDestroy();
        h5WebView.destroy();
        h5WebView = null;
    }
}
