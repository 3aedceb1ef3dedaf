/*
 * Holds one lesson-list entry: the display name, the lesson asset file and the test index name,
 * split from one index line by LessonLoader.loadLessons.
 */
package muslim.arabgram.lesson;

public class Lesson {
	String lessonName;
	String fileName;
	String testName;

	public Lesson(String lessonName, String fileName, String testName) {
		this.lessonName = lessonName;
		this.fileName = fileName;
		this.testName = testName;
	}

	public String getLessonName() {
		return lessonName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTestName() {
		return testName;
	}
}
