/*
 * Feeds TestTitle rows to a ListView in the same way LessonAdapter feeds lessons. Rows reuse the
 * list_item layout, one ArabicTextSpanizator formats each name, and the list is held by reference.
 */
package muslim.arabgram.test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import muslim.arabgram.R;
import muslim.arabgram.util.arabic.ArabicTextSpanizator;

public class TestAdapter extends BaseAdapter {
	private ArrayList<TestTitle> testsList;
	private Activity activity;
	private ArabicTextSpanizator textSpanizator;

	public TestAdapter(ArrayList<TestTitle> testsList, Activity activity) {
		this.testsList = testsList;
		this.activity = activity;
		this.textSpanizator = new ArabicTextSpanizator(activity);
	}

	@Override
	public int getCount() {
		return testsList.size();
	}

	@Override
	public TestTitle getItem(int position) {
		return testsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since a TestTitle has no id field.
		return position;
	}

	static class ViewHolder {
		TextView tvTestName;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder;

		if (v == null) {
			viewHolder = new ViewHolder();
			v = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);

			// Test rows reuse the lesson list layout, so the text view id is tvLessonName.
			viewHolder.tvTestName = (TextView) v.findViewById(R.id.tvLessonName);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

        // Only the display name is shown; the file name stays in the TestTitle for the click
        // handler that opens the test or category.
        textSpanizator.formatText(viewHolder.tvTestName, testsList
				.get(position).getTestName());

		return v;
	}
}
