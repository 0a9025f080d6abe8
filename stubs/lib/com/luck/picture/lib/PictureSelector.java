// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector). Picking goes through the
// system picker (ACTION_GET_CONTENT) started on the given Activity; obtainMultipleResult turns its
// answer into LocalMedia, copying each picture into PictureFileUtils' cache folder. The preview is
// a full-screen dialog over the Activity.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";

    // What the last forResult asked for; the system picker's answer carries none of it.
    private static Context pendingContext;
    private static int pendingMax = 1;
    private static boolean pendingCompress;
    private static List<LocalMedia> pendingSelection = new ArrayList<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        // The mimeType argument is ignored here and the picker always asks for images, whereas the
        // real library uses it to choose which kinds of media its own gallery shows.
        return new PictureSelectionModel(this);
    }

    Activity getActivity() {
        return activity;
    }

    static void setPending(Context context, int max, boolean compress, List<LocalMedia> selection) {
        pendingContext = context.getApplicationContext();
        pendingMax = max;
        pendingCompress = compress;
        pendingSelection = selection == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selection);
    }

    /**
     * The whole selection: the pictures passed to selectionMedia followed by the newly picked ones,
     * at most maxSelectNum (a single pick replaces the old one when maxSelectNum is 1). Empty for a
     * null Intent.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        Serializable stored = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (stored instanceof List) {
            return new ArrayList<>((List<LocalMedia>) stored);
        }
        // Without the stored extra, this stub reads the URIs the system picker answered with; the
        // real method reads only that extra and gives an empty list when it is absent.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (pendingMax > 1) {
            result.addAll(pendingSelection);
        }
        // The real gallery stops the user at the limit, but here surplus URIs are dropped. With
        // maxSelectNum 3, two earlier picks and four new URIs, only the first URI that copies
        // without error is added.
        for (int i = 0; i < uris.size() && result.size() < Math.max(pendingMax, 1); i++) {
            LocalMedia media = toLocalMedia(uris.get(i), i);
            if (media != null) {
                result.add(media);
            }
        }
        // Kept in the Intent so a second call gives the same files.
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        return new ArrayList<>(result);
    }

    /** A result Intent carrying this selection, as the picker returns it. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    private static LocalMedia toLocalMedia(Uri uri, int index) {
        LocalMedia media = new LocalMedia();
        if (pendingContext == null) {
            if (!"file".equals(uri.getScheme())) {
                return null;
            }
            media.setPath(uri.getPath());
        } else {
            try {
                File copy = PictureFileUtils.copyToCache(pendingContext, uri, index);
                media.setPath(copy.getAbsolutePath());
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "cannot read " + uri, e);
                return null;
            }
        }
        // No compression is done: compressPath names the same cached copy, while the real library
        // writes a separate compressed file.
        if (pendingCompress) {
            media.setCompressPath(media.getPath());
        }
        return media;
    }

    /** Shows the pictures full screen starting at position; a tap closes the preview. */
    public void externalPicturePreview(int position, final List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        // The real library opens its own preview Activity for this call; this stub shows a Dialog
        // instead.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        final TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LocalMedia media = medias.get(pos);
                String src = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                Glide.with(activity).load(src).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                indicator.setText((pos + 1) + "/" + medias.size());
            }
        });
        int start = Math.max(0, Math.min(position, medias.size() - 1));
        pager.setCurrentItem(start, false);
        indicator.setText((start + 1) + "/" + medias.size());
        root.addView(pager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(indicator, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }
}
