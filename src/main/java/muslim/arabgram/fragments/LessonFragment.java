/*
 * Shows one lesson. onCreateView reads the lesson file name, title and test name from the fragment
 * arguments, formats the title at once, and loads the lesson body on a new thread before
 * ArabicTextSpanizator formats it on the UI thread. The take-the-test button opens a
 * TestsListFragment for the stored test name in the activity's R.id.container, on the back stack.
 * The three fields are set only in onCreateView, so the click listener relies on that having run
 * first.
 */
package muslim.arabgram.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import muslim.arabgram.R;
import muslim.arabgram.lesson.LessonLoader;
import muslim.arabgram.util.arabic.ArabicTextSpanizator;

public class LessonFragment extends Fragment {

	private String fileName;
	private String lessonName;
	private String testName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registering for the options menu is what makes onPrepareOptionsMenu run for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Clearing the menu hides every item the activity or other fragments added while the
		// lesson is on screen.
		menu.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments are required, so the fragment refuses to build its view without them.
		if (getArguments() == null)
			throw new IllegalArgumentException("Arguments not found");
		Bundle arguments = getArguments();
		fileName = arguments.getString("filename");
		lessonName = arguments.getString("lesson_name");
		testName = arguments.getString("testname");

		View view = inflater.inflate(R.layout.lesson, container, false);

		TextView tvLessonName = (TextView) view.findViewById(R.id.tvLessonName);
		final TextView tvLessonText = (TextView) view
				.findViewById(R.id.tvLessonText);
		Button btnTakeTheTest = (Button) view.findViewById(R.id.btnTakeTheTest);
		// The listener dispatches on the view id, so any id other than btnTakeTheTest falls to the
		// default branch and does nothing.
		btnTakeTheTest.setOnClickListener(onClick);

		final ArabicTextSpanizator textSpanizator = new ArabicTextSpanizator(
				getActivity());

		// Adds 5 pixels of extra spacing between title lines and keeps the spacing multiplier at
		// 1.
		tvLessonName.setLineSpacing(5, 1);
		// The title is short and is formatted right away on the UI thread, unlike the body below.
		textSpanizator.formatText(tvLessonName, 1, lessonName);

		// The lesson file is read off the UI thread, and the spans are applied back on the UI
		// thread because views may only be touched there. The activity is taken here, since
		// getActivity() is null once the user has left the lesson.
		final FragmentActivity activity = getActivity();
		Runnable r = new Runnable() {

			@Override
			public void run() {
				LessonLoader lessonLoader = new LessonLoader(activity);
				final String lessonText = lessonLoader.loadLesson(fileName);

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// tvLessonText and textSpanizator are final locals captured from this
						// onCreateView call, so the text lands in the view this call created.
						textSpanizator.formatText(tvLessonText, lessonText,
								true);
					}
				});
			}
		};
		Thread t = new Thread(r);
		t.start();

		return view;
	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnTakeTheTest:
				Bundle arguments = new Bundle();
				// testName came from this fragment's own arguments, and TestsListFragment loads
				// its index from that asset name.
				arguments.putString("testname", testName);

				TestsListFragment testsListFragment = new TestsListFragment();
				testsListFragment.setArguments(arguments);

				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				// The fragment is added rather than replaced, so the lesson stays underneath and
				// Back pops this transaction to reveal it again.
				transaction.addToBackStack(null);
				transaction.add(R.id.container, testsListFragment).commit();
				break;

			default:
				break;
			}
		}
	};

}
