/*
 * Draws a span of text as white glyphs on a rounded rectangle of the given color, replacing the
 * text's normal rendering so the span looks like a pill-shaped highlight.
 */
package app.quiz;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedHighlightSpan extends ReplacementSpan {
    private int backgroundColor = Color.TRANSPARENT;

    public RoundedHighlightSpan(int color) {
        this.backgroundColor = color;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The rectangle covers the full line height from top to bottom and the unrounded text
        // width, with 8-pixel corner radii.
        float width = measureWidth(paint, text, start, end);
        RectF rect = new RectF(x, top, x + width, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, 8, 8, paint);
        // The passed paint is changed in place and stays white after this call.
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The rounded text width is the span's advance; fm is left untouched, so the line keeps
        // the text's own height.
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
