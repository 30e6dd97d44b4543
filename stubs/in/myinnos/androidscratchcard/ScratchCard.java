package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Replacement for the scratch-card view library that UserInterface uses and this project does not
 * hold: a View covered by the scratch drawable, uncovered along the finger's path, that tells its
 * listener on each move how much of it is uncovered, from 0 to 1. The part is measured on a grid
 * of cells, each uncovered once the finger's stroke reaches its centre.
 */
public class ScratchCard extends View {
    private static final int GRID = 20;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] uncovered = new boolean[GRID * GRID];
    private int uncoveredCount;
    private Drawable scratchDrawable;
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX;
    private float lastY;
    private OnScratchListener listener;

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    public ScratchCard(Context context) {
        super(context);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        coverUp(getWidth(), getHeight());
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        coverUp(w, h);
    }

    private void coverUp(int w, int h) {
        if (w == 0 || h == 0) {
            return;
        }
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, w, h);
            scratchDrawable.draw(coverCanvas);
        }
        Arrays.fill(uncovered, false);
        uncoveredCount = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden card can't be scratched any further.
        if (cover == null || !isShown()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scratch(lastX, lastY, x, y);
            if (listener != null) {
                listener.onScratch(this, (float) uncoveredCount / uncovered.length);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scratch(x, y, x, y);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Clears the stroke from (x0, y0) to (x1, y1) and marks the cells whose centre it covers. */
    private void scratch(float x0, float y0, float x1, float y1) {
        coverCanvas.drawLine(x0, y0, x1, y1, eraser);
        invalidate();
        float radius = eraser.getStrokeWidth() / 2;
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        for (int i = 0; i < uncovered.length; i++) {
            float cx = (i % GRID + 0.5f) * getWidth() / GRID;
            float cy = (i / GRID + 0.5f) * getHeight() / GRID;
            float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / lengthSquared));
            float ex = x0 + t * dx - cx;
            float ey = y0 + t * dy - cy;
            if (!uncovered[i] && ex * ex + ey * ey <= radius * radius) {
                uncovered[i] = true;
                uncoveredCount++;
            }
        }
    }
}
