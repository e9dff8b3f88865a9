/*
 * Keeps the cover in its own bitmap, sized in onSizeChanged and painted from scratchDrawable by
 * drawCover. onDraw only copies that bitmap, so erased pixels show whatever lies behind the view.
 * Touch events feed scratch, which clears a stroke in the bitmap and marks grid cells. A finger
 * lift reports erasedCount divided by GRID * GRID to the listener.
 */
package com.norreren.claptofindphone.Last_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch cover laid over the prize. A finger stroke erases a thick line of the cover. The erased
 * share is counted on a grid of GRID x GRID cells: a cell counts once the stroke's line has passed
 * over its centre.
 */
public class Last_ScratchCardView extends View {

    public interface OnScratchListener {
        void onScratch(Last_ScratchCardView scratchView, float visiblePercent);
    }

    public static final int GRID = 20;
    public Drawable scratchDrawable;
    public OnScratchListener onScratchListener;
    public Bitmap coverBitmap;
    public Canvas coverCanvas;
    public Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean[][] erasedCells = new boolean[GRID][GRID];
    public int erasedCount = 0;
    public float lastX, lastY;

    public Last_ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The width is 30 dp converted to pixels; at density 2 the stroke is 60 px wide, so cells
        // within 30 px of the path count.
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        // CLEAR makes every pixel under the stroke fully transparent in the cover bitmap, and the
        // round cap makes a plain tap erase a dot.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        // Before the first size is known, coverCanvas is null and only invalidate runs;
        // onSizeChanged paints the drawable later.
        drawCover();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        onScratchListener = listener;
    }

    /**
     * Puts the whole cover back, as on a fresh card.
     */
    public void clearCanvas() {
        erasedCells = new boolean[GRID][GRID];
        erasedCount = 0;
        drawCover();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the bitmap waits for a real size.
        if (w == 0 || h == 0) {
            return;
        }
        // A new size replaces the bitmap with a full, unscratched cover.
        coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(coverBitmap);
        drawCover();
    }

    public void drawCover() {
        if (coverCanvas != null) {
            // The canvas is cleared first so transparent parts of the drawable do not leave
            // earlier cover pixels behind.
            coverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (scratchDrawable != null) {
                scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
                scratchDrawable.draw(coverCanvas);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                // Setting the last point to the touch point makes the first scratch a zero-length
                // segment: a dot at the finger, with no line drawn from where the previous gesture
                // ended.
                lastY = y;
                scratch(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                scratch(x, y);
                break;
            case MotionEvent.ACTION_UP:
                scratch(x, y);
                if (onScratchListener != null) {
                    // The share is reported only on a lift, as a value from 0 to 1; for example,
                    // 100 of the 400 cells gives 0.25.
                    onScratchListener.onScratch(this, (float) erasedCount / (GRID * GRID));
                }
                break;
        }
        // Returning true claims the gesture, so the move and up events keep arriving.
        return true;
    }

    /**
     * Erases the line from the last touch point to (x, y) and marks the cells whose centres lie
     * within half the stroke width of it.
     */
    public void scratch(float x, float y) {
        if (coverCanvas != null) {
            coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        }
        // Cell sizes are floats; for a 600 px wide view each cell is 30 px and the centre of
        // column 0 is at x = 15.
        float cellW = (float) getWidth() / GRID, cellH = (float) getHeight() / GRID;
        float radius = erasePaint.getStrokeWidth() / 2;
        float dx = x - lastX, dy = y - lastY;
        float lengthSq = dx * dx + dy * dy;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                float cx = (col + 0.5f) * cellW, cy = (row + 0.5f) * cellH;
                // Distance from the cell centre to the nearest point of the segment.
                float t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, ((cx - lastX) * dx + (cy - lastY) * dy) / lengthSq));
                // t is the clamped projection of the cell centre onto the segment. Example: for
                // the segment (0,0) to (100,0) and centre (50,20), t = 0.5 and the nearest point
                // is (50,0). The distance is 20, within a 30 px radius, so the cell is marked.
                float ex = lastX + t * dx - cx, ey = lastY + t * dy - cy;
                // Each cell is counted only once, so erasedCount never exceeds GRID * GRID and the
                // reported share never exceeds 1.
                if (!erasedCells[row][col] && ex * ex + ey * ey <= radius * radius) {
                    erasedCells[row][col] = true;
                    erasedCount++;
                }
            }
        }
        // Each segment starts where the previous one ended, so a drag erases a continuous path.
        lastX = x;
        lastY = y;
        invalidate();
    }
}
