/*
 * Tests how MainActivity starts and provides static helpers that the other test classes import.
 * The helpers idle the main looper after each action, find a page's current list through the pager
 * tag "android:switcher:<pager id>:<page>" (the tag MainActivity.onBackPressed uses), and find the
 * topmost screen in R.id.container. The tests check both lists and a page title. They also check
 * that Back on the tests page first pops the nested list and then keeps the top list, and that a
 * recreate restores an open nested list.
 */
package muslim.arabgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: both lists, Back through the nested test lists, and a restore. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	static void idle() {
		// Runs every task posted to the main looper so far, including fragment commits, which stay
		// pending until then.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list shown on top of a page (0 lessons, 1 tests). */
	static ListView pageList(MainActivity activity, int page) {
		Fragment root = activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + page);
		// In RootFragment's child manager, R.id.fragmentContainer holds the list now shown. After
		// a nested list opens, this same lookup returns that nested list.
		return (ListView) root.getChildFragmentManager()
				.findFragmentById(R.id.fragmentContainer).getView();
	}

	/** The topmost screen opened over the pages, or null. */
	static Fragment onTop(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Opens a screen over the pages as the app's lists do. */
	static void open(MainActivity activity, Fragment screen) {
		activity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.add(R.id.container, screen).commit();
		idle();
	}

	static String row(ListView list, int position) {
		// Builds a fresh row for the position. Reading tvLessonName works only for adapters whose
		// rows have that id, as both lists here do.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tvLessonName)).getText().toString();
	}

	static void click(ListView list, int position) {
		// Calls the list's item click listener as a tap would, with the position also passed as
		// the id, and needs no layout pass.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void opensWithActionBarAndBothLists() {
		assertTrue(activity.getSupportActionBar().isShowing());
		ListView lessons = pageList(activity, 0);
		assertEquals(2, lessons.getCount());
		assertEquals("Урок 1. Именное предложение (الجُمْلَةُ الاسْمِيَّةُ)", row(lessons, 0));
		ListView tests = pageList(activity, 1);
		assertEquals(2, tests.getCount());
		assertEquals("Именное предложение", row(tests, 0));
		assertEquals("Тесты", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()
				.getPageTitle(1));
	}

	@Test
	public void backLeavesCategoryThenNeverEmptiesThePage() {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		ListView top = pageList(activity, 1);
		click(top, 0);
		ListView nested = pageList(activity, 1);
		assertEquals("Дом большой", row(nested, 0));

		activity.onBackPressed();
		idle();
		// Getting the same ListView object back shows that Back popped the child back stack rather
		// than leaving the page empty.
		assertEquals(top, pageList(activity, 1));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		idle();
		assertNotNull(pageList(activity, 1));
		assertEquals(top, pageList(activity, 1));
	}

	@Test
	public void restoresPagesAndOpenCategoryAfterRecreate() {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		click(pageList(activity, 1), 0);
		// The activity is destroyed and rebuilt from saved state. The pager finds its restored
		// fragments by tag, so page 1 still shows the nested list and its Back still works.
		activity = controller.recreate().get();
		idle();
		assertEquals(2, pageList(activity, 0).getCount());
		assertEquals("Дом большой", row(pageList(activity, 1), 0));
		activity.onBackPressed();
		idle();
		assertEquals("Именное предложение", row(pageList(activity, 1), 0));
	}
}
