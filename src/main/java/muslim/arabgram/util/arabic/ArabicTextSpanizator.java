/*
 * Renders mixed-script text in a TextView, giving Arabic runs one font and pixel size and all
 * other runs another. formatText first sets the view's base typeface and pixel size, then builds a
 * SpannableStringBuilder in initTextFont, either on the calling thread or on a new thread whose
 * result is posted back with runOnUiThread. The setters only change fields read during later
 * formatting, so they affect texts formatted afterwards.
 */
package muslim.arabgram.util.arabic;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import muslim.arabgram.R;

public class ArabicTextSpanizator {
	private Activity activity;
	private Typeface defaultFont;
	private Typeface arabicFont;
	private int defaultTextSize;
	private int arabicTextSize;

	/**
	 * Конструктор
	 * 
	 * @param activity
	 *            текущая активность
	 */
	public ArabicTextSpanizator(Activity activity) {
		this.activity = activity;
		// Both typefaces are loaded from the app assets once per instance; either can later be
		// replaced or set to null through the setters.
		arabicFont = Typeface.createFromAsset(activity.getAssets(), "fonts/PalatinoArabicRegular.ttf");
		defaultFont = Typeface.createFromAsset(activity.getAssets(), "fonts/MyriadPro.otf");
		Resources resources = activity.getResources();
		// getDimensionPixelSize yields whole pixels, so both sizes are pixel values, matching the
		// COMPLEX_UNIT_PX and AbsoluteSizeSpan uses below.
		defaultTextSize = resources.getDimensionPixelSize(R.dimen.default_ru_text_size);
		arabicTextSize = resources.getDimensionPixelSize(R.dimen.default_ar_text_size);
	}

	/**
	 * Установить шрифт для нарабских слов.
	 * 
	 * @param tf
	 *            шрифт.
	 */
	public void setDefaultTextFont(Typeface tf) {
		defaultFont = tf;
	}

	/**
	 * Установить шрифт для арабских слов.
	 * 
	 * @param tf
	 *            шрифт.
	 */
	public void setArabicTextFont(Typeface tf) {
		arabicFont = tf;
	}

	/**
	 * Установить размер шрифта для неарабских слов.
	 * 
	 * @param textSize
	 *            размер шрифта.
	 */
	public void setDefaultTextSize(int textSize) {
		defaultTextSize = textSize;
	}

	/**
	 * Установить размер шрифта для арабских слов.
	 * 
	 * @param textSize
	 *            размер шрифта.
	 */
	public void setArabicTextSize(int textSize) {
		arabicTextSize = textSize;
	}

	public void formatText(TextView tv, String text) {
		// A style of -1 means no explicit style, so initStyle applies defaultFont with its own
		// style.
		formatText(tv, -1, text, false);
	}

	public void formatText(TextView tv, String text, boolean multithreading) {
		formatText(tv, -1, text, multithreading);
	}

	public void formatText(TextView tv, int style, String text) {
		formatText(tv, style, text, false);
	}

	/**
	 * Установить размер текста определенным образом (используя спаны).
	 * 
	 * @param tv
	 *            текстовое вью.
	 * @param text
	 *            текст.
	 * @param style
	 *            стиль шрифта текста.
	 * @param multithreading
	 *            включение многопоточности (по умолчанию false).
	 */
	public void formatText(TextView tv, int style, String text, boolean multithreading) {
		// The base typeface and size are set synchronously on the caller's thread, even when spans
		// are built in the background.
		initStyle(tv, style);
		initTextSize(tv);

		if (multithreading) {
			Runnable setSpanableTextRunnable = new Runnable() {
				@Override
				public void run() {
					final SpannableStringBuilder spannedText = initTextFont(tv, text);
					// Only the span building runs off the UI thread; the view is updated back on
					// it through the activity.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv.setText(spannedText, TextView.BufferType.SPANNABLE);
						}
					});
				}
			};
			Thread spanThread = new Thread(setSpanableTextRunnable);
			spanThread.start();
		} else {
			tv.setText(initTextFont(tv, text), TextView.BufferType.SPANNABLE);
		}
	}

	private void initStyle(TextView tv, int style) {
		// With a null defaultFont the view keeps whatever typeface it already had.
		if (defaultFont != null) {
			if (style != -1) {
				tv.setTypeface(defaultFont, style);
			} else {
				tv.setTypeface(defaultFont);
			}
		}
	}

	private void initTextSize(TextView tv) {
		// Pixel units keep this size consistent with the AbsoluteSizeSpan values, which are also
		// pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
	}

	/**
	 * Установить определенный шрифт для арабских слов.
	 * 
	 * @param textView
	 *            текстовое вью.
	 * @param text
	 *            текст.
	 * @return форатированный текст.
	 */
	private SpannableStringBuilder initTextFont(TextView textView, String text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		Typeface typeface;

		// Without an Arabic font, Arabic runs use the view's current typeface, which initStyle may
		// just have set.
		if (arabicFont != null) {
			typeface = arabicFont;
		} else {
			typeface = textView.getTypeface();
		}

		// getWords splits the text into consecutive runs, either Arabic letters with spaces or
		// non-Arabic characters, whose concatenation is the whole text, so summing lengths gives
		// exact offsets.
		ArrayList<String> words = ArabicUtilities.getWords(text);

		int startPosition = 0;
		for (int i = 0; i < words.size(); i++) {
			String s = words.get(i);
			int length = s.length();

			// A run counts as Arabic if any character is in the Unicode Arabic block.
			if (ArabicUtilities.hasArabicLetters(s)) {
				ssb.setSpan(new CustomTypefaceSpan("normal", typeface), startPosition, startPosition
						+ length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new AbsoluteSizeSpan(arabicTextSize), startPosition, startPosition
						+ length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				ssb.setSpan(new CustomTypefaceSpan("normal", defaultFont), startPosition,
						startPosition + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new AbsoluteSizeSpan(defaultTextSize), startPosition, startPosition + length,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			// For "ab سلام cd" the runs are "ab ", "سلام " and "cd", giving spans 0–3, 3–8 and
			// 8–10.
			startPosition += length;
		}

		Pattern patternSmallNun = Pattern.compile("[\u0472]");
		Matcher m = patternSmallNun.matcher(text);
		// Each match is drawn transparent, so it keeps its width in the layout but is not visible.
		while (m.find()) {
			ssb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return ssb;
	}
}
