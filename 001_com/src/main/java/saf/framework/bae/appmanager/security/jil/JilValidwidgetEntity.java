package saf.framework.bae.appmanager.security.jil;

import java.util.List;

/**
 * Holds the raw values read from a widget's config.xml. A null string means the item was absent.
 * CheckJilFormat copies these into a WidgetEntity and may rewrite icon and content during its
 * checks.
 */
public class JilValidwidgetEntity {

	private String widget_xmls = null;
	
	/**
	 * CheckJilFormat rejects the widget while this stays null.
	 */
	private String widget_id = null;

	private String widget_version = null;

	/**
	 * Stays -1 until set. CheckJilFormat copies it unchanged, so -1 can reach the result.
	 */
	private int widget_version_code = -1;

	private String widget_viewmodes = null;

	/**
	 * Stays 0 until set. It is copied unchanged into the result, as is the height.
	 */
	private int widget_width = 0;

	private int widget_height = 0;

	/**
	 * CheckJilFormat turns a null name into "" in the result.
	 */
	private String name = null;

	private String name_short = null;
	
	/**
	 * If the declared icon is unusable, CheckJilFormat replaces this with the first default icon
	 * file found, or with "" when none exists.
	 */
	private String icon = null;

	private String license = null;

	private String license_href = null;

	/**
	 * CheckJilFormat may replace this with the first existing default index file when the named
	 * file is missing.
	 */
	private String content = null;

	private String description = null;

	private String author = null;

	private String author_href = null;

	private String author_email = null;

	private String update = null;

	private String update_href = null;

	/**
	 * Stays -1 until set. CheckJilFormat passes on only values 0 to 3, so the default leaves the
	 * period unset.
	 */
	private int peroid = -1;

	/**
	 * Stays null until set. CheckJilFormat copies it only when it is non-null.
	 */
	private List<String> featureDes = null;

	private List<String> featureName = null;

	/**
	 * CheckJilFormat passes this on only when it is true.
	 */
	private boolean featureError = false;

	/**
	 * CheckJilFormat passes this on only when it is true.
	 */
	private boolean needwcitySSO = false;

	/**
	 * Constructor.
	 */
	public JilValidwidgetEntity() {
		super();
	}

	/**
	 * Get update.
	 * 
	 * @return update
	 * 
	 */
	public String getUpdate() {
		return update;
	}

	/**
	 * Set update.
	 * 
	 * @param update
	 *            update
	 * 
	 */
	public void setUpdate(String update) {
		this.update = update;
	}

	/**
	 * Get update_href.
	 * 
	 * @return update_href
	 * 
	 */
	public String getUpdate_href() {
		return update_href;
	}

	/**
	 * Set update_href.
	 * 
	 * @param update_href
	 *            update_href
	 * 
	 */
	public void setUpdate_href(String update_href) {
		this.update_href = update_href;
	}

	/**
	 * Get peroid.
	 * 
	 * @return peroid
	 * 
	 */
	public int getPeroid() {
		return peroid;
	}

	/**
	 * Set peroid.
	 * 
	 * @param peroid
	 *            peroid
	 * 
	 */
	public void setPeroid(int peroid) {
		this.peroid = peroid;
	}

	/**
	 * Get content.
	 * 
	 * @return content
	 * 
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Set content.
	 * 
	 * @param content
	 *            content
	 * 
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Get license.
	 * 
	 * @return license
	 * 
	 */
	public String getLicense() {
		return license;
	}

	/**
	 * Set license.
	 * 
	 * @param license
	 *            license
	 * 
	 */
	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * Get license_href.
	 * 
	 * @return license_href
	 * 
	 */
	public String getLicense_href() {
		return license_href;
	}

	/**
	 * Set license_href.
	 * 
	 * @param license_href
	 *            license_href
	 * 
	 */
	public void setLicense_href(String license_href) {
		this.license_href = license_href;
	}

	/**
	 * Get icon.
	 * 
	 * @return icon
	 * 
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * Set icon.
	 * 
	 * @param icon
	 *            icon
	 * 
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Get author.
	 * 
	 * @return author
	 * 
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Set author.
	 * 
	 * @param author
	 *            author
	 * 
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Get author_href.
	 * 
	 * @return author_href
	 * 
	 */
	public String getAuthor_href() {
		return author_href;
	}

	/**
	 * Set author_href.
	 * 
	 * @param author_href
	 *            author_href
	 * 
	 */
	public void setAuthor_href(String author_href) {
		this.author_href = author_href;
	}

	/**
	 * Get author_email.
	 * 
	 * @return author_email
	 * 
	 */
	public String getAuthor_email() {
		return author_email;
	}

	/**
	 * Set author_email.
	 * 
	 * @param author_email
	 *            author_email
	 * 
	 */
	public void setAuthor_email(String author_email) {
		this.author_email = author_email;
	}

