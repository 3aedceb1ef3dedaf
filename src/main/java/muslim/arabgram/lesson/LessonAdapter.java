/*
 * Feeds lessons to a ListView. Each row is the list_item layout, and one ArabicTextSpanizator
 * built from the activity formats the row's lesson name. The list is held by reference, not
 * copied.
 */
package muslim.arabgram.lesson;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import muslim.arabgram.R;
import muslim.arabgram.util.arabic.ArabicTextSpanizator;

public class LessonAdapter extends BaseAdapter {
	private ArrayList<Lesson> lessonsList;
	private Activity activity;
	private ArabicTextSpanizator textSpanizator;

	public LessonAdapter(ArrayList<Lesson> lessonsList, Activity activity) {
		this.lessonsList = lessonsList;
		this.activity = activity;
		this.textSpanizator = new ArabicTextSpanizator(activity);
	}

	@Override
	public int getCount() {
		return lessonsList.size();
	}

	@Override
	public Lesson getItem(int position) {
		return lessonsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since a Lesson carries no id of its own.
		return position;
	}

	static class ViewHolder {
		TextView tvLessonName;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder;

		// A null v means there is no recycled row to reuse; otherwise the holder stored as the
		// view's tag saves the findViewById lookup.
		if (v == null) {
			viewHolder = new ViewHolder();
			v = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);

			viewHolder.tvLessonName = (TextView) v.findViewById(R.id.tvLessonName);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// Formatting runs on every bind because a recycled row still shows the previous lesson's
		// text.
		textSpanizator.formatText(viewHolder.tvLessonName, lessonsList
				.get(position).getLessonName());

		return v;
	}
}
