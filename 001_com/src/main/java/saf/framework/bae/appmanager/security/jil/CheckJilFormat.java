/*
 * Validates an unpacked widget directory and turns its config.xml into a WidgetEntity.
 * validateWidget builds the config.xml path under filePath and parses it into a
 * JilValidwidgetEntity kept in a field. It then runs private checks that both test that entity and
 * fill in its content and icon, and finally copies its values into a new WidgetEntity. Any failed
 * check, parse failure or exception makes validateWidget return null. The constructor sets only
 * filePath, so setWidgetFile has to be called before validateWidget, because the file-name check
 * reads widgetFile.
 */
package saf.framework.bae.appmanager.security.jil;

import java.io.File;
import java.net.MalformedURLException;

import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.entity.WidgetEntity;

public class CheckJilFormat {
	/**
	 * Fallback start pages, tried in this order when the manifest's content file is not found; the
	 * first one that exists replaces the content value.
	 */
	private static final String[] defaultIndexFileNameList = {
			"index.html",
			"index.htm",
			"index.svg",
			"index.xhtml",
			"index.xht" };

	private File iconFile = null;

	private File indexFile = null;

	private String filePath = "";

	private File configFile = null;

	private File widgetFile = null;

	/**
	 * Parsed manifest, assigned by validateWidget; isLegalIndex and isLegalIcon read it and also
	 * rewrite its content and icon values.
	 */
	private JilValidwidgetEntity mJilValidwidgetEntity = null;

	public CheckJilFormat(String filePath) {
		super();
		setFilePath(filePath);
	}

	public File getConfigFile() {
		return configFile;
	}

