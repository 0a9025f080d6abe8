/*
 * Opens the web-page screen once per type value and checks its title and the URL its WebView last
 * loaded. It then exercises the invite type's share popup and rules dialog, and decodes the QR
 * image on the invite-code screen with ZXing. The type travels through the static WEB_SHOW_TYPE
 * field, so it must be set before each build. The loop relies on types 1 to 8 matching the order
 * of the table's rows.
 */
package com.cydetro.jiwen.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.util.SPUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages by type, the invite page's share popup and rules, and the invite code's QR. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String SITE = "http://www.edu-site.example/customerIndex/";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * The static stays set across builds, so it is assigned right before setup each time for the
     * built screen to pick it up.
     */
    private WebShowActivity open(int type) {
        WebShowActivity.WEB_SHOW_TYPE = type;
        return Robolectric.buildActivity(WebShowActivity.class).setup().get();
    }

    @Test
    public void eachTypeShowsItsTitleAndPage() {
        StandInServerRule.logIn();
        // Stores grade 8 as the selected reading book, which the study page's URL carries as
        // bookId=8.
        SPUtil.intIn("SELECT_READ_BOOK_GRADE", 8);
        String[][] pages = {
                {"邀请有礼", "invitation?id=10001&type=2"}, {"操作手册", "jumpToStudentCaoZuoApp"},
                {"用户协议", "studentAgreement?type=0"}, {"信用规则", "commissionRules"},
                {"学吧", "listRead?bookId=8"}, {"即问充值用户协议", "topUpAgreement"},
                {"如何邀请赚钱", "jumpToInvitationProcess"},
                {"成语消消乐", "game/idiom/jumpToGameStartPage?Authorization=token-13800138000"}};
        // Type n maps to row n - 1: for example type 5 expects the study title and
        // listRead?bookId=8.
        for (int type = 1; type <= pages.length; type++) {
            WebShowActivity web = open(type);
            assertEquals(pages[type - 1][0], ((TextView) web.findViewById(R.id.text_title)).getText().toString());
            WebView view = web.findViewById(R.id.select_web);
            // Each page is the site root plus its path, and some paths carry the logged-in
            // student's id or token.
            assertEquals(SITE + pages[type - 1][1], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void invitePageSharesTheLinkAndShowsTheRules() {
        StandInServerRule.logIn();
        WebShowActivity web = open(WebShowActivity.WEB_INVITE_TYPE);
        StandInServerRule.tap(web.findViewById(R.id.txt_student));
        // Robolectric records the latest popup shown in the application, which is how the share
        // menu is reached here.
        PopupWindow share = shadowOf(web.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        StandInServerRule.tap(share.getContentView().findViewById(R.id.widget_share_copy));
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the invite-and-register link, built from the invite code and the
        // student's name.
        assertEquals(SITE + "studentInviteAndReg?code=JW10001&name=小明",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TextView rules = web.findViewById(R.id.text_right);
        assertEquals("规则", rules.getText().toString());
        StandInServerRule.tap(rules);
        // The rules label opens a MaterialDialog, and ShadowDialog returns the latest dialog that
        // was shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("即问邀请规则", dialog.getTitleView().getText().toString());
    }

    @Test
    public void qrCodeCarriesTheInviteCode() throws Exception {
        StandInServerRule.logIn();
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        assertTrue(((TextView) qr.findViewById(R.id.txt_invite_code)).getText().toString().contains("JW10001"));
        // The QR view holds a BitmapDrawable, and its pixels are copied row by row into an ARGB
        // array for ZXing.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it,
        // and the result must be exactly the invite code.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("JW10001", new QRCodeReader().decode(binary).getText());
    }
}
