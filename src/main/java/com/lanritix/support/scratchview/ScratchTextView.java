/*
 * Draws the normal text, then an offscreen cover bitmap on top of it. Touches carve a path into
 * that bitmap with a CLEAR-mode paint, revealing the text underneath. initScratchCard must run
 * with a positive size before scratching works, because until then there is no cover and touches
 * go to TextView.
 */
package com.lanritix.support.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 刮刮卡：文字上盖一层涂层，手指划过的地方被擦掉
 */
public class ScratchTextView extends TextView {
	private Bitmap cover;
	private Canvas coverCanvas;
	private Paint eraser;
	private Path path = new Path();
	private float lastX, lastY, tolerance;

	public ScratchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param color     涂层颜色
	 * @param penWidth  擦除笔的宽度，以字号为单位
	 * @param tolerance 手指移动超过这么多像素才画下一段
	 */
	public void initScratchCard(int color, int penWidth, float tolerance, int width, int height) {
		// A zero or negative size, such as before layout, leaves the view without a cover.
		if (width <= 0 || height <= 0) {
			return;
		}
		this.tolerance = tolerance;
		cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		coverCanvas = new Canvas(cover);
		coverCanvas.drawColor(color);
		eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		// Stroke width scales with the text size: penWidth 2 at a 20 px text size gives a 40 px
		// stroke.
		eraser.setStrokeWidth(penWidth * getTextSize());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cover != null) {
			canvas.drawBitmap(cover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cover == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			path.reset();
			path.moveTo(x, y);
			// A tiny segment on touch-down lets a single tap erase a round dot.
			path.lineTo(x + 0.1f, y);
			lastX = x;
			lastY = y;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& (Math.abs(x - lastX) >= tolerance || Math.abs(y - lastY) >= tolerance)) {
			// Each curve ends at the midpoint of the last and current points, which smooths the
			// stroke. Moves shorter than tolerance on both axes are skipped.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
		coverCanvas.drawPath(path, eraser);
		invalidate();
		return true;
	}
}
