package emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A square emoji cell that draws a bitmap rendered elsewhere (off the UI thread) with its paint;
 * the paint's text size is half the cell's side.
 */
public class EmojiView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public EmojiView(Context context) {
        super(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(side, side);
        paint.setTextSize(side / 2f);
    }

    /**
     * The cell's side in pixels: before the first layout its given height, else 1 (so a bitmap
     * can still be made).
     */
    public int getSide() {
        int side = getMeasuredWidth();
        if (side <= 0 && getLayoutParams() != null) {
            side = getLayoutParams().height;
        }
        return Math.max(1, side);
    }

    public TextPaint getPaint() {
        paint.setTextSize(getSide() / 2f);
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