	public void setConfigFile(File configFile) {
		this.configFile = configFile;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public File getIconFile() {
		return iconFile;
	}

	public void setIconFile(File iconFile) {
		this.iconFile = iconFile;
	}

	public File getIndexFile() {
		return indexFile;
	}

	public void setIndexFile(File indexFile) {
		this.indexFile = indexFile;
	}

	public File getWidgetFile() {
		return widgetFile;
	}

	public void setWidgetFile(File widgetFile) {
		this.widgetFile = widgetFile;
	}

	/**
	 * Resolves the name against filePath and returns true only for an existing regular file; with
	 * createEmptyFile it also accepts a placeholder named name plus ".nems", e.g.
	 * "index.html.nems". Any exception yields false.
	 */
	private boolean isSourceFileNameExist(String configFileSourceName,
			boolean createEmptyFile) {

		boolean flag = false;

		try {
			File file = new File(
					FileUtils.appendDirSeparator(filePath)
							+ configFileSourceName);

			if (file.exists() && file.isFile()) {
				flag = true;
			} else if (createEmptyFile) {
				String strEmptyFileName = configFileSourceName + ".nems";
				File fileNems = new File(
						FileUtils.appendDirSeparator(filePath)
								+ strEmptyFileName);
				if (fileNems.exists() && fileNems.isFile()) {
					flag = true;
				}
			}

			return flag;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Compares the text from the last dot onward, ignoring case, so "Logo.PNG" gives ".PNG" and
	 * matches; a name with no dot makes substring(-1) throw, which is caught and returns false.
	 */
	private boolean isIconFile(File file) {

		boolean flag = false;

		try {
			String[] postfixNames = { "svg", "ico", "png", "gif", "jpg" };
			int index = file.getName().lastIndexOf(".");
			String postfix = file.getName().substring(index,
					file.getName().length());

			for (int i = 0; i < postfixNames.length; i++) {
				if (("." + postfixNames[i]).equalsIgnoreCase(postfix)) {
					flag = true;
					LogUtil.logInfo("CheckJilFormat",
							"legal icon file postfix");
					break;
				}
			}

			return flag;
		} catch (Exception e) {
			return flag;
		}
	}

	private boolean isLegelConfig() {

		boolean flag = false;

		try {

			setConfigFile(new File(FileUtils.appendDirSeparator(filePath)
					+ "config.xml"));

			if (getConfigFile() != null) {
				flag = true;
			}

			return flag;
		} catch (Exception e) {
			return flag;
		}
	}

	/**
	 * Needs validateWidget to have parsed the manifest first; before that the entity is null, the
	 * resulting exception is caught and logged, and the result is false.
	 */
	public boolean isLegalId() {
		boolean flag = false;
		try {
			if (mJilValidwidgetEntity.getWidget_id() != null) {
				flag = true;
			}
		} catch (Exception e) {
			LogUtil.logError("CheckJilFormat", e.getMessage());
			flag = false;
		}
		if (!flag) {
			LogUtil.logError("CheckJilFormat",
					"illgal id");
		}
		return flag;
	}

	/**
	 * Always returns true: it keeps the manifest icon when that path is an existing non-directory
	 * file with an image extension, otherwise falls back to a default icon name, otherwise stores
	 * an empty string.
	 */
	private boolean isLegalIcon() {

		boolean flag = false;

		try {

			if (mJilValidwidgetEntity.getIcon() != null) {
				File file = new File(
						FileUtils.appendDirSeparator(filePath)
								+ mJilValidwidgetEntity.getIcon());
				if (!file.isDirectory() && isIconFile(file)) {
					if (file.isFile()) {
						flag = true;
						return flag;
					}
				}
			}

			// Defaults are checked in this order, so with both icon.png and icon.jpg present the
			// entity's icon becomes "icon.png"; only exists() is tested here, not isFile().
			File[] iconFiles = { new File(
					FileUtils.appendDirSeparator(filePath) + "icon.svg"),
					new File(FileUtils.appendDirSeparator(filePath)
							+ "icon.ico"),
					new File(FileUtils.appendDirSeparator(filePath)
							+ "icon.png"),
					new File(FileUtils.appendDirSeparator(filePath)
							+ "icon.gif"),
					new File(FileUtils.appendDirSeparator(filePath)
							+ "icon.jpg")
					};

			for (File file : iconFiles) {
				if (file.exists()) {
					flag = true;
					mJilValidwidgetEntity.setIcon(file.getName());
					LogUtil.logInfo("CheckJilFormat",
							"legal icon file");
					break;
				}
			}

			// A widget without any icon is still accepted; the empty string tells later code that
			// no icon was found.
			if(false == flag){
				mJilValidwidgetEntity.setIcon("");
				flag = true;
			}
			
			return flag;
		} catch (Exception e) {
			LogUtil.logError("CheckJilFormat", e.getMessage());

		}
		// Reached only after an exception, and falls back the same way so the icon check never
		// fails validation.
		mJilValidwidgetEntity.setIcon("");
		flag = true;
		return flag;
	}

	/**
	 * Accepts a directory outright; otherwise the name must end in ".wgt" or ".zip", ignoring
	 * case. A null widgetFile throws inside the try, which is caught and gives false.
	 */
	private boolean isLegalFileName() {
		boolean flag = false;

		try {
			if (widgetFile.isDirectory()) {
				flag = true;
				return flag;
			}

			String postfixName = null;
			String fileName = widgetFile.getName();
			String strPostfixWgt = ".wgt";
			String strPostfixZip = ".zip";

			if (fileName != null) {
				int index = fileName.lastIndexOf(".");
				if (-1 < index) {
					// Compares the dot plus the whole extension, so "app.wgt" gives ".wgt".
					// Any other extension does not match, and the check fails.
					postfixName = fileName.substring(index);
				}
			}

			if ((null != postfixName)) {
				if (strPostfixWgt.equalsIgnoreCase(postfixName)
						|| strPostfixZip.equalsIgnoreCase(postfixName)) {
					flag = true;
					LogUtil.logInfo("CheckJilFormat",
							"legal widget file postfix");
				}
			}
		} catch (Exception e) {
			LogUtil.logError("CheckJilFormat", e.getMessage());
			flag = false;
		}

		LogUtil.logDebug("CheckJilFormat",
				"isLegalFileName Leave|flag=" + flag);
		return flag;
	}

	private boolean isIndexFile(File file) {
		boolean flag = false;
		try {
			String[] postfixNames = { "htm", "html", "svg", "xhtml", "xht" };
			int index = iconFile.getName().lastIndexOf(".");
			String postfix = iconFile.getName().substring(index,
					iconFile.getName().length());

			for (int i = 0; i < postfixNames.length; i++) {
				if (("." + postfixNames[i]).equalsIgnoreCase(postfix)) {
					flag = true;
					LogUtil.logInfo("CheckJilFormat",
							"legal index file postfix");
					break;
				}
			}

			return flag;
		} catch (Exception e) {
			return flag;
		}
	}

	/**
	 * Tries the manifest's content name first, then each default index name; on a default match
	 * the entity's content is rewritten so the WidgetEntity points at the page that exists.
	 */
	private boolean isLegalIndex() {

		boolean flag = false;

		try {

			flag = this.isSourceFileNameExist(
					mJilValidwidgetEntity.getContent(), false);

			if (!flag) {
				for (int i = 0; i < defaultIndexFileNameList.length; i++) {
					flag = this.isSourceFileNameExist(
							defaultIndexFileNameList[i], false);

					if (flag) {

						mJilValidwidgetEntity
								.setContent(defaultIndexFileNameList[i]);
						break;
					}

				}
			}
		} catch (Exception e) {
			flag = false;
			LogUtil.logError("CheckJilFormat",
					"illegal index file");
		}

		LogUtil.logDebug("index file", String.valueOf(flag));
		return flag;
	}

	public WidgetEntity validateWidget() {
		LogUtil.logVerbose("jil format", "validateWidget Enter|");
		WidgetEntity mWidgetEntity = new WidgetEntity();
		try {

			// The config file must be present and readable before parsing; otherwise the widget is
			// rejected with null at once.
			setConfigFile(new File(FileUtils.appendDirSeparator(filePath)
					+ "config.xml"));

			if ((!getConfigFile().exists())
					|| (!getConfigFile().canRead())) {
				LogUtil.logError("CheckJilFormat",
						"config file do not exist");
				mWidgetEntity = null;
				return mWidgetEntity;
			}

			XmlPullAppWidgetParserImplforCheckJil xmlPullAppWidgetParserImpl = new XmlPullAppWidgetParserImplforCheckJil();
			try {
				xmlPullAppWidgetParserImpl.setFileUrl(configFile.toURL());
				// Parse errors are printed and swallowed here, and the null check below turns them
				// into a rejected widget.
				mJilValidwidgetEntity = xmlPullAppWidgetParserImpl.parse();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ((null == mJilValidwidgetEntity)) {
				mWidgetEntity = null;
				return mWidgetEntity;
			}

			// The checks short-circuit in this order, so isLegalIndex and isLegalIcon have already
			// updated the entity's content and icon before its values are copied below.
			if (!isLegalIndex() || !isLegalIcon()
					|| !isLegalId() || !isLegalFileName()
					|| !isLegelConfig()) {
				mWidgetEntity = null;
				return mWidgetEntity;
			}

			if (mJilValidwidgetEntity != null) {
				if ((mJilValidwidgetEntity.getWidget_version() != null)) {
					mWidgetEntity.setStrVersion(mJilValidwidgetEntity
							.getWidget_version());
				}
			}

			// Copied even when the manifest gave none, in which case the entity's default of -1 is
			// passed on.
			mWidgetEntity.setIntVersionCode(mJilValidwidgetEntity
					.getWidget_version_code());

			mWidgetEntity.setIntWidth(mJilValidwidgetEntity
					.getWidget_width());
			mWidgetEntity.setIntHeight(mJilValidwidgetEntity
					.getWidget_height());

			// isLegalId has already required an id, so the else branch acts only as a guard.
			if (null != mJilValidwidgetEntity.getWidget_id()) {
				mWidgetEntity.setStrUuid(mJilValidwidgetEntity.getWidget_id());
			} else {
				mWidgetEntity = null;
				return mWidgetEntity;
			}

			// A missing name becomes an empty string instead of staying unset.
			if (null != mJilValidwidgetEntity.getName()) {
				mWidgetEntity.setStrName(mJilValidwidgetEntity.getName());
			} else {
				mWidgetEntity.setStrName("");
			}

			// After isLegalIcon this is never null; it holds the found icon name or an empty
			// string.
			if (null != mJilValidwidgetEntity.getIcon()) {
				mWidgetEntity.setStrIcon(mJilValidwidgetEntity.getIcon());
			}

			if (null != mJilValidwidgetEntity.getContent()) {
				mWidgetEntity.setStrContent(mJilValidwidgetEntity.getContent());
			}

			// Only periods 0 to 3 are copied, as text; the default -1 or a value such as 5 leaves
			// the WidgetEntity's period unset, while 2 becomes "2".
			if ((mJilValidwidgetEntity.getPeroid() >= 0)
					&& (4 > mJilValidwidgetEntity.getPeroid())) {
				mWidgetEntity.setPeriod(String.valueOf(mJilValidwidgetEntity
						.getPeroid()));
			}

			if (null != mJilValidwidgetEntity.getUpdate_href()) {
				mWidgetEntity.setStrUpdate(mJilValidwidgetEntity
						.getUpdate_href());
			}

			// Set Width and Height
			mWidgetEntity.setIntWidth(mJilValidwidgetEntity.getWidget_width());
			mWidgetEntity
					.setIntHeight(mJilValidwidgetEntity.getWidget_height());

			// Set Widget Description
			if (null != mJilValidwidgetEntity.getDescription()) {
				mWidgetEntity.setDescription(mJilValidwidgetEntity
						.getDescription());
			}

			if (null != mJilValidwidgetEntity.getDescription()) {
				mWidgetEntity.setDescription(mJilValidwidgetEntity
						.getDescription());
			}

			// Set License Name
			if (null != mJilValidwidgetEntity.getLicense()) {
				mWidgetEntity.setLicenseName(mJilValidwidgetEntity.getLicense());
			}

			// Set License Link Reference
			if (null != mJilValidwidgetEntity.getLicense_href()) {
				mWidgetEntity.setLicenseLinkReference(mJilValidwidgetEntity
						.getLicense_href());
			}

			// Set Author Name
			if (null != mJilValidwidgetEntity.getAuthor()) {
				mWidgetEntity.setAuthorName(mJilValidwidgetEntity.getAuthor());
			}

			// Set Author Mail
			if (null != mJilValidwidgetEntity.getAuthor_email()) {
				mWidgetEntity.setAuthorMail(mJilValidwidgetEntity
						.getAuthor_email());
			}

			// Set Feature Name
			if (null != mJilValidwidgetEntity.getFeatureName()) {
				mWidgetEntity.setFeatureName(mJilValidwidgetEntity
						.getFeatureName());
			}

			// Set Feature Description
			if (null != mJilValidwidgetEntity.getFeatureDes()) {
				mWidgetEntity.setFeatureDes(mJilValidwidgetEntity
						.getFeatureDes());
			}

			// Check featureError
			if (mJilValidwidgetEntity.isFeatureError()) {
				// Only a true flag is copied, so a false value keeps whatever default WidgetEntity
				// has.
				mWidgetEntity.setFeatureError((mJilValidwidgetEntity
						.isFeatureError()));
			}

			// Like the feature error flag, this is copied only when true.
			if (mJilValidwidgetEntity.getNeedwcitySSO()) {
				mWidgetEntity.setNeedwcitySSO((mJilValidwidgetEntity
						.getNeedwcitySSO()));
			}

		} catch (Exception e) {
			// Any exception while copying drops the partly filled entity and returns null,
			// matching the other failure paths.
			mWidgetEntity = null;
			e.printStackTrace();
		}

		LogUtil.logVerbose("jil format", "validateWidget Leave|");
		return mWidgetEntity;
	}

}
