/*
 * Configure it with setShowNum, setStartNum and setRunCount, then call startRun, which posts
 * runStep on the view's own queue. runStep advances step, redraws, and reposts itself every
 * STEP_MILLIS until step reaches runCount. Each frame is computed from start and end alone, so
 * truncation never accumulates and the last frame is showNum cut to the given decimals.
 */
package cn.dravilix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number that counts up on screen from the start number to the shown number in runCount steps.
 */
public class DcTextViewRunNumber extends AppCompatTextView {
    private static final long STEP_MILLIS = 20;

    private BigDecimal showNum = BigDecimal.ZERO;
    private int decimals;
    private int runCount = 1;
    private BigDecimal startNum = BigDecimal.ZERO;
    private int step;

    private final Runnable runStep = new Runnable() {
        @Override
        public void run() {
            step++;
            // Linear interpolation start + (end − start)·step/runCount, truncated toward zero;
            // e.g. start 0, end 1.50, 2 decimals, runCount 3 gives 0.50, 1.00, 1.50.
            BigDecimal value = startNum.add(showNum.subtract(startNum)
                    .multiply(new BigDecimal(step)).divide(new BigDecimal(runCount), decimals, RoundingMode.DOWN));
            setText(value.toPlainString());
            if (step < runCount) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public DcTextViewRunNumber(Context context) {
        super(context);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The number to end on, shown with the given number of decimals.
     */
    public void setShowNum(String showNum, int decimals) {
        // Throws NumberFormatException when the string isn't a decimal number.
        this.showNum = new BigDecimal(showNum);
        this.decimals = decimals;
    }

    public void setRunCount(int runCount) {
        // Clamped to at least 1 so the division in runStep never divides by zero.
        this.runCount = Math.max(1, runCount);
    }

    public void setStartNum(int startNum) {
        this.startNum = new BigDecimal(startNum);
    }

    public void startRun() {
        // Cancels a run in progress so two chains of runStep never interleave on the shared step
        // counter.
        removeCallbacks(runStep);
        step = 0;
        post(runStep);
    }
}
