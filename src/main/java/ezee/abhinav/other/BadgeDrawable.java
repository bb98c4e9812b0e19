/*
 * Draws a count badge: a filled circle pinned to the top-right corner of the drawable's bounds,
 * with the count centred inside it. setCount stores the text and asks for a redraw. draw works out
 * the circle and text sizes from the current bounds, so the badge scales with whatever size its
 * host gives it. Alpha and colour filters are applied to both paints.
 */
package ezee.abhinav.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import ezee.abhinav.examapp.R;

/**
 * A count in a filled circle at the top right of its bounds, used as the badge layer of a menu
 * icon. Nothing is drawn for "" or "0".
 */
public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    /**
     * Reused on every draw to measure the text, so no new Rect is allocated per frame.
     */
    private Rect mTextRect = new Rect();
    private String mCount = "";

    public BadgeDrawable(Context context) {
        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context, R.color.badge_background));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.badge_text));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(String count) {
        // A null count is stored as "", which draw skips.
        mCount = count == null ? "" : count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCount.equals("") || mCount.equals("0")) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the shorter side. For 48x48 bounds that gives a radius of 12,
        // a centre 12 px in from the right and top edges, and a text size of 16.8.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        mTextPaint.setTextSize(radius * 1.4f);
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTextRect);
        // drawText positions text by its baseline, so adding half the measured text height lowers
        // the glyphs until they sit roughly centred on centerY.
        canvas.drawText(mCount, centerX, centerY + mTextRect.height() / 2f, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBadgePaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the badge circle is painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
