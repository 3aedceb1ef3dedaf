package muslim.arabgram;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import muslim.arabgram.fragments.LessonsListFragment;
import muslim.arabgram.fragments.RootFragment;
import muslim.arabgram.fragments.TestsListFragment;

/**
 * Two pages, lessons and tests, each list inside a RootFragment; lessons, tests and results open
 * over them in R.id.container.
 */
public class MainActivity extends AppCompatActivity {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				if (position == 0)
					return new RootFragment(new LessonsListFragment());
				// Every position but 0 gets the tests page. getCount keeps positions to 0 and 1.
				return new RootFragment(new TestsListFragment());
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.lessons : R.string.tests);
			}
		});

		// The Up arrow that ResultFragment turns on goes off once no screen is open over the pages.
		getSupportFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					@Override
					public void onBackStackChanged() {
						if (getSupportFragmentManager().getBackStackEntryCount() == 0)
							getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Screens over the pages go first, then the nested lists of the current page.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". If
			// this lookup returns null, Back skips the page's nested lists.
			Fragment page = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
			if (page != null
					&& page.getChildFragmentManager().getBackStackEntryCount() > 0) {
				page.getChildFragmentManager().popBackStack();
				return;
			}
		}
		// With no nested list to pop, this removes the top screen over the pages or, if there is
		// none, does the default.
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up runs through onBackPressed, so it unwinds in the same order as Back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
