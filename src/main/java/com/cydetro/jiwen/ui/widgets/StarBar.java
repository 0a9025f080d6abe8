/*
 * Draws five star outlines sized to fit the view and fills each one up to the current mark,
 * clipping the fill of the star where the mark falls. setStarMark handles every mark change: it
 * clamps the mark to 0..5, rounds it up in integer mode and invalidates. setIntegerMark and touch
 * handling both go through it. onSizeChanged sets starSize and builds the shared star path that
 * onDraw and markAt use. Until it runs, starSize is 0, so onDraw draws nothing and markAt returns
 * the current mark.
 */
package com.cydetro.jiwen.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydetro.jiwen.R;

/**
 * Row of five stars filled up to a mark between 0 and 5. By default the user can set the mark by
 * tapping or dragging; setCanTouch(false) makes it read-only. With setIntegerMark(true) the mark
 * is always a whole number of stars.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    /** Mark shown (and reported) until it is set or touched. */
    private static final float DEFAULT_MARK = 5f;

    private float starMark = DEFAULT_MARK;
    private boolean integerMark;
    private boolean canTouch = true;

    private final float defaultStarSize;
    private final float starSpacing;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Edge of the square each star is drawn in, set in onSizeChanged; this, not defaultStarSize,
     * is what is drawn and hit-tested.
     */
    private float starSize;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 these are 32 and 8 px, so onMeasure wants 5*32 + 4*8 = 192 px plus padding.
        defaultStarSize = 16 * density;
        starSpacing = 4 * density;
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.widget_star_off));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.widget_star_on));
    }

    /**
     * When true, marks are rounded up to whole stars (4.2 shows 5 stars).
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        // Re-applies the current mark so turning integer mode on rounds it at once, e.g. 3.2
        // becomes 4; turning it off keeps the rounded value.
        setStarMark(starMark);
    }

    /**
     * Whether the user may change the mark by touch; false shows the mark read-only.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setStarMark(float mark) {
        // Math.max and Math.min return NaN when given NaN, so NaN is mapped to 0 before clamping.
        if (Float.isNaN(mark)) {
            mark = 0;
        }
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        if (integerMark) {
            mark = (float) Math.ceil(mark);
        }
        starMark = mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantWidth = (int) (STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * starSpacing)
                + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float byHeight = h - getPaddingTop() - getPaddingBottom();
        // Each star gets the smaller of the inner height and an equal share of the inner width
        // after the four gaps: w=200, h=32, gap 8, no padding gives byWidth (200-32)/5 = 33.6, so
        // starSize is 32.
        float byWidth = (w - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starSpacing) / STAR_COUNT;
        starSize = Math.max(0, Math.min(byHeight, byWidth));
        buildStarPath(starSize);
    }

    /** A five-pointed star fitting a size x size square with its corner at 0,0. */
    private void buildStarPath(float size) {
        starPath.reset();
        float cx = size / 2f;
        // The centre sits 5% of size below the middle, so the top point lands at 0.05*size and the
        // lower points at about 0.55*size + 0.5*size*sin 54° ≈ 0.955*size, keeping the star inside
        // the square.
        float cy = size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up; even ones lie on the outer radius
        // (points), odd ones on the inner radius of 0.4*outer (notches).
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starSize <= 0) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            // save/restore undoes both the translate and the fill clip, so each star starts from
            // the canvas state the loop began with.
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // Share of star i to fill: with mark 3.5, stars 0–2 get 1, star 3 gets 0.5 (left half
            // clipped) and star 4 gets 0 and stays empty.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture, so horizontal drags
                    // keep updating the mark.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setStarMark(markAt(event.getX()));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                // Returning true for ACTION_DOWN is what delivers the later MOVE and UP events to
                // this view.
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The mark for a touch at x; at least a whole first star in integer mode. */
    private float markAt(float x) {
        if (starSize <= 0) {
            return starMark;
        }
        float step = starSize + starSpacing;
        float pos = x - getPaddingLeft();
        int index = (int) Math.floor(pos / step);
        // Clamped so a touch in the gap after a star counts that star as full. With starSize 32
        // and gap 8 (step 40), x=50 gives index 1 and inStar 10/32 = 0.3125, so the mark is
        // 1.3125; setStarMark clamps results outside 0..5.
        float inStar = Math.max(0, Math.min(1, (pos - index * step) / starSize));
        float mark = index + inStar;
        if (integerMark) {
            // ceil turns 1.3125 into 2; the max with 1 keeps a touch left of the first star from
            // clearing the mark to 0.
            mark = Math.max(1, (float) Math.ceil(mark));
        }
        return mark;
    }
}
