/*
 * Robolectric tests of the static ArabicUtilities checks and of ArabicTextSpanizator.formatText on
 * a TextView. getWords splits text into runs that alternate at Arabic boundaries. The classifiers
 * work per character, word and sentence. formatText gives each run a size span from the two dimens
 * and marks one trailing character with a transparent color.
 */
package muslim.arabgram.util.arabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import muslim.arabgram.MainActivity;
import muslim.arabgram.R;

/** ArabicUtilities and ArabicTextSpanizator as their docs say. */
@RunWith(RobolectricTestRunner.class)
public class ArabicTextTest {

	@Test
	public void getWordsSplitsIntoRunsThatJoinBack() {
		String text = "Дом (البَيْتُ كَبِيرٌ) большой";
		// Spaces and brackets next to Arabic go to the neighbouring non-Arabic run, while the
		// space between two Arabic words stays inside the Arabic run. Joined, the runs give back
		// the input.
		assertEquals(Arrays.asList("Дом (", "البَيْتُ كَبِيرٌ", ") большой"),
				ArabicUtilities.getWords(text));
		// A null input gives an empty list, not an exception.
		assertEquals(0, ArabicUtilities.getWords(null).size());
	}

	@Test
	public void classifiesArabicWordsAndSentences() {
		assertFalse(ArabicUtilities.isArabicCharacter(')'));
		assertFalse(ArabicUtilities.isArabicWord("كتاب)"));
		assertTrue(ArabicUtilities.isArabicWord("كتاب"));
		assertTrue(ArabicUtilities.hasArabicLetters("книга كتاب"));
		assertFalse(ArabicUtilities.hasArabicLetters("(книга)"));
		assertTrue(ArabicUtilities.isMixedSentence("книга كتاب"));
		// Arabic with only punctuation beside it is not mixed, and neither is text with no Arabic
		// at all.
		assertFalse(ArabicUtilities.isMixedSentence("كتاب، قلم."));
		assertFalse(ArabicUtilities.isMixedSentence("просто текст"));
		assertTrue(ArabicUtilities.startWithArabic(" «كتاب» книга"));
		// Leading spaces and « are skipped before the check, but a digit counts as a non-Arabic
		// start.
		assertFalse(ArabicUtilities.startWithArabic("1. книга كتاب"));
		// Punctuation and digits are dropped, the double space collapses to one, the result is
		// trimmed, and the underscore stays.
		assertEquals("a b_", ArabicUtilities.deleteAllSymbols("«a»,  -b_ 12!"));
	}

	@Test
	public void formatTextSizesArabicRunsAndHidesSmallNun() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView tv = new TextView(activity);
		new ArabicTextSpanizator(activity).formatText(tv, "слово (كتاب)Ѳ");
		Spanned text = (Spanned) tv.getText();
		int arabic = activity.getResources().getDimensionPixelSize(R.dimen.default_ar_text_size);
		int russian = activity.getResources().getDimensionPixelSize(R.dimen.default_ru_text_size);

		AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
		assertEquals(3, sizes.length);
		assertEquals(russian, sizes[0].getSize());
		// Trace: "слово (" is 7 characters, so the first Russian span ends at 7. The four Arabic
		// letters end the second span at 11. ")" starts the third run, and the last character, at
		// index 12, gets the transparent span.
		assertEquals(7, text.getSpanEnd(sizes[0]));
		assertEquals(arabic, sizes[1].getSize());
		assertEquals(11, text.getSpanEnd(sizes[1]));
		assertEquals(russian, sizes[2].getSize());
		// The view's own text size is set to the Russian size as well.
		assertEquals(russian, (int) tv.getTextSize());

		ForegroundColorSpan[] hidden = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(Color.TRANSPARENT, hidden[0].getForegroundColor());
		assertEquals(12, text.getSpanStart(hidden[0]));
	}
}
