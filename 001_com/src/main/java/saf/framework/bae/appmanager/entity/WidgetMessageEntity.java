package saf.framework.bae.appmanager.entity;

/**
 * widget的信息
 * 
 */
public class WidgetMessageEntity
{
    /**
     * 该字段为widget的id
     */
    private String widgetId = null;
    
    /**
     * 消息个数
     */
    private Integer messageCount = 0;
    
    /**
     * Starts at 0 here, while the item position in WidgetEntity starts as null.
     */
    private Integer itemPosition = 0;
    
    /**
     * @return the widgetId
     */
    public String getWidgetId()
    {
        return widgetId;
    }
    
    /**
     * @param widgetId
     *            the widgetId to set
     */
    public void setWidgetId(String widgetId)
    {
        this.widgetId = widgetId;
    }
    
    /**
     * @return the messageCount
     */
    public Integer getMessageCount()
    {
        return messageCount;
    }
    
    /**
     * @param messageCount
     *            the messageCount to set
     */
    public void setMessageCount(Integer messageCount)
    {
        // The count is boxed, so null can be stored and then returned by getMessageCount despite
        // the 0 default.
        this.messageCount = messageCount;
    }
    
    public Integer getItemPosition()
    {
        return itemPosition;
    }
    
    public void setItemPosition(Integer itemPosition)
    {
        this.itemPosition = itemPosition;
    }
    
}
