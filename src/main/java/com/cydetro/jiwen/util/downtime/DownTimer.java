package com.cydetro.jiwen.util.downtime;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Second-by-second countdown on the main thread. startDown reports the millis left through
 * onTick, startMinDown reports "mm:ss" through onMinTick; both end with onFinish. Starting again
 * replaces the running countdown; stopDown ends it without onFinish.
 */
public class DownTimer {

    /**
     * Tick period in ms; it is also the unit formatMinSec rounds up to.
     */
    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownTimerListener listener;

    private long total;
    private long startTime;
    private boolean minuteMode;
    private boolean running;
    // Bumped by every start, so a tick can tell whether its listener restarted the timer.
    private int generation;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * onTick(msLeft) now and every second, e.g. 60000, 59000 ... 1000, then onFinish.
     */
    public void startDown(long ms) {
        start(ms, false);
    }

    /**
     * onMinTick("mm:ss") now and every second, e.g. "15:00", "14:59" ... "00:01", then onFinish.
     * A time of 0 or less finishes at once.
     */
    public void startMinDown(long ms) {
        start(ms, true);
    }

    public void stopDown() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    private void start(long ms, boolean minuteMode) {
        // Stops first, so a tick queued by the previous countdown cannot run against the new
        // fields.
        stopDown();
        this.total = ms;
        this.minuteMode = minuteMode;
        this.startTime = SystemClock.elapsedRealtime();
        this.running = true;
        generation++;
        // On the main thread the first tick is reported before start returns. From another thread
        // it arrives later through the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tick();
        } else {
            handler.post(tickRunnable);
        }
    }

    private void tick() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // This also covers ms of 0 or less: onFinish comes on the first tick with no tick reported
        // before it.
        if (elapsed >= total) {
            // Cleared before onFinish, so the listener may start a new countdown from inside it.
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // Ticks fall on whole seconds from the start; a late run reports the tick it belongs to.
        long ticks = elapsed / INTERVAL;
        // Total 60000 with elapsed 2300 gives ticks 2 and left 58000, even though the run came 300
        // ms late.
        long left = total - ticks * INTERVAL;
        // Taken before the listener runs, so a restart made inside it is detected below.
        int current = generation;
        if (listener != null) {
            if (minuteMode) {
                listener.onMinTick(formatMinSec(left));
            } else {
                listener.onTick(left);
            }
        }
        // The listener may have stopped or restarted the timer.
        if (!running || current != generation) {
            return;
        }
        // The next wake is the next whole second, capped at total so onFinish is on time. Total
        // 2500 at ticks 2 gives 2500, not 3000.
        long next = Math.min((ticks + 1) * INTERVAL, total);
        // Keeps at most one tick pending. The delay is measured from now, so time spent in the
        // listener is absorbed, and a late run waits 0.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, Math.max(0, next - (SystemClock.elapsedRealtime() - startTime)));
    }

    /**
     * Whole seconds left, rounded up, as "mm:ss", e.g. 61500 ms gives "01:02".
     */
    private static String formatMinSec(long ms) {
        // Rounds up: 1 ms gives "00:01", 60000 gives "01:00". Past 99 minutes the minutes take
        // three digits. Locale.US keeps ASCII digits.
        long seconds = (ms + INTERVAL - 1) / INTERVAL;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
