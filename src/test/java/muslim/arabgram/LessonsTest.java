/*
 * Robolectric tests that drive MainActivity through its lessons page. One test opens the first
 * lesson, waits for its spanned text, follows its test button to the tests list and backs out.
 * Another opens a lesson whose file is missing. A third leaves a lesson while its loader thread is
 * held on a lock. The shared helpers come from MainActivityTest. await polls because the lesson
 * text comes from background threads and reaches the view only after the main looper runs.
 */
package muslim.arabgram;

import static muslim.arabgram.MainActivityTest.click;
import static muslim.arabgram.MainActivityTest.idle;
import static muslim.arabgram.MainActivityTest.onTop;
import static muslim.arabgram.MainActivityTest.open;
import static muslim.arabgram.MainActivityTest.pageList;
import static muslim.arabgram.MainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import muslim.arabgram.fragments.LessonFragment;
import muslim.arabgram.fragments.TestsListFragment;
import muslim.arabgram.util.arabic.CustomTypefaceSpan;

/** The lessons list, a lesson, its tests, an unreadable lesson file and leaving early. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the queued main-looper work so the pager's pages and their lists exist before any
		// lookup.
		idle();
	}

	/** Waits for the lesson's loader threads to hand their work to the UI thread. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 tries of 10 ms, about five seconds. It then returns without failing and
		// leaves the verdict to the assertions that follow.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void lessonShowsItsTextAndOpensItsTests() throws InterruptedException {
		click(pageList(activity, 0), 0);
		assertTrue(onTop(activity) instanceof LessonFragment);
		TextView name = (TextView) onTop(activity).getView().findViewById(R.id.tvLessonName);
		assertEquals("Урок 1. Именное предложение (الجُمْلَةُ الاسْمِيَّةُ)", name.getText().toString());

		TextView text = (TextView) activity.findViewById(R.id.tvLessonText);
		// The text counts as loaded only when it is a nonempty Spanned; plain or empty text means
		// formatting hasn't arrived.
		await(() -> text.getText() instanceof Spanned && text.length() > 0);
		Spanned lesson = (Spanned) text.getText();
		assertTrue(lesson.toString().startsWith("Именное предложение (الجُمْلَةُ"));
		int arabic = lesson.toString().indexOf("البَيْتُ");
		int arabicSize = activity.getResources().getDimensionPixelSize(R.dimen.default_ar_text_size);
		// An Arabic word gets the Arabic dimen size and exactly one typeface span. The lesson's
		// first, Cyrillic character gets a different size, so runs are told apart.
		assertEquals(arabicSize, lesson.getSpans(arabic, arabic + 1, AbsoluteSizeSpan.class)[0].getSize());
		assertEquals(1, lesson.getSpans(arabic, arabic + 1, CustomTypefaceSpan.class).length);
		assertTrue(arabicSize != lesson.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());

		// The button opens a two-row TestsListFragment over the lesson in the same container.
		activity.findViewById(R.id.btnTakeTheTest).performClick();
		idle();
		assertTrue(onTop(activity) instanceof TestsListFragment);
		ListView tests = (ListView) onTop(activity).getView();
		assertEquals(2, tests.getCount());
		assertEquals("Мальчик прилежный", row(tests, 1));

		// The first Back removes the tests list and the second removes the lesson, which leaves
		// the container empty.
		activity.onBackPressed();
		idle();
		activity.onBackPressed();
		idle();
		assertEquals(null, onTop(activity));
	}

	@Test
	public void unreadableLessonShowsToastWithoutCrash() throws InterruptedException {
		Bundle arguments = new Bundle();
		arguments.putString("filename", "missing.txt");
		arguments.putString("lesson_name", "Нет файла");
		arguments.putString("testname", "tests/lesson1.txt");
		LessonFragment lesson = new LessonFragment();
		lesson.setArguments(arguments);
		open(activity, lesson);

		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Ошибка при чтении урока", ShadowToast.getTextOfLatestToast());
		// Unlike an unreadable test, the lesson stays open after its toast.
		assertEquals(lesson, onTop(activity));
	}

	@Test
	public void leavingLessonBeforeItLoadsDoesNotCrash() throws InterruptedException {
		Throwable[] failure = new Throwable[1];
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Records uncaught exceptions from any thread, because a crash on the loader thread would
		// not fail this test by itself.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure[0] = e);
		TextView text;
		// The loader thread waits on the asset manager until the lesson has been left.
		synchronized (activity.getAssets()) {
			click(pageList(activity, 0), 0);
			text = (TextView) activity.findViewById(R.id.tvLessonText);
			activity.onBackPressed();
			idle();
			assertEquals(null, onTop(activity));
		}
		// Once the lock is released, the loader may finish. The test waits until either a failure
		// is recorded or the detached text view gets text; no failure means the late result did
		// not crash.
		await(() -> failure[0] != null || text.length() > 0);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertEquals(null, failure[0]);
	}
}
