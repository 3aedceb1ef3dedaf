/*
 * Loads the test named by the "filename" argument and shows its Russian sentence once. It then
 * hands control to a TestController, which calls onNextTest for each word and onEndTest with the
 * result text. The Next button passes the checked answer position to the controller. onEndTest
 * swaps this fragment for a ResultFragment in the activity's container. If the file can't be read,
 * the fragment shows a toast, pops itself and never makes a controller.
 */
package muslim.arabgram.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import muslim.arabgram.R;
import muslim.arabgram.test.Test;
import muslim.arabgram.test.TestController;
import muslim.arabgram.test.TestLoader;
import muslim.arabgram.util.arabic.ArabicTextSpanizator;

/**
 * Runs the test file named by "filename" word by word and puts the result in its place.
 */
public class TestFragment extends Fragment implements TestController.Interface {

	private TextView tvArabic;
	private ListView lvAnswers;
	/**
	 * Set only after a successful load; onClick forwards each answer to it.
	 */
	private TestController testController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test, container, false);
		TextView tvRussian = (TextView) view.findViewById(R.id.tvRussian);
		tvArabic = (TextView) view.findViewById(R.id.tvArabic);
		tvArabic.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/PalatinoArabicRegular.ttf"));
		lvAnswers = (ListView) view.findViewById(R.id.lvAnswers);
		view.findViewById(R.id.btnNext).setOnClickListener(onClick);

		Test test = new TestLoader(getActivity()).loadTest(getArguments()
				.getString("filename"));
		// A null test means the file could not be read. TestRunTest's missing.xml case expects
		// this toast and an empty container afterwards.
		if (test == null) {
			Toast.makeText(getActivity(), R.string.test_read_error,
					Toast.LENGTH_LONG).show();
			// The pop runs later, once the main looper runs, so the view is still returned and
			// onCreateView ends normally.
			getFragmentManager().popBackStack();
			return view;
		}

		new ArabicTextSpanizator(getActivity()).formatText(tvRussian,
				test.getRusSentence());
		testController = new TestController(this, test);
		// Called last because it shows the first word through onNextTest, which uses tvArabic and
		// lvAnswers found above.
		testController.startTest();

		return view;
	}

	@Override
	public void onNextTest(SpannableString sentence, String[] answers) {
		tvArabic.setText(sentence);
		// Single-choice rows let onClick read exactly one checked answer, or none, for this word.
		lvAnswers.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_single_choice, answers));
	}

	@Override
	public void onEndTest(String result) {
		Bundle arguments = new Bundle();
		arguments.putString("result_string", result);

		ResultFragment resultFragment = new ResultFragment();
		resultFragment.setArguments(arguments);

		// The test leaves the back stack, so Back from the result returns to the test's list.
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.popBackStack();
		// The result gets its own back stack entry. Back or Up removes it, and the count then
		// drops to zero, so MainActivity's listener turns Up off.
		fragmentManager.beginTransaction().addToBackStack(null)
				.add(R.id.container, resultFragment).commit();
	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// INVALID_POSITION (-1) when no answer is checked.
			int position = lvAnswers.getCheckedItemPosition();
			// Clearing before nextTest keeps this word's check from being read as the answer for
			// the next word.
			lvAnswers.clearChoices();
			testController.nextTest(position);
		}
	};
}
