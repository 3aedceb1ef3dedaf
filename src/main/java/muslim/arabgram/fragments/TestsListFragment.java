/*
 * Lists tests and drills down through categories. With no arguments it reads the top-level
 * "tests.txt" index, otherwise the index named by "testname". Tapping a row whose file name starts
 * with "tests/cat_" opens another TestsListFragment for that category in the same fragment manager
 * as this list. Any other row opens a TestFragment in the activity's R.id.container. Both
 * transactions go on the back stack, so Back walks up again.
 */
package muslim.arabgram.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import muslim.arabgram.R;
import muslim.arabgram.test.TestAdapter;
import muslim.arabgram.test.TestLoader;
import muslim.arabgram.test.TestTitle;

public class TestsListFragment extends Fragment {

	private ArrayList<TestTitle> testsList;

	public TestsListFragment() {
		// The list starts empty and loadTests appends to it, so the rows come from the index file
		// read in onCreateView.
		this.testsList = new ArrayList<TestTitle>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tests_list, container, false);
		TestLoader testLoader = new TestLoader(getActivity());

		if (getArguments() == null)
			testsList = testLoader.loadTests(testsList, "tests.txt");
		else {
			// The value is used unchanged as an asset path, so a category entry must hold a full
			// path such as one starting with tests/cat_.
			String testName = getArguments().getString("testname");
			testsList = testLoader.loadTests(testsList, testName);
		}

		ListView lvTests = (ListView) view.findViewById(R.id.lvTests);
		final TestAdapter testAdapter = new TestAdapter(testsList,
				getActivity());
		lvTests.setAdapter(testAdapter);
		lvTests.setOnItemClickListener(this.onItemClick);

		return view;
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes testsList directly, which holds because the adapter shows this same
			// list in the same order.
			TestTitle test = testsList.get(position);
			if (test.getTestFileName().startsWith("tests/cat_")) {
				Bundle arguments = new Bundle();
				arguments.putString("testname", test.getTestFileName());

				TestsListFragment testListFragment = new TestsListFragment();
				testListFragment.setArguments(arguments);

				// getFragmentManager is the manager that holds this list, so the category page is
				// stacked into the same R.id.fragmentContainer as the list.
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				transaction.addToBackStack(null);
				transaction.add(R.id.fragmentContainer,
						testListFragment);
				transaction.commit();
			} else {
				Bundle arguments = new Bundle();
				// Test files get their name under "filename", unlike the "testname" key used for
				// categories.
				arguments.putString("filename", test.getTestFileName());

				TestFragment testFragment = new TestFragment();
				testFragment.setArguments(arguments);

				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.addToBackStack(null);
				transaction.add(R.id.container, testFragment).commit();
			}

		}
	};
}
