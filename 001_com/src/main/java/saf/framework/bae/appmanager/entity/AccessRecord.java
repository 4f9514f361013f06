package saf.framework.bae.appmanager.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One page that a light app showed, and when.
 */
public class AccessRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String pageName;
    private final Date accessTime;

    public AccessRecord(String pageName, Date accessTime) {
        this.pageName = pageName;
        this.accessTime = accessTime;
    }

    public String getPageName() {
        return pageName;
    }

    public Date getAccessTime() {
        return accessTime;
    }
}
