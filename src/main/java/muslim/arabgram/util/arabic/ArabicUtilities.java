package muslim.arabgram.util.arabic;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for telling Arabic from other characters and for splitting mixed text into runs.
 */
public class ArabicUtilities {

	/**
	 * Проверка на принадлежность к арабскому символу.
	 *
	 * @param symbol
	 *            символ.
	 * @return результат.
	 */
	public static boolean isArabicCharacter(char symbol) {
		// The pattern is compiled on every call, and the methods below call this once per
		// character.
		Pattern pat = Pattern.compile("[\\p{InArabic}]");
		Matcher m = pat.matcher("" + symbol);
		return m.find();
	}

	/**
	 * Проверка на принадлежность к специальному символу (знак пунктуации).
	 *
	 * @param symbol
	 *            символ.
	 * @return результат.
	 */
	public static boolean isSymbol(char symbol) {
		// Matches punctuation characters except the underscore.
		Pattern pat = Pattern.compile("[^\\P{Punct}_]+");
		Matcher m = pat.matcher(String.valueOf(symbol));
		return m.find();
	}

	/**
	 * Проверка на наличие арабских символов в слове.
	 *
	 * @param word
	 *            слово.
	 * @return результат.
	 */
	public static boolean hasArabicLetters(String word) {
		// An empty word gives false.
		boolean result = false;
		// если хотя бы один символ слова - арабский символ, то считаем слово арабским
		for (int i = 0; i < word.length(); i++) {
			if (ArabicUtilities.isArabicCharacter(word.charAt(i))) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Проверка на принадлежность текста к арабским или другим символам.
	 *
	 * @param sentence
	 *            предложение.
	 * @return результат.
	 */
	public static boolean isMixedSentence(String sentence) {
		// если предложение содержит арабские слова
		if (ArabicUtilities.hasArabicLetters(sentence)) {
			// Spaces survive the cleanup, so the split below still yields one token per word.
			String copy = ArabicUtilities.deleteAllSymbols(sentence, "\\s");
			String words[] = copy.split("\\s");
			// а сейчас проверим ли это арабские слова
			for (int j = 0; j < words.length; j++) {
				// Any token that is not wholly Arabic makes the sentence mixed; text without
				// Arabic letters is never mixed.
				if (!ArabicUtilities.isArabicWord(words[j]) && words[j] != " ") {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Проверка на арабское слово.
	 *
	 * @param word
	 *            слово.
	 * @return результат.
	 */
	public static boolean isArabicWord(String word) {
		// An empty word gives true, since no character fails the check.
		boolean result = true;
		// если все символы слова - арабские символы, то считаем слово арабским
		for (int i = 0; i < word.length(); i++) {
			if (!ArabicUtilities.isArabicCharacter(word.charAt(i))) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Удалить специальные символы из строки.
	 *
	 * @param src
	 *            исходная строка.
	 * @param exlude
	 *            исключения.
	 * @return отформтированная строка.
	 */
	public static String deleteAllSymbols(String src, String... exlude) {
		// исключения из регулярных выражений.
		StringBuilder exludeString = new StringBuilder();
		for (int i = 0; i < exlude.length; i++) {
			exludeString.append(exlude[i]);
		}

		// Whitespace runs collapse to one space; punctuation except underscore, ASCII digits,
		// guillemets and both dashes are removed; the result is trimmed.
		return src.replaceAll("[\\s]+", " ").replaceAll("[^\\P{Punct}_]+", "").replaceAll("[0-9]+", "")
				.replaceAll("«", "").replaceAll("»", "").replaceAll("-", "").replaceAll("–", "").trim();
	}

	/**
	 * Начинается ли строка с арабских символов.
	 *
	 * @param str
	 *            строка.
	 * @return результат.
	 */
	public static boolean startWithArabic(String str) {
		String copy = str.trim();
		copy = deleteAllSymbols(copy, "\\s");
		// The emptiness check keeps charAt(0) from throwing on a string reduced to nothing by the
		// cleanup.
		if (hasArabicLetters(copy) && !copy.isEmpty()) {
			return isArabicCharacter(copy.charAt(0));
		}
		return false;
	}

	/**
	 * Разбить строку на слова.
	 *
	 * @param value
	 *            входная строка.
	 * @return массив слов.
	 */
	public static ArrayList<String> getWords(String value) {
		// A null input gives an empty list, and so does an empty string.
		if (value != null) {
			ArrayList<String> list = new ArrayList<String>();
			int size = value.length();

			for (int i = 0; i < size; i++) {
				StringBuilder word = new StringBuilder();
				char symbol = value.charAt(i);
				// если арабский символ, то:
				if (ArabicUtilities.isArabicCharacter(symbol)) {
					// An Arabic run also absorbs the spaces after it; a non-Arabic run takes
					// spaces anyway, since a space is not Arabic.
					do {
						// если след. символ - арабский или пробел, то:
						if (!(ArabicUtilities.isArabicCharacter(symbol) || (symbol == ' '))) {
							break;
						}
						word.append(symbol);
						i += 1;
						if (i >= size) {
							break;
						}
						symbol = value.charAt(i);
					} while (true);
				} else {
					do {
						if (!((!ArabicUtilities.isArabicCharacter(symbol)) || (symbol == ' '))) {
							break;
						}
						word.append(symbol);
						i += 1;
						if (i >= size) {
							break;
						}
						symbol = value.charAt(i);
					} while (true);
				}
				// The inner loop stops on the first character of the next run, so this undoes the
				// for loop's increment and that character is read next.
				i -= 1;
				// No run is ever empty, and joining the runs reproduces the input exactly.
				list.add(word.toString());
			}

			return list;
		}

		return new ArrayList<String>();
	}
}
