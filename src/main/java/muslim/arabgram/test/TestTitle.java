/*
 * Pairs a test's display name with its asset path, as split from one "name|file" line by
 * TestLoader.loadTests.
 */
package muslim.arabgram.test;

public class TestTitle {
	private String testName;
	private String testFileName;

	public TestTitle(String testName, String testFileName) {
		this.testName = testName;
		this.testFileName = testFileName;
	}

	public String getTestName() {
		return testName;
	}

	public String getTestFileName() {
		return testFileName;
	}

}
