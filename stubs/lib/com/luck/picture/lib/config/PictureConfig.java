// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig).
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of the picker. */
    public static final int CHOOSE_REQUEST = 188;
    /** Result Intent extra holding the selection (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
