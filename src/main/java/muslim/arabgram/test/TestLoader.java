/*
 * Reads test data from assets in two forms. loadTests reads a "name|file" index line by line as
 * UTF-8, appending a TestTitle for each line that contains a bar. loadTest parses one XML file
 * under "tests/" into a Test: it needs a russian and an arabic element, plus a variants-list whose
 * variant elements each hold four answer elements and a right element with the zero-based index of
 * the correct answer. loadTest returns null when reading or parsing throws an IO, SAX or parser
 * configuration error.
 */
package muslim.arabgram.test;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TestLoader {
	private Context context;

	public TestLoader(Context context) {
		this.context = context;
	}

	public ArrayList<TestTitle> loadTests(ArrayList<TestTitle> testsList,
			String fileName) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					context.getAssets().open(fileName), "UTF-8"));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				// Lines without a bar are skipped. For "Name|tests/x.xml" the name is "Name" and
				// the file is "tests/x.xml"; any later bar stays in the file part.
				if (strLine.contains("|")) {
					int divider = strLine.indexOf('|');
					String testName = strLine.substring(0, divider);
					String testFileName = strLine.substring(divider + 1);
					TestTitle testTitle = new TestTitle(testName, testFileName);
					testsList.add(testTitle);
				}
			}
			br.close();
		} catch (IOException e) {

		}
		// After a read error the list is returned with whatever lines were added before it.
		return testsList;
	}

    /**
     *
     * @param testFileName название файла с тестом
     * @return тест или null при ошибке чтения
     */
	public Test loadTest(String testFileName) {
        Test test = null;

        try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// Entity references are left unexpanded instead of being replaced by their content.
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(readFile("tests/"
					+ testFileName)));

			Document doc = dBuilder.parse(is);
			// normalize merges adjacent text nodes, so each element's text is read as one piece.
			doc.getDocumentElement().normalize();

			String ruSentence = doc.getElementsByTagName("russian").item(0)
					.getTextContent();
			String arSentence = doc.getElementsByTagName("arabic").item(0)
					.getTextContent();

			Element varListElement = (Element) doc.getElementsByTagName(
					"variants-list").item(0);
			NodeList variantsList = varListElement
					.getElementsByTagName("variant");
			// Each variant gets a fixed row of four slots and one right index, with variants kept
			// in document order so that row i matches word i.
			String[][] answers = new String[variantsList.getLength()][4];
			int[] rightAnswers = new int[variantsList.getLength()];

			for (int i = 0; i < variantsList.getLength(); i++) {
				Node variant = variantsList.item(i);
				Element variantElement = (Element) variant;

				if (variant.getNodeType() == Node.ELEMENT_NODE) {
					NodeList answersList = variantElement
							.getElementsByTagName("answer");
					// Each variant must supply at least four answer elements; only the first four
					// are read.
					for (int j = 0; j < 4; j++) {
						answers[i][j] = answersList.item(j).getTextContent();
					}

					String rightAnswerString = variantElement
							.getElementsByTagName("right").item(0)
							.getTextContent();
					// The right element must hold a plain integer, used later as an index into
					// this variant's four answers.
					int rightAnswer = Integer.valueOf(rightAnswerString);
					rightAnswers[i] = rightAnswer;
				}
			}
			// The Test is built only after every variant has been read, so a caught error anywhere
			// leaves test null.
			test = new Test(ruSentence, arSentence);
			test.setAnswers(answers);
            test.setRightAnswers(rightAnswers);
		} catch (IOException | SAXException | ParserConfigurationException e)
        {

		}
        return test;
	}

	/**
	 * Reads the whole asset, until read() reports its end, with the platform default charset.
	 */
	private String readFile(String inFile) {
		// An empty string is returned when the asset can't be read; the parser then rejects it, so
		// loadTest returns null.
		String tContents = "";

		try {
			InputStream stream = context.getAssets().open(inFile);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The asset is copied in 4096-byte chunks until read returns -1, so a file of any
			// length is read whole.
			byte[] buffer = new byte[4096];
			int size;
			while ((size = stream.read(buffer)) != -1)
				bytes.write(buffer, 0, size);
			stream.close();
			tContents = new String(bytes.toByteArray());
		} catch (IOException e) {

		}
		return tContents;
	}
}
