/*
 * Shows the stored invite code as text and as a QR image, or a fallback message when there is no
 * code. initData runs the whole flow: it finds the two views, reads the code, and returns early on
 * an empty code with the image hidden. Otherwise it labels the code, converts the dp size to
 * pixels and hands both to createQRCode. createQRCode turns the ZXing bit matrix into a bitmap,
 * and a null result hides the image instead of leaving it blank.
 */
package com.cydetro.jiwen.my;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.SPConstant;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 我的二维码：邀请码的二维码和文字
 */
public class MyQRCodeActivity extends BaseActivity {

    /**
     * Side of the QR image in dp.
     */
    private static final int QR_SIZE_DP = 220;

    private ImageView img_qr_code;
    private TextView txt_invite_code;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void initData() {
        img_qr_code = findViewById(R.id.img_qr_code);
        txt_invite_code = findViewById(R.id.txt_invite_code);
        String inviteCode = SPUtil.stringOut(SPConstant.INVITE_CODE);
        if (Validators.isEmpty(inviteCode)) {
            img_qr_code.setVisibility(View.GONE);
            txt_invite_code.setText(getString(R.string.my_qr_no_code));
            return;
        }
        txt_invite_code.setText(getString(R.string.my_qr_code_label, inviteCode));
        // The dp size becomes pixels through the screen density, and the cast truncates: density
        // 3.0 gives 660 px, density 1.5 gives 330 px.
        int size = (int) (QR_SIZE_DP * getResources().getDisplayMetrics().density);
        Bitmap bitmap = createQRCode(inviteCode, size);
        // A null bitmap means encoding threw, and only the image is hidden, so the code text stays
        // readable.
        if (bitmap != null) {
            img_qr_code.setImageBitmap(bitmap);
        } else {
            img_qr_code.setVisibility(View.GONE);
        }
    }

    @Override
    public String titleName() {
        return getString(R.string.my_qr_title);
    }

    /**
     * Encodes content as a size x size QR image, black modules on white; null if it cannot be encoded.
     */
    private static Bitmap createQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII characters in the code be encoded. MARGIN 1 keeps a one-module
        // quiet zone instead of the writer's wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            LogUtil.e("MyQRCodeActivity", "QR encode failed: " + e);
            return null;
        }
        // The matrix size is read back rather than assumed to equal size, because the writer
        // enlarges the matrix when the requested size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are row-major, so module (x, y) lands at y * width + x. For example, with
            // width 660, (5, 2) is index 1325.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
