/*
 * Keeps two ordered lists of WidgetEntity objects, one for page widgets and one for dock widgets,
 * plus a dock count, and writes widget lists out as an XML file. Callers add and remove entries by
 * list position, fetch one entry by position plus a "page" or "dock" category, or hand whole lists
 * to serializeWidgetContainerStruct. That method builds the document in memory through writeXml,
 * which calls setXmlValue for optional elements. It then replaces InstalledWidgetList.xml under
 * the system configuration path that SystemEnvironmentHolder supplies. The list getters return the
 * live lists, so changes made through them act on this object's state.
 */
package saf.framework.bae.appmanager.entity;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.LinkedList;

import org.xmlpull.v1.XmlSerializer;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.managerimpl.SystemEnvironmentHolder;

/**
 * Widget容器的结构，保存管理Wiget对象
 *
 */
public class WidgetContainerStruct extends BaseEntity
{
    
    /**
     * 序列化接口版本号
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 存放Dock的个数
     */
    private Integer dockNum = null;
    
    /**
     * 存放page widget的LinkedList
     */
    private LinkedList<WidgetEntity> lstPageEntity = null;
    
    /**
     * 存放dock widget的LinkedList
     */
    private LinkedList<WidgetEntity> lstDockEntity = null;
    
    /**
     * 构造函数,初始化对象。
     */
    public WidgetContainerStruct()
    {
        // Both lists start empty rather than null, so the put, delete and get methods work on a
        // fresh instance; the list setters can later replace them.
        this.lstPageEntity = new LinkedList<WidgetEntity>();
        this.lstDockEntity = new LinkedList<WidgetEntity>();
    }
    
    /**
     * 将 WIDGET 实体添加到页面WIDGET列表中
     * 
     * @param entity
     *            WIDGET实体
     */
    public void putPageWidget(WidgetEntity entity)
    {
        // Appends at the end, so the new widget's index equals the list's previous size; the
        // entity must be non-null because the log line reads its name.
        this.lstPageEntity.add(entity);
        LogUtil.logDebug("WidgetContainerStruct.putWidget: ", "set page widget, name: "
                + entity.getStrName());
    }
    
    /**
     * 将 WIDGET 实体添加到Dock列表中
     * 
     * @param entity
     *            WIDGET实体
     */
    public void putDockWidget(WidgetEntity entity)
    {
        // Same append rule as the page list, applied to the dock list.
        this.lstDockEntity.add(entity);
        LogUtil.logDebug("WidgetContainerStruct.putWidget: ", "set page widget, name: "
                + entity.getStrName());
    }
    
    /**
     * 删除页面WIDGET列表中指定Index的WIDGET实体
     * 
     * @param index
     *            Widget在列表中的索引
     */
    public void deletePageWidget(int index)
    {
        // LinkedList.remove(int) throws IndexOutOfBoundsException unless 0 <= index < size, and it
        // shifts later entries down: removing index 1 from [A, B, C] leaves [A, C] with C now at
        // index 1, so callers holding indices must refresh them.
        this.lstPageEntity.remove(index);
        LogUtil.logDebug("WidgetContainerStruct.deletePageWidget: ", "widget index:" + index);
    }
    
    /**
     * 删除Dock列表中指定index的WIDGET实体
     * 
     * @param index
     *            widget在列表中的索引
     */
    public void deleteDockWidget(int index)
    {
        // Same index range and shifting as deletePageWidget, applied to the dock list.
        this.lstDockEntity.remove(index);
        LogUtil.logDebug("WidgetContainerStruct.deleteDockWidget: ", "widget index:" + index);
    }
    
    /**
     * 该Api用于按索引查找WIDGET
     * 
     * @param categoryId
     *            WIDGET在列表中的索引
     * @param category
     *            WIDGET所在CATEGORY
     * @return WIDGET实体
     */
    public WidgetEntity getWidgetByCategoryId(Integer categoryId, String category)
    {
        // Category matching is exact and case-sensitive, and a null category matches neither
        // branch; the Integer index is unboxed, so a null categoryId throws NullPointerException
        // and an out-of-range index throws IndexOutOfBoundsException.
        if ("dock".equals(category))
        {
            return this.lstDockEntity.get(categoryId);
        }
        
        else if ("page".equals(category))
        {
            return this.lstPageEntity.get(categoryId);
        }
        
        // Any category other than "dock" or "page" yields null instead of an exception.
        return null;
        
    }
    
