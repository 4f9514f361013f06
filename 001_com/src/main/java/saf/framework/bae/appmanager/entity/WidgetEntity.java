/*
 * Holds one widget's metadata as plain properties: version and version code, size, node height and
 * width, category id, uuid, name, rating, icon, content, package file name, install folder, update
 * data, license and author data, feature lists, flags and a cached Bitmap. No method validates or
 * derives anything; each setter stores its argument and each getter returns the stored value.
 * WidgetContainerStruct keeps these objects in its page and dock lists. Its XML output covers only
 * version, size, height, width, category id, uuid, content, update, name, icon, file name and
 * installed folder, so the other fields are not written to InstalledWidgetList.xml.
 */
package saf.framework.bae.appmanager.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Widget实体
 * 
 */
public class WidgetEntity extends BaseEntity
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * widget的版本号
     */
    private String strVersion = null;
    
    /**
     * 哇界面版本号。
     */
    private int intVersionCode = -1;
    
    /**
     * WIDGET所占NODE高度
     */
    private int intHeight = 0;
    
    /**
     * WIDGET所占NODE宽度
     */
    private int intWidth = 0;
    
    /**
     * Widget的大小
     */
    private Long lSize = null;
    
    /**
     * 该字段为区分dock，Page的标志
     */
    private Integer intCategoryId = null;
    
    /**
     * WIDGET id
     */
    private String strUuid = null;
    
    /**
     * widget的名称
     */
    private String strName = null;
    
    /**
     * widget的评分
     */
    private String strRating = null;
    
    /**
     * widget的图标
     */
    private String strIcon = null;
    
    /**
     * widget的主题
     */
    private String strContent = null;
    
    /**
     * widget 的ZIP包名称
     */
    private String strFilename = null;
    
    /**
     * widget安装目录
     */
    private String strInstalledFolder = null;
    
    /**
     * Local path kept only in memory; the XML writer does not include it.
     */
    private String localpath = null;
    
    private String locationflag = null;// 大石头图片标志
    
    private String currentversion = null;// 现在widget的版本
    
    private String isEngine = null; // 是否为引擎
    
    /**
     * Written unconditionally as the update element by WidgetContainerStruct.writeXml.
     */
    private String strUpdate = null;
    
    // 更新次数
    private String intUpdateTimes = null;
    
    /**
     * Returns a field declared further down the class; Java allows methods to reference fields
     * declared later.
     */
    public String getNextUpdateTimes()
    {
        return nextUpdateTimes;
    }
    
    public void setNextUpdateTimes(String nextUpdateTimes)
    {
        this.nextUpdateTimes = nextUpdateTimes;
    }
    
    /**
     * Stored and returned as a String; no parsing into a number happens here.
     */
    public String getIntUpdateTimes()
    {
        return intUpdateTimes;
    }
    
    /**
     * Null until set, since the backing Integer field has no default value.
     */
    public Integer getItemPosition()
    {
        return itemPosition;
    }
    
    public void setItemPosition(Integer itemPosition)
    {
        this.itemPosition = itemPosition;
    }
    
    public void setIntUpdateTimes(String intUpdateTimes)
    {
        this.intUpdateTimes = intUpdateTimes;
    }
    
    public String getStrUpdate()
    {
        return strUpdate;
    }
    
    public void setStrUpdate(String strUpdate)
    {
        this.strUpdate = strUpdate;
    }
    
    /**
     * A decoded image held in memory only; it is not part of the XML output.
     */
    private Bitmap bitmap = null;
    
    /**
     * Sets the inherited root name to "widget" on every new instance, before any caller-supplied
     * values.
     */
    public WidgetEntity()
    {
        setStrRootName("widget");
    }
    
    public String getStrVersion()
    {
        return strVersion;
    }
    
    /**
     * Returns -1 until a caller sets a version code, so 0 is a value a caller set, not the
     * default.
     */
    public int getIntVersionCode()
    {
        return intVersionCode;
    }
    
    public void setIntVersionCode(int intVersionCode)
    {
        this.intVersionCode = intVersionCode;
    }
    
    /**
     * May be null; the XML writer turns a null size into the attribute text "null".
     */
    public Long getLSize()
    {
        return lSize;
    }
    
    /**
     * Null until set; in that case the XML writer omits the category-id element entirely.
     */
    public Integer getIntCategoryId()
    {
        return intCategoryId;
    }
    
    /**
     * @param intCategoryId
     *            the intCategoryId to set
     */
    public void setIntCategoryId(Integer intCategoryId)
    {
        this.intCategoryId = intCategoryId;
    }
    
    public String getStrUuid()
    {
        return strUuid;
    }
    
    /**
     * @param strUuid
     *            the strUuid to set
     */
    public void setStrUuid(String strUuid)
    {
        this.strUuid = strUuid;
    }
    
    public String getStrName()
    {
        return strName;
    }
    
    /**
     * @param strName
     *            the strName to set
     */
    public void setStrName(String strName)
    {
        this.strName = strName;
    }
    
    public String getStrRating()
    {
        return strRating;
    }
    
    /**
     * @param strRating
     *            the strRating to set
     */
    public void setStrRating(String strRating)
    {
        this.strRating = strRating;
    }
    
    public String getStrContent()
    {
        return strContent;
    }
    
    /**
     * @param strContent
     *            the strContent to set
     */
    public void setStrContent(String strContent)
    {
        this.strContent = strContent;
    }
    
    public String getStrIcon()
    {
        return strIcon;
    }
    
    /**
     * @param strIcon
     *            the strIcon to set
     */
    public void setStrIcon(String strIcon)
    {
        this.strIcon = strIcon;
    }
    
    /**
     * @param strVersion
     *            the strVersion to set
     */
    public void setStrVersion(String strVersion)
    {
        this.strVersion = strVersion;
    }
    
    private Integer itemPosition = null;
    
    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException; the field defaults to 0.
     */
    public void setIntHeight(Integer intHeight)
    {
        this.intHeight = intHeight;
    }
    
    /**
     * Boxes the int field, so this never returns null, and an unset height reads as 0.
     */
    public Integer getIntHeight()
    {
        return intHeight;
    }
    
    /**
     * Same unboxing rule as setIntHeight: a null argument throws NullPointerException, and the
     * default is 0.
     */
    public void setIntWidth(Integer intWidth)
    {
        this.intWidth = intWidth;
    }
    
    /**
     * Never null; an unset width reads as 0 and is still written to XML as "0".
     */
    public Integer getIntWidth()
    {
        return intWidth;
    }
    
    /**
     * @param lSize
     *            the lSize to set
     */
    public void setLSize(Long lSize)
    {
        this.lSize = lSize;
    }
    
    public String getStrFilename()
    {
        return strFilename;
    }
    
    /**
     * @param strFilename
     *            the strFilename to set
     */
    public void setStrFilename(String strFilename)
    {
        this.strFilename = strFilename;
    }
    
    public String getStrInstalledFolder()
    {
        return strInstalledFolder;
    }
    
    /**
     * @param strInstalledFolder
     *            the strInstalledFolder to set
     */
    public void setStrInstalledFolder(String strInstalledFolder)
    {
        this.strInstalledFolder = strInstalledFolder;
    }
    
    public Bitmap getBitmap()
    {
        return bitmap;
    }
    
    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }
    
    public String getLocalpath()
    {
        return localpath;
    }
    
    public void setLocalpath(String localpath)
    {
        this.localpath = localpath;
    }
    
    public String getCurrentversion()
    {
        return currentversion;
    }
    
    public void setCurrentversion(String currentversion)
    {
        this.currentversion = currentversion;
    }
    
    public String getLocationflag()
    {
        return locationflag;
    }
    
    public void setLocationflag(String locationflag)
    {
        this.locationflag = locationflag;
    }
    
    /**
     * Free-form text; nothing here parses or checks it.
     */
    private String period = null;
    
    public void setPeriod(String period)
    {
        this.period = period;
    }
    
    public String getPeriod()
    {
        return period;
    }
    
    /**
     * 安装时间
     */
    private String intallationDate = null;
    
    public void setIntallationDate(String date)
    {
        this.intallationDate = date;
    }
    
    public String getIntallationDate()
    {
        return intallationDate;
    }
    
    public void setIsEngine(String isEngine)
    {
        this.isEngine = isEngine;
    }
    
    public String getIsEngine()
    {
        return isEngine;
    }
    
    /**
     * Stored as a String, not a boolean; no value is interpreted here.
     */
    private String decrypt_required = null;
    
    public void setDecrypt_required(String decrypt_required)
    {
        this.decrypt_required = decrypt_required;
    }
    
    public String getDecrypt_required()
    {
        return decrypt_required;
    }
    
    /**
     * Held as plain text and returned unchanged by its getter.
     */
    private String decrypt_algorithm = null;
    
    /**
     * Stores the argument as given, with no check against known values.
     */
    public void setDecrypt_algorithm(String obflevel)
    {
        this.decrypt_algorithm = obflevel;
    }
    
    public String getDecrypt_algorithm()
    {
        return decrypt_algorithm;
    }
    
    /**
     * Kept separate from featureDes; nothing here keeps the two lists aligned or the same length.
     */
    private List<String> featureName = null;
    
    private List<String> featureDes = null;
    
    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getFeatureName.
     */
    public void setFeatureName(List<String> obf)
    {
        this.featureName = obf;
    }
    
    public List<String> getFeatureName()
    {
        return featureName;
    }
    
    /**
     * Also stores the reference itself, so the caller and this entity share one list.
     */
    public void setFeatureDes(List<String> ct)
    {
        this.featureDes = ct;
    }
    
    public List<String> getFeatureDes()
    {
        return featureDes;
    }
    
    /**
     * False until a caller sets it; no method here sets it on its own.
     */
    private boolean featureError = false;
    
    public boolean isFeatureError()
    {
        return featureError;
    }
    
    public void setFeatureError(boolean featureError)
    {
        this.featureError = featureError;
    }
    
    /**
     * Backing field for the accessors declared near the top of the class.
     */
    private String nextUpdateTimes = null;
    
    /**
     * Defaults to 0; no values are defined or checked in this class.
     */
    private int installType = 0;
    
    public int getInstallType()
    {
        return installType;
    }
    
    public void setInstallType(int installType)
    {
        this.installType = installType;
    }
    
    /**
     * An int flag with a default of 0; any value is accepted.
     */
    private int isConfirmed = 0;
    
    public int getIsConfirmed()
    {
        return isConfirmed;
    }
    
    public void setIsConfirmed(int isConfirmed)
    {
        this.isConfirmed = isConfirmed;
    }
    
    /**
     * Description text, kept only in memory like the license and author fields below.
     */
    private String description = null;
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    private String licenseName = null;
    
    public void setLicenseName(String licenseName)
    {
        this.licenseName = licenseName;
    }
    
    public String getLicenseName()
    {
        return licenseName;
    }
    
    /**
     * Stored as plain text; not validated or written to the widget XML.
     */
    private String licenseLinkReference = null;
    
    public void setLicenseLinkReference(String licenseLinkReference)
    {
        this.licenseLinkReference = licenseLinkReference;
    }
    
    public String getLicenseLinkReference()
    {
        return licenseLinkReference;
    }
    
    private String authorName = null;
    
    public void setAuthorName(String authorName)
    {
        this.authorName = authorName;
    }
    
    public String getAuthorName()
    {
        return authorName;
    }
    
    /**
     * Held as given, with no format check.
     */
    private String authorMail = null;
    
    public void setAuthorMail(String authorMail)
    {
        this.authorMail = authorMail;
    }
    
    public String getAuthorMail()
    {
        return authorMail;
    }
    
    /**
     * Defaults to false; its getter is named getNeedwcitySSO rather than isNeedwcitySSO, which
     * matters to code that looks up accessors by name.
     */
    private boolean needwcitySSO = false;
    
    public boolean getNeedwcitySSO()
    {
        return needwcitySSO;
    }
    
    public void setNeedwcitySSO(boolean needwcitySSO)
    {
        this.needwcitySSO = needwcitySSO;
    }
    
}
