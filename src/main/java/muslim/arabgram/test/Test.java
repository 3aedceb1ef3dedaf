/*
 * Holds one exercise: a Russian and an Arabic sentence plus, for each Arabic word, a row of answer
 * options and the index of the right one. TestLoader fills it through the constructor and the two
 * setters. It is Serializable, so it can be put in a Bundle.
 */
package muslim.arabgram.test;

import java.io.Serializable;

public class Test implements Serializable {
	private static final long serialVersionUID = 1L;

    private String rusSentence;
    private String arSentence;
	private String[][] allAnswers;
    private int[] rightAnswers;

    public Test(String rusSentence, String arSentence) {
        this.rusSentence = rusSentence;
        this.arSentence = arSentence;
    }

    public void setAnswers(String[][] answers) {
        allAnswers = answers;
    }

    /**
     * index is the step number; allAnswers stays null until setAnswers is called.
     */
    public String[] getAnswers(int index) {
        return allAnswers[index];
    }

    public String getRusSentence() {
        return rusSentence;
    }

    public String getArSentence() {
        return arSentence;
    }


    public int[] getRightAnswers() {
        return rightAnswers;
    }


    public void setRightAnswers(int[] rightAnswers) {
        this.rightAnswers = rightAnswers;
    }
}