    /**
     * 将实例化的WIDGET对象组装为XML对象。
     * 
     * @param tagName
     *            标签名称
     * @param list
     *            WIDGET列表
     * @param serializer
     *            XML serializer
     * @throws IllegalArgumentException
     *             若要将Widget信息转换为XML时出错，则抛出该异常
     * @throws IllegalStateException
     *             若要将Widget信息转换为XML时出错，则抛出该异常
     * @throws IOException
     *             若要将Widget信息转换为XML时出错，则抛出该异常
     */
    private void writeXml(String tagName, LinkedList<WidgetEntity> list, XmlSerializer serializer)
        throws IllegalArgumentException, IllegalStateException, IOException
    {
        // Emits one wrapper element named by tagName, with one widget child per list entry in list
        // order; an empty list gives an empty wrapper element.
        serializer.startTag("", tagName);
        LogUtil.logDebug("WidgetContainerStruct.writeXml: ", "write tag, name: " + tagName);
        
        for (WidgetEntity entity : list)
        {
            serializer.startTag("", "widget");
            // XmlSerializer only accepts attributes right after startTag and before any text or
            // child tag, which is why version, size, height and width come first.
            serializer.attribute("", "version", entity.getStrVersion());
            // String.valueOf on a null Long gives the text "null", so an unset size is written as
            // size="null".
            serializer.attribute("", "size", String.valueOf(entity.getLSize()));
            // getIntHeight boxes a primitive int, so this check always passes and an unset height
            // is written as "0"; the width check below behaves the same way.
            if (null != entity.getIntHeight())
            {
                serializer.attribute("", "height", String.valueOf(entity.getIntHeight()));
            }
            if (null != entity.getIntWidth())
            {
                serializer.attribute("", "width", String.valueOf(entity.getIntWidth()));
            }
            
            // An unset category id becomes the string "null" here, which setXmlValue drops:
            // getIntCategoryId() returning null leads to String.valueOf giving "null" and no
            // element, while a value of 3 writes <category-id>3</category-id>.
            setXmlValue(serializer, "category-id", String.valueOf(entity.getIntCategoryId()));
            // uuid, content, update, name, icon and installed-folder are written unconditionally,
            // so each element appears even when its value is empty, unlike the setXmlValue calls.
            serializer.startTag("", "uuid");
            serializer.text(entity.getStrUuid());
            serializer.endTag("", "uuid");
            serializer.startTag("", "content");
            serializer.text(entity.getStrContent());
            serializer.endTag("", "content");
            serializer.startTag("", "update");
            serializer.text(entity.getStrUpdate());
            serializer.endTag("", "update");
            serializer.startTag("", "name");
            serializer.text(entity.getStrName());
            serializer.endTag("", "name");
            
            // Optional child elements: version, content and file-name are written only when their
            // value is non-empty and not the text "null".
            setXmlValue(serializer, "version", entity.getStrVersion());
            serializer.startTag("", "icon");
            serializer.text(entity.getStrIcon());
            serializer.endTag("", "icon");
            setXmlValue(serializer, "content", entity.getStrContent());
            setXmlValue(serializer, "file-name", entity.getStrFilename());
            serializer.startTag("", "installed-folder");
            serializer.text(entity.getStrInstalledFolder());
            serializer.endTag("", "installed-folder");
            
            serializer.endTag("", "widget");
        }
        serializer.endTag("", tagName);
    }
    
