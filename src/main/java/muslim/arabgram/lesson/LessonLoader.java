/*
 * Reads lesson assets. loadLessons reads UTF-8 index lines of the form "name|file|test", appending
 * a Lesson for each line that contains a bar. loadLesson returns one file from the "lessons/"
 * folder as a single string. On an IO error each method shows a long Toast and returns what it had
 * read so far.
 */
package muslim.arabgram.lesson;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LessonLoader {
	private Context context;

	public LessonLoader(Context context) {
		this.context = context;
	}

	public ArrayList<Lesson> loadLessons(ArrayList<Lesson> lessonsList,
			String fileName) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					context.getAssets().open(fileName), "UTF-8"));
			String strLine;
			// Read File Line By Line
			while ((strLine = br.readLine()) != null) {
				if (strLine.contains("|")) {
					int divider = strLine.indexOf('|');
					// The second bar is searched after the first. For example,
					// "Verbs|v.txt|tests/v.txt" gives name "Verbs", file "v.txt" and test
					// "tests/v.txt"; each line must hold two bars.
					int divider2 = strLine.indexOf('|', divider + 1);
					String lessonName = strLine.substring(0, divider);
					String lessonFileName = strLine.substring(divider + 1,
							divider2);
					String lessonTestName = strLine.substring(divider2 + 1);
					Lesson lesson = new Lesson(lessonName, lessonFileName,
							lessonTestName);
					// Entries are appended to the caller's list, which is also the return value.
					lessonsList.add(lesson);

				}
			}
			// Close the input stream
			br.close();
		} catch (IOException e) {
			// Unlike in loadLesson, this Toast is shown directly, which needs a Looper thread such
			// as the UI thread.
			Toast.makeText(context, "Ошибка при чтении списка уроков",
					Toast.LENGTH_LONG).show();
		}
		return lessonsList;
	}
	
	public String loadLesson(String fileName) {
		StringBuilder buf=new StringBuilder();
		try
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(
					context.getAssets().open("lessons/" + fileName), "UTF-8"));
		    String strLine;
		    while ((strLine = br.readLine()) != null)   {
		        buf.append(strLine);
		        // readLine strips line terminators, so each line, the last included, gets a '\n'
		        // put back.
		        buf.append('\n');
		    }
		    br.close();
		}
		catch (IOException e) {
			// This runs on the loader thread in LessonFragment, so the Toast is shown on the main
			// Looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "Ошибка при чтении урока",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		return buf.toString();
	}

}