	/**
	 * Get the short name.
	 * 
	 * @return short name
	 */
	public String getName_short() {
		return name_short;
	}

	/**
	 * Sets the short name.
	 * 
	 * @param name_short
	 *            the new short name
	 */
	public void setName_short(String name_short) {
		this.name_short = name_short;
	}

	/**
	 * Get the Name.
	 * 
	 * @return the Name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get widget_xmls.
	 * 
	 * @return widget_xmls
	 * 
	 */
	public String getWidget_xmls() {
		return widget_xmls;
	}

	/**
	 * Set widget_xmls.
	 * 
	 * @param widget_xmls
	 *            widget_xmls
	 * 
	 */
	public void setWidget_xmls(String widget_xmls) {
		this.widget_xmls = widget_xmls;
	}

	/**
	 * Get widget_id.
	 * 
	 * @return widget_id
	 * 
	 */
	public String getWidget_id() {
		return widget_id;
	}

	/**
	 * Set widget_id.
	 * 
	 * @param widget_id
	 *            widget_id
	 * 
	 */
	public void setWidget_id(String widget_id) {
		this.widget_id = widget_id;
	}

	/**
	 * Get widget_version.
	 * 
	 * @return widget_version
	 * 
	 */
	public String getWidget_version() {
		return widget_version;
	}

	/**
	 * Set widget_version.
	 * 
	 * @param widget_version
	 *            widget_version
	 * 
	 */
	public void setWidget_version(String widget_version) {
		this.widget_version = widget_version;
	}

	/**
	 * Get widget_version_code.
	 * 
	 * @return widget_version_code
	 * 
	 */
	public int getWidget_version_code() {
		return widget_version_code;
	}

	/**
	 * Set widget_version_code.
	 * 
	 * @param widget_version_code
	 *            widget_version_code
	 * 
	 */
	public void setWidget_version_code(int widget_version_code) {
		this.widget_version_code = widget_version_code;
	}

	/**
	 * Get widget_viewmodes.
	 * 
	 * @return widget_viewmodes
	 * 
	 */
	public String getWidget_viewmodes() {
		return widget_viewmodes;
	}

	/**
	 * Set widget_viewmodes.
	 * 
	 * @param widget_viewmodes
	 *            widget_viewmodes
	 * 
	 */
	public void setWidget_viewmodes(String widget_viewmodes) {
		this.widget_viewmodes = widget_viewmodes;
	}

	/**
	 * Get widget_width.
	 * 
	 * @return widget_width
	 * 
	 */
	public int getWidget_width() {
		return widget_width;
	}

	/**
	 * Set widget_width.
	 * 
	 * @param widget_width
	 *            widget_width
	 * 
	 */
	public void setWidget_width(int widget_width) {
		this.widget_width = widget_width;
	}

	/**
	 * Get widget_height.
	 * 
	 * @return widget_height
	 * 
	 */
	public int getWidget_height() {
		return widget_height;
	}

	/**
	 * Set widget_height.
	 * 
	 * @param widget_height
	 *            widget_height
	 * 
	 */
	public void setWidget_height(int widget_height) {
		this.widget_height = widget_height;
	}

	/**
	 * Set feature description.
	 * 
	 * @param featureDes
	 *            feature description
	 */
	public void setFeatureDes(List<String> featureDes) {
		// Keeps the given list itself, so later changes made through the caller's reference show
		// through here.
		this.featureDes = featureDes;
	}

	/**
	 * Get feature description.
	 * 
	 * @return the list of feature description
	 */
	public List<String> getFeatureDes() {
		return featureDes;
	}

	/**
	 * Set feature name.
	 * 
	 * @param featureName
	 *            feature name
	 */
	public void setFeatureName(List<String> featureName) {
		// Keeps the given list itself, so later changes made through the caller's reference show
		// through here.
		this.featureName = featureName;
	}

	/**
	 * Get feature name.
	 * 
	 * @return the list of feature name
	 */
	public List<String> getFeatureName() {
		return featureName;
	}

	/**
	 * Get featureError.
	 * 
	 * @return the featureError
	 */
	public boolean isFeatureError() {
		return featureError;
	}

	/**
	 * Set featureError.
	 * 
	 * @param featureError
	 *            featureError
	 */
	public void setFeatureError(boolean featureError) {
		this.featureError = featureError;
	}

	/**
	 * Get "needwcitySSO".
	 * 
	 * @return the needwcitySSO
	 */
	public boolean getNeedwcitySSO() {
		return needwcitySSO;
	}

	/**
	 * Set needwcitySSO.
	 * 
	 * @param needwcitySSO
	 *            needwcitySSO
	 */
	public void setNeedwcitySSO(boolean needwcitySSO) {
		this.needwcitySSO = needwcitySSO;
	}



}
