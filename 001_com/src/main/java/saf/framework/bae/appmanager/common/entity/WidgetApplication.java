package saf.framework.bae.appmanager.common.entity;

/**
 * A light app as the app manager hands it out: its id, version, size, names, icon and licence from
 * its config, the start page (content), whether it needs the wicity login, and for an install the
 * package file and the main page of a hybrid app.
 */
public class WidgetApplication {

    private String ID;
    private String version;
    private int versionCode;
    private int height;
    private int width;
    private String name;
    private String description;
    private String icon;
    private String licenseName;
    private String licenseLinkReference;
    private String authorName;
    private String authorMail;
    private String content;
    private boolean needwcitySSO;
    private String filePath;
    private String hybridMainHtml;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setLicenseLinkReference(String licenseLinkReference) {
        this.licenseLinkReference = licenseLinkReference;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorMail(String authorMail) {
        this.authorMail = authorMail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getNeedwcitySSO() {
        return needwcitySSO;
    }

    public void setNeedwcitySSO(boolean needwcitySSO) {
        this.needwcitySSO = needwcitySSO;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getHybridMainHtml() {
        return hybridMainHtml;
    }

    public void setHybridMainHtml(String hybridMainHtml) {
        this.hybridMainHtml = hybridMainHtml;
    }
}
