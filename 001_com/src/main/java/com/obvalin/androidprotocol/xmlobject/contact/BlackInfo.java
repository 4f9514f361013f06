/*
 * Maps one blocked-contact record both to a row of the black table and to a black XML element, so
 * a parsed object can be stored as it is. Every field is an optional attribute and also a column,
 * and absent attributes stay null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@DatabaseTable(tableName = "black")
@Root(name="black")
public class BlackInfo implements Serializable
{
    @DatabaseField
    @Attribute(required = false)
    public String userid;
    
    @DatabaseField
    @Attribute(required = false)
    public String mobileNo;
    
    @DatabaseField
    @Attribute(required = false)
    public String uri;
    
    @DatabaseField
    @Attribute(required = false)
    public String sipuri;
    
    @DatabaseField
    @Attribute(required = false)
    public String nickname;
    
    @DatabaseField
    @Attribute(required = false)
    public String local_name;
    
    @DatabaseField
    @Attribute(required = false)
    public String impresa;
    
    @DatabaseField
    @Attribute(required = false)
    public String relation;
    
    
    /**
     * ORMLite needs this no-argument constructor to build the objects it reads back from the
     * table.
     */
    public BlackInfo(){}
}
