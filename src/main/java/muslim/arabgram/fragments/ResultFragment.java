/*
 * Displays the report of a finished test. The "result_string" argument is HTML, such as the one
 * TestController builds, and Html.fromHtml renders it into one TextView. The action bar's Up arrow
 * is also enabled, which requires the host activity to be MainActivity.
 */
package muslim.arabgram.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import muslim.arabgram.MainActivity;
import muslim.arabgram.R;

public class ResultFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MainActivity acivity = (MainActivity) getActivity();
		acivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		View view = inflater.inflate(R.layout.result, container, false);

		TextView tvResult = (TextView) view.findViewById(R.id.tvResult);

		String resultString = getArguments().getString("result_string");
		tvResult.setText(Html.fromHtml(resultString));

		return view;
	}
}
