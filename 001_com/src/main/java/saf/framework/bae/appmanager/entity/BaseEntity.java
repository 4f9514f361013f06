package saf.framework.bae.appmanager.entity;

import java.io.Serializable;

/**
 * Base of the serialisable widget entities; the root name is the element name an entity is
 * stored under.
 */
public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String strRootName = null;

    public void setStrRootName(String strRootName) {
        this.strRootName = strRootName;
    }
}
