/*
 * Steps through one Test word by word. The Arabic sentence is split on whitespace, each token is
 * one step, and the step index selects that step's answer row and right-answer index. startTest
 * must be called once first to show step 0. Each nextTest(pos) scores the current step, then
 * either shows the next highlighted word through onNextTest or, after the last token, passes the
 * accumulated HTML report to onEndTest. The tokenizer, currentTest and wordEnd advance together,
 * so the test needs one answer row per token.
 */
package muslim.arabgram.test;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.AdapterView;

import java.util.StringTokenizer;

public class TestController {
	public interface Interface {
		public void onNextTest(SpannableString sentence,
				String[] answers);

		public void onEndTest(String result);
	}

	private StringTokenizer tokenizer;
	private int currentTest;
	private Interface testInterface;
	private String resultString;
	private int testCount;
	private Test test;
    private String currentWord;
    private int wordEnd;


    public TestController(Interface testInterface, Test test) {
		this.testInterface = testInterface;
		this.test = test;
		currentTest = 0;
		tokenizer = new StringTokenizer(test.getArSentence());
		// The step count is taken before any token is consumed. For example, three words give
		// steps 0, 1 and 2, and onEndTest fires on the third nextTest.
		testCount = tokenizer.countTokens();
		resultString = "";
	}

	public void startTest() {
        currentWord = tokenizer.nextToken();
        testInterface.onNextTest(showWord(test.getArSentence(), currentWord), test
                .getAnswers(currentTest));
	}

	public void nextTest(int pos) {
		addResult(pos);
		currentTest++;
		if (currentTest == testCount) {
			testInterface.onEndTest(resultString);
		} else {
            currentWord = tokenizer.nextToken();

            testInterface.onNextTest(showWord(test.getArSentence(), currentWord), test
                    .getAnswers(currentTest));
		}
	}

	public void addResult(int pos) {
		String textColor;
        // The right index is read first because it drives both the colour and whether the correct
        // option is appended.
        int rightAnswerPos = test.getRightAnswers()[currentTest];

		String userAnswer;
		// INVALID_POSITION (-1) means no answer was chosen; it never equals a valid right index, so
		// the step counts as wrong.
		if (pos == AdapterView.INVALID_POSITION)
			userAnswer = "Ответ не выбран";
		else
			userAnswer = test.getAnswers(currentTest)[pos];

		String rightAnswer;
		// The line is green when the chosen index equals the stored one and red otherwise; in the
		// red case the correct option's text is looked up for the extra line below.
		if (pos == rightAnswerPos) {
			textColor = "#009900";
			rightAnswer = userAnswer;
		} else {
			textColor = "#990000";
			rightAnswer = test.getAnswers(currentTest)[test
					.getRightAnswers()[currentTest]];
		}

		// Each step adds the word in its colour, its 1-based step number and the user's answer.
		// For example, step index 0 renders as the word followed by ".1".
		resultString += "<font color=\"" + textColor + "\">" + currentWord
				+ "</font>." + (currentTest + 1) + "<br><br>" + "<b>Ваш ответ:</b> "
                + userAnswer + "<br><br>";
		if (pos != rightAnswerPos) {
			resultString += "<b>Правильный ответ:</b> " + rightAnswer
					+ "<br><br>";
		}
	}

	private SpannableString showWord(String text, String word) {
		// Searched from the end of the previous word, so a repeated word is highlighted where the
		// current step is.
		int pos1 = text.indexOf(word, wordEnd);
		// pos2 is the exclusive end of the span and becomes the start of the next search.
		int pos2 = pos1 + word.length();
		wordEnd = pos2;

		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(Color.RED), pos1, pos2, 0);

		return ss;
	}
}
