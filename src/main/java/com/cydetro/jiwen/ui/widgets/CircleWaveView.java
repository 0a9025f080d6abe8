package com.cydetro.jiwen.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cydetro.jiwen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple rings that grow from the middle of the view and fade out. addWave starts one ring;
 * start keeps new rings coming at a steady pace. Frames are only scheduled while the view is
 * attached and drawn.
 */
public class CircleWaveView extends View {

    /** How long one ring takes to grow to the edge, in ms. */
    private static final long WAVE_DURATION = 3000;
    /** Time between two rings while running, in ms. */
    private static final long WAVE_INTERVAL = 1000;
    /** Rings start at this share of the largest radius (the middle is usually covered). */
    private static final float START_RADIUS_RATIO = 0.45f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times are on the animation clock in ms. The list is append-only, so the oldest comes
     * first.
     */
    private final List<Long> waveStartTimes = new ArrayList<>();
    private final int waveColor;
    private boolean running;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        waveColor = ContextCompat.getColor(context, R.color.common_app_color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts one new ring now.
     */
    public void addWave() {
        waveStartTimes.add(AnimationUtils.currentAnimationTimeMillis());
        // This schedules the next onDraw, which draws the new ring and keeps frames coming.
        postInvalidateOnAnimation();
    }

    /**
     * Keeps adding a new ring every WAVE_INTERVAL ms.
     */
    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = AnimationUtils.currentAnimationTimeMillis();
        // This runs once per frame, so rings start at least WAVE_INTERVAL apart, at the first
        // frame after 1000 ms. With a 3000 ms life, about three rings are visible at once.
        if (running && (waveStartTimes.isEmpty()
                || now - waveStartTimes.get(waveStartTimes.size() - 1) >= WAVE_INTERVAL)) {
            waveStartTimes.add(now);
        }

        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The largest radius fits the smaller side of the padded content area.
        float maxRadius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float startRadius = maxRadius * START_RADIUS_RATIO;

        Iterator<Long> it = waveStartTimes.iterator();
        while (it.hasNext()) {
            // For example, 1500 ms after its start a ring has fraction 0.5. Its radius is halfway
            // from startRadius to maxRadius, and its alpha is (int)(255 * 0.6 * 0.5) = 76 for an
            // opaque color.
            float fraction = (now - it.next()) / (float) WAVE_DURATION;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            // A start time later than now would give a negative fraction, so it is held at the
            // start radius.
            fraction = Math.max(0f, fraction);
            float radius = startRadius + (maxRadius - startRadius) * fraction;
            int alpha = (int) (Color.alpha(waveColor) * 0.6f * (1f - fraction));
            // setColor also sets the alpha from the color, so setAlpha has to follow it.
            paint.setColor(waveColor);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        // Frames stop once nothing is running and the last ring has faded.
        if (running || !waveStartTimes.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
