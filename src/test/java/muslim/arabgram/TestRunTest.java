/*
 * Tests one run of a test, from the tests page to its result screen, and the loader and
 * missing-file paths. answer checks a row, or none for a negative position, and presses Next.
 * upShown reads the action bar's Up flag, which ResultFragment sets and MainActivity clears once
 * the activity back stack is empty. The run answers three words, the last with no choice, then
 * checks the result text, its colors, and that Up returns to the same list.
 */
package muslim.arabgram;

import static muslim.arabgram.MainActivityTest.click;
import static muslim.arabgram.MainActivityTest.idle;
import static muslim.arabgram.MainActivityTest.onTop;
import static muslim.arabgram.MainActivityTest.open;
import static muslim.arabgram.MainActivityTest.pageList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import muslim.arabgram.fragments.ResultFragment;
import muslim.arabgram.fragments.TestFragment;
import muslim.arabgram.test.TestLoader;

/** A test run from the tests list to its result, and unreadable or shipped test files. */
@RunWith(RobolectricTestRunner.class)
public class TestRunTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private boolean upShown() {
		return (activity.getSupportActionBar().getDisplayOptions()
				& ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	private void answer(int position) {
		ListView answers = (ListView) activity.findViewById(R.id.lvAnswers);
		if (position >= 0)
			click(answers, position);
		activity.findViewById(R.id.btnNext).performClick();
		idle();
	}

	@Test
	public void testRunsWordByWordToResultAndUpReturnsToList() {
		ListView list = pageList(activity, 1);
		// Row 1 opens a TestFragment directly, while row 0 opens a nested list.
		click(list, 1);
		assertTrue(onTop(activity) instanceof TestFragment);
		TextView arabic = (TextView) activity.findViewById(R.id.tvArabic);
		Spanned sentence = (Spanned) arabic.getText();
		// Only the current word carries a ForegroundColorSpan, so its bounds pick out the first
		// word.
		ForegroundColorSpan red = sentence.getSpans(0, sentence.length(), ForegroundColorSpan.class)[0];
		assertEquals("الكِتَابُ", sentence.subSequence(sentence.getSpanStart(red),
				sentence.getSpanEnd(red)).toString());
		assertEquals("Книга на столе.", ((TextView) activity.findViewById(R.id.tvRussian))
				.getText().toString());

		answer(0);
		answer(0);
		// A negative position skips the click, so getCheckedItemPosition gives INVALID_POSITION
		// and the result reports that no answer was chosen.
		answer(-1);

		assertTrue(onTop(activity) instanceof ResultFragment);
		String result = ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
		assertTrue(result.contains("Ваш ответ: Мубтада (подлежащее)"));
		assertTrue(result.contains("Правильный ответ: Предлог"));
		assertTrue(result.contains("Ответ не выбран"));
		Spanned html = (Spanned) ((TextView) activity.findViewById(R.id.tvResult)).getText();
		ForegroundColorSpan[] colors = html.getSpans(0, html.length(), ForegroundColorSpan.class);
		// The sentences match jarr1.xml below, whose right answers are {0, 2, 3}. Answer 0 matches
		// the first word, 0 misses the second, and no choice misses the third, so the first span's
		// color differs from the other two.
		assertEquals(0xff009900, colors[0].getForegroundColor());
		assertEquals(0xff990000, colors[1].getForegroundColor());
		assertEquals(0xff990000, colors[2].getForegroundColor());
		assertTrue(upShown());

		// Home goes through onOptionsItemSelected to onBackPressed and pops the result. With an
		// empty back stack, the listener then hides Up.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		idle();
		assertNull(onTop(activity));
		assertTrue(!upShown());
		assertEquals(list, pageList(activity, 1));
	}

	@Test
	public void unreadableTestFileClosesWithToast() {
		Bundle arguments = new Bundle();
		arguments.putString("filename", "missing.xml");
		TestFragment test = new TestFragment();
		test.setArguments(arguments);
		open(activity, test);

		assertEquals("Ошибка при чтении теста", ShadowToast.getTextOfLatestToast());
		// The pop queued in onCreateView has already run during open's idle, so nothing is left on
		// top.
		assertNull(onTop(activity));
	}

	@Test
	public void loaderReadsShippedTest() {
		muslim.arabgram.test.Test test = new TestLoader(activity).loadTest("jarr1.xml");
		assertEquals("Книга на столе.", test.getRusSentence());
		assertEquals("الكِتَابُ عَلَى المَكْتَبِ", test.getArSentence());
		// One right answer index per word. getAnswers takes a word index and returns that word's
		// choices.
		assertArrayEquals(new int[] {0, 2, 3}, test.getRightAnswers());
		assertEquals("Маджрур (имя в родительном падеже)", test.getAnswers(2)[3]);
	}
}
