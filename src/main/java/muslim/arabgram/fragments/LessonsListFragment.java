/*
 * Reads the lesson index from the assets each time the view is built and shows it through a
 * LessonAdapter. A tap puts the tapped lesson's file name, title and test name into arguments for
 * a new LessonFragment, which is added to R.id.container through the activity's fragment manager,
 * not the child manager. The lesson therefore covers both pages, and MainActivity.onBackPressed
 * pops it before any nested list. The click listener reads lessonsList, so it depends on
 * onCreateView having run first.
 */
package muslim.arabgram.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import muslim.arabgram.R;
import muslim.arabgram.lesson.Lesson;
import muslim.arabgram.lesson.LessonAdapter;
import muslim.arabgram.lesson.LessonLoader;

/**
 * Lists the lessons of the asset index "lessons.txt"; a tap opens the lesson over the whole
 * activity.
 */
public class LessonsListFragment extends Fragment {

	/**
	 * The adapter is built on this same list, so a clicked row's position is also its index here.
	 */
	private ArrayList<Lesson> lessonsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lessons_list, container, false);
		LessonLoader lessonLoader = new LessonLoader(getActivity());
		// The list that loadLessons returns is the one kept and shared with the adapter.
		lessonsList = lessonLoader.loadLessons(new ArrayList<Lesson>(),
				"lessons.txt");

		ListView lvLessons = (ListView) view.findViewById(R.id.lvLessons);
		lvLessons.setAdapter(new LessonAdapter(lessonsList, getActivity()));
		lvLessons.setOnItemClickListener(this.onItemClick);

		return view;
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Lesson lesson = lessonsList.get(position);
			Bundle arguments = new Bundle();
			arguments.putString("filename", lesson.getFileName());
			arguments.putString("lesson_name", lesson.getLessonName());
			arguments.putString("testname", lesson.getTestName());

			LessonFragment lessonFragment = new LessonFragment();
			lessonFragment.setArguments(arguments);

			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			// With a back stack entry, Back removes the lesson instead of finishing the activity.
			// Using add rather than replace keeps the pager beneath it.
			transaction.addToBackStack(null);
			transaction.add(R.id.container, lessonFragment).commit();
		}
	};
}
