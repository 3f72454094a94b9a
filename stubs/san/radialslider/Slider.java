// Stand-in for the radial slider library's Slider: a 270-degree arc with a draggable thumb.
package san.radialslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a 270-degree arc with a filled thumb that shows the integer reading, lets a drag that
 * begins within twice the thumb radius move the reading around the arc, and reports thumb press,
 * move and release to the one registered listener.
 */
public class Slider extends View {

    public interface IListenForSliderState {
        void onSliderMove(float value);

        void onSliderUp(float value);

        void onThumbSelected();
    }

    // The arc runs clockwise from 135 degrees (lower left) to 405 degrees (lower right).
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;
    private IListenForSliderState mListener;
    private int mMin = 0;
    private int mMax = 100;
    private float mReading;
    private boolean mDragging;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void registerForSliderUpdates(IListenForSliderState listener) {
        mListener = listener;
    }

    public void setMinValue(int min) {
        mMin = min;
        invalidate();
    }

    public void setMaxValue(int max) {
        mMax = max;
        invalidate();
    }

    public void setThumbReading(int reading) {
        mReading = reading;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(240 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = arcRadius();
        mOval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float thumbAngle = thumbAngle();
        int readColor = isEnabled() ? 0xFF1976D2 : 0xFF757575;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8 * mDensity);
        mPaint.setColor(0xFFD0D0D0);
        canvas.drawArc(mOval, START, SWEEP, false, mPaint);
        mPaint.setColor(readColor);
        canvas.drawArc(mOval, START, thumbAngle - START, false, mPaint);
        double rad = Math.toRadians(thumbAngle);
        float x = (float) (getWidth() / 2f + radius * Math.cos(rad));
        float y = (float) (getHeight() / 2f + radius * Math.sin(rad));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, thumbRadius(), mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(14 * mDensity);
        canvas.drawText(String.valueOf((int) mReading), x, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            mDragging = false;
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                double rad = Math.toRadians(thumbAngle());
                mDragging = Math.hypot(dx - arcRadius() * Math.cos(rad), dy - arcRadius() * Math.sin(rad)) <= 2 * thumbRadius();
                if (mDragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mListener != null) {
                        mListener.onThumbSelected();
                    }
                }
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mReading = valueAt(dx, dy);
                    invalidate();
                    if (mListener != null) {
                        mListener.onSliderMove(mReading);
                    }
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mReading = valueAt(dx, dy);
                    invalidate();
                    if (mListener != null) {
                        mListener.onSliderUp(mReading);
                    }
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    /** The value at a touch offset from the centre; a touch in the gap below takes the nearer end. */
    private float valueAt(float dx, float dy) {
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (angle < START) {
            angle += 360;
        }
        if (angle > START + SWEEP) {
            angle = angle < START + SWEEP + 45 ? START + SWEEP : START;
        }
        return mMin + (angle - START) / SWEEP * (mMax - mMin);
    }

    private float thumbAngle() {
        float fraction = mMax == mMin ? 0 : (mReading - mMin) / (mMax - mMin);
        return START + SWEEP * Math.max(0, Math.min(1, fraction));
    }

    private float thumbRadius() {
        return 18 * mDensity;
    }

    private float arcRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius() - 2 * mDensity;
    }
}
