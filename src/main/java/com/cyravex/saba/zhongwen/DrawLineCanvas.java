/*
 * Draws the user's finger strokes. onSizeChanged makes an offscreen bitmap with a canvas over it,
 * and onTouchEvent draws each move as a line segment onto that canvas and calls invalidate. onDraw
 * then copies the bitmap to the screen. lastX and lastY carry the previous touch point from one
 * event to the next, so each segment joins the one before it.
 */
package com.cyravex.saba.zhongwen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing surface for the writing test: the finger's line is drawn onto bitmap, which the test
 * clears with eraseColor(0).
 */
public class DrawLineCanvas extends View {

    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;
    /**
     * Set at the end of every handled event. ACTION_DOWN only stores the point, so a new stroke
     * starts where the finger lands, not where the last stroke ended.
     */
    public float lastX, lastY;

    public DrawLineCanvas(Context context) {
        this(context, null);
    }

    public DrawLineCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size starts an empty drawing.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each segment goes from the last point to this one.
                if (canvas != null) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                invalidate();
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave lastX and lastY
                // unchanged.
                return false;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