    /**
     * 将实例化的WIDGET对象组装为XML文件。
     * 
     * @param lstPageWidget
     *            页面WIDGET列表
     * @param lstDockWidget
     *            Dock列表
     */
    public void serializeWidgetContainerStruct(LinkedList<WidgetEntity> lstPageWidget,
        LinkedList<WidgetEntity> lstDockWidget)
    {
        // Serializes the lists passed in, not this object's own fields; to save this object's
        // state a caller must pass its own lists.
        LogUtil.logDebug("WidgetContainerStruct.serializeWidgetContainerStruct: ",
            "serializer widget to xml.");
        
        // 创建XML的序列化对象
        XmlSerializer serializer = Xml.newSerializer();
        // The whole document is built in memory first, so a serializer error is thrown before the
        // existing file is touched.
        StringWriter writer = new StringWriter();
        
        try
        {
            serializer.setOutput(writer);
            // Declares UTF-8 encoding with standalone set; the bytes copied to the file below are
            // encoded as UTF-8 to match.
            serializer.startDocument("UTF-8", true);
            
            // 添加节点
            serializer.startTag("", "widget-list");
            
            // Page widgets are written before dock widgets, both inside the widget-list root.
            writeXml("page-widget", lstPageWidget, serializer);
            
            // serializer dock
            writeXml("dock-widget", lstDockWidget, serializer);
            
            serializer.endTag("", "widget-list");
            
            serializer.endDocument();
            String strWidgetXml = writer.toString();
            LogUtil.logInfo("WidgetContainerStruct.serializeWidgetContainerStruct: ",
                "serializer xml: \n" + strWidgetXml);
            
            // 将xml存到配置文件中
            String strSystemConfPath =
                SystemEnvironmentHolder.getInstance().getStrSystemConfPath();
            // The file name is appended without a separator, so the configured path must already
            // end with one.
            File file = new File(strSystemConfPath + "InstalledWidgetList.xml");
            // The old file is removed before writing, and the return value of delete is not
            // checked.
            if (file.exists())
            {
                file.delete();
                LogUtil.logDebug("WidgetContainerStruct.serializeWidgetContainerStruct: ",
                    "delete InstalledWidgetList.xml successfully.");
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(
                strWidgetXml.getBytes("UTF-8"));
            // If opening the stream fails, the old file has already been deleted at this point.
            OutputStream fos = new FileOutputStream(file);
            try
            {
                // Copies the in-memory bytes to the file in chunks of 1024 until read returns -1
                // at the end of the data.
                byte[] bCache = new byte[1024];
                int iRead = 0;
                while ((iRead = bais.read(bCache, 0, bCache.length)) != -1)
                {
                    fos.write(bCache, 0, iRead);
                }
                bais.close();
            }
            finally
            {
                // Closed in finally so the file handle is released even when a write fails.
                fos.close();
            }
        }
        catch (Exception e)
        {
            LogUtil.logError("WidgetContainerStruct.serializeWidgetContainerStruct: ",
                e.getMessage());
            // Every failure, checked or unchecked, is logged and rethrown as a RuntimeException;
            // the file may be missing or partly written at that point.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 将节点标签名称及其对应的值设置到XML对象。
     * 
     * @param serializer
     *            XML serializer
     * @param strTagName
     *            标签名称
     * @param strTagValue
     *            标签值，为空或"null"时不写入
     * @throws IllegalArgumentException
     *             若要将Widget信息转换为XML时出错，则抛出该异常
     * @throws IllegalStateException
     *             若要将Widget信息转换为XML时出错，则抛出该异常
     * @throws IOException
     *             若要将Widget信息转换为XML时出错，则抛出该异常
     */
    private void setXmlValue(XmlSerializer serializer, String strTagName, String strTagValue)
        throws IllegalArgumentException, IllegalStateException, IOException
    {
        LogUtil.logDebug("WidgetContainerStruct.setXmlValue: ", "set xml tag,name: " + strTagName
            + " strTagValue: " + strTagValue);
        // Skips null, empty strings and the literal text "null", which is what String.valueOf
        // yields for a null object.
        if (!TextUtils.isEmpty(strTagValue) && !"null".equals(strTagValue))
        {
            serializer.startTag("", strTagName);
            serializer.text(strTagValue);
            serializer.endTag("", strTagName);
        }
    }
    
    /**
     * @return the dockNum
     */
    public Integer getDockNum()
    {
        // Only stored and returned; nothing in this class reads it or checks it against the dock
        // list size.
        return dockNum;
    }
    
    /**
     * @param dockNum
     *            the dockNum to set
     */
    public void setDockNum(Integer dockNum)
    {
        this.dockNum = dockNum;
    }
    
    /**
     * @return the lstPageEntity
     */
    public LinkedList<WidgetEntity> getLstPageEntity()
    {
        // Returns the live list, not a copy, so edits made by the caller change this object's page
        // widgets.
        return lstPageEntity;
    }
    
    /**
     * @param lstPageEntity
     *            the lstPageEntity to set
     */
    public void setLstPageEntity(LinkedList<WidgetEntity> lstPageEntity)
    {
        // Replaces the list reference; passing null makes later put, delete and get calls on the
        // page list throw NullPointerException.
        this.lstPageEntity = lstPageEntity;
    }
    
    /**
     * @return the lstDockEntity
     */
    public LinkedList<WidgetEntity> getLstDockEntity()
    {
        // Also the live list; edits made through it change the dock widgets seen by
        // getWidgetByCategoryId.
        return lstDockEntity;
    }
    
    /**
     * @param lstDockEntity
     *            the lstDockEntity to set
     */
    public void setLstDockEntity(LinkedList<WidgetEntity> lstDockEntity)
    {
        this.lstDockEntity = lstDockEntity;
    }
    
    /**
     * Appends ten widgets with file names filename0 to filename9 to the shared holder's page list,
     * then prints entries 0 to 9, which are the new ones only if that list was empty beforehand.
     */
    public static void main()
    {
        // The result is discarded; this call only fetches the shared instance.
        SystemEnvironmentHolder.getInstance().getWidgetContainerStruct();
        for (int i = 0; i < 10; i++)
        {
            WidgetEntity widget = new WidgetEntity();
            widget.setStrFilename("filename" + i);
            SystemEnvironmentHolder.getInstance().getWidgetContainerStruct().getLstPageEntity()
                .add(widget);
        }
        for (int i = 0; i < 10; i++)
        {
            System.out.println("删除前的widget"
                + SystemEnvironmentHolder.getInstance().getWidgetContainerStruct()
                    .getLstPageEntity().get(i));
        }
    }
}
