/*
 * An ImageSpan that centers its drawable on the font's vertical middle instead of the baseline:
 * getSize stretches the line metrics around that middle, and draw translates the canvas to the
 * matching top edge.
 */
package com.selmerio.yanxi.data.link;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LinkImageSpan extends ImageSpan {

	public LinkImageSpan(Drawable d) {
		super(d);
	}

	/** Centers the drawable's height on the font's vertical center. */

	@Override
	public int getSize(Paint p, CharSequence text, int s, int e, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = p.getFontMetricsInt();
			int fontHeight = fmPaint.descent - fmPaint.ascent;
			int drHeight = rect.bottom - rect.top;
			// Example: ascent -30 and descent 10 give a middle at -10, so a 20px drawable sets
			// ascent to -20 and descent to 0.
			int centerY = fmPaint.ascent + fontHeight / 2;
			fm.ascent = centerY - drHeight / 2;
			fm.top = fm.ascent;
			fm.bottom = centerY + drHeight / 2;
			fm.descent = fm.bottom;
		}
		return rect.right;
	}

	/**
	 * Draws the Drawable vertically centered on the text line.
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int fontHeight = fm.descent - fm.ascent;
		// From baseline y, adding descent and subtracting half the font height lands on the font
		// middle, and subtracting half the drawable height gives its top; for example, 100 + 10 -
		// 20 - 10 = 80.
		y += fm.descent;
		y -= fontHeight / 2;
		y -= (b.getBounds().bottom - b.getBounds().top) / 2;
		canvas.translate(x, y);
		b.draw(canvas);
		canvas.restore();
	}
}
