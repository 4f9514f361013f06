package saf.framework.bae.appmanager.security.jil;

import java.util.HashMap;

/**
 * The Class Feature.
 */
public class Feature {

	/** The Constant DESCRIPTION. */
	private static final String DESCRIPTION = "description";

	/** The Constant IS_DANGEROUS. */
	private static final String IS_DANGEROUS = "isDangerous";

	/** The Constant FEATURE_NAME. */
	private static final String FEATURE_NAME = "featureName";

	/** The Constant FILE_NAME. */
	private static final String FILE_NAME = "filename";

	/** The Constant FILE_CONTENT. */
	private static final String FILE_CONTENT = "fileContent";

	/** The feature item. */
	private HashMap<String, Object> featureItem = new HashMap<String, Object>(5);

	/** Constructor. */
	public Feature() {
		// Seeded so that isDangerous reads false before any setter runs. The other keys stay
		// absent until they are set.
		featureItem.put(IS_DANGEROUS, false);
	}

	/**
	 * Get the Feature name.
	 * 
	 * @return Feature Name
	 */
	public String getFeatureName() {
		Object value = featureItem.get(FEATURE_NAME);
		// An absent key and a key set to null both read as "", so these string getters never
		// return null.
		return value == null ? "" : (String) value;
	}

	/**
	 * Set the Feature name.
	 * 
	 * @param featureName
	 *            the new feature name
	 */
	public void setFeatureName(String featureName) {
		featureItem.put(FEATURE_NAME, featureName);
	}

	/**
	 * Get the description.
	 * 
	 * @return description
	 */
	public String getDescription() {
		Object value = featureItem.get(DESCRIPTION);
		return value == null ? "" : (String) value;
	}

	/**
	 * Set the description.
	 * 
	 * @param description
	 *            the new description
	 */
	public void setDescription(String description) {
		featureItem.put(DESCRIPTION, description);
	}

	/**
	 * Get the file name.
	 * 
	 * @return file name
	 */
	public String getFileName() {
		Object value = featureItem.get(FILE_NAME);
		return value == null ? "" : (String) value;
	}

	/**
	 * Set the file name.
	 * 
	 * @param fileName
	 *            the new file name
	 */
	public void setFileName(String fileName) {
		featureItem.put(FILE_NAME, fileName);
	}

	/**
	 * Get the file content.
	 * 
	 * @return file content
	 */
	public String getFileContent() {
		Object value = featureItem.get(FILE_CONTENT);
		return value == null ? "" : (String) value;
	}

	/**
	 * Set the file content.
	 * 
	 * @param fileContent
	 *            the new file content
	 */
	public void setFileContent(String fileContent) {
		featureItem.put(FILE_CONTENT, fileContent);
	}

	/**
	 * Get whether the feature is dangerous.
	 * 
	 * @return true if dangerous, false if not set or not dangerous
	 */
	public boolean isDangerous() {
		Object value = featureItem.get(IS_DANGEROUS);
		// The cast holds because only the constructor and setDangerous store under this key, and
		// both store a boolean.
		return value == null ? false : (Boolean) value;
	}

	/**
	 * Set whether the feature is dangerous.
	 * 
	 * @param dlevel
	 *            the new dangerous
	 */
	public void setDangerous(boolean dlevel) {
		featureItem.put(IS_DANGEROUS, dlevel);
	}
}
