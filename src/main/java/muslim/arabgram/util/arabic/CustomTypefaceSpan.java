package muslim.arabgram.util.arabic;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws and measures its text in the given typeface, keeping the bold or italic style of the
 * paint by faking what the typeface lacks.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
	private final Typeface typeface;

	public CustomTypefaceSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		apply(paint);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		apply(paint);
	}

	private void apply(Paint paint) {
		Typeface old = paint.getTypeface();
		// These are the styles the old paint had that this typeface lacks. For example, old
		// BOLD_ITALIC (3) against NORMAL (0) gives 3, so both fakes apply. A null typeface counts
		// as normal.
		int missing = (old == null ? 0 : old.getStyle()) & ~typeface.getStyle();
		if ((missing & Typeface.BOLD) != 0)
			paint.setFakeBoldText(true);
		if ((missing & Typeface.ITALIC) != 0)
			paint.setTextSkewX(-0.25f);
		paint.setTypeface(typeface);
	}
}
