/*
 * Draws a round gauge filled to a percentage, with two drifting sine waves on the surface.
 * setProgress clamps the level and asks for a redraw. onDraw fits the largest centred square into
 * the padded area and clips to its circle. It then works out the water line and the wave phase
 * from the animation clock, draws a faint back wave and an opaque front wave, and strokes the
 * border outside the clip. While the level is strictly between 0 and 100, each frame schedules the
 * next one. The Paint and Path fields are reused for every frame, and the paths are reset before
 * each use.
 */
package com.cydetro.jiwen.ui.widgets.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cydetro.jiwen.R;

/**
 * Round "water ball": the circle is filled with water up to the given percent, and the surface
 * moves as two sine waves drifting sideways.
 */
public class WaveView extends View {

    /** Time for a wave to move one wavelength, in ms. */
    private static final long WAVE_PERIOD = 2000;

    /**
     * Both waves use the app colour and differ only in alpha (90 behind, 200 in front), so the
     * back wave shows through as a lighter band.
     */
    private final Paint backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();
    private int progress;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = ContextCompat.getColor(context, R.color.common_app_color);
        frontWavePaint.setColor(color);
        frontWavePaint.setAlpha(200);
        backWavePaint.setColor(color);
        backWavePaint.setAlpha(90);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2 dp in pixels; at density 3 this gives 6 px.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Water level in percent, 0 to 100.
     */
    public void setProgress(int progress) {
        // Clamps, so 150 becomes 100 and -5 becomes 0. The redraw request restarts the animation
        // loop, which onDraw stops at 0 or 100.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidateOnAnimation();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        float radius = size / 2f;
        float cx = left + radius;
        float cy = top + radius;

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // Phase comes from the animation clock, not a counter, so wave speed does not depend on
        // frame rate. For example, now = 5500 gives 5500 % 2000 = 1500 and phase 0.75.
        long now = AnimationUtils.currentAnimationTimeMillis();
        float phase = (now % WAVE_PERIOD) / (float) WAVE_PERIOD;
        // Screen y grows downward. With top 0, size 200 and progress 30, the level is 0 + 200 ×
        // 0.7 = 140.
        float level = top + size * (1f - progress / 100f);
        // The surface is flat when empty or full, so the ball looks exactly empty or full.
        // Otherwise the amplitude is 4% of size, e.g. 8 px for 200.
        float amplitude = progress == 0 || progress == 100 ? 0 : size * 0.04f;
        // The back wave is drawn first and shifted a quarter wavelength, so its crests sit between
        // the front wave's.
        drawWave(canvas, left, size, level, amplitude, phase + 0.25f, backWavePaint);
        drawWave(canvas, left, size, level, amplitude, phase, frontWavePaint);
        // The clip is restored before the border is drawn, so the border is not cut by the circle
        // clip.
        canvas.restore();

        // A stroke is centred on its path. Shrinking the radius by half the stroke width keeps the
        // outer edge on the circle.
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);

        // The next frame is requested only while partly filled, so an empty or full ball stops
        // animating.
        if (progress > 0 && progress < 100) {
            postInvalidateOnAnimation();
        }
    }

    /** Fills below a sine curve of one wavelength per view width, shifted by phase (0..1). */
    private void drawWave(Canvas canvas, float left, float size, float level, float amplitude,
                          float phase, Paint paint) {
        wavePath.reset();
        // The shape closes far below the circle (level + 2 × size), so everything under the curve
        // inside the clip is filled.
        float bottom = level + size * 2;
        wavePath.moveTo(left, bottom);
        // The curve is 40 straight segments, 41 points from the left edge to the right.
        int steps = 40;
        for (int i = 0; i <= steps; i++) {
            float x = left + size * i / steps;
            // i / steps runs from 0 to 1, one full period across the width. Adding the phase moves
            // the crests left as time grows.
            double angle = 2 * Math.PI * (i / (double) steps + phase);
            float y = (float) (level + amplitude * Math.sin(angle));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(left + size, bottom);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
