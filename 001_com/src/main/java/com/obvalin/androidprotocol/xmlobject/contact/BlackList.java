/*
 * Reads a blacklist element: its version attribute and any black children, each parsed into a
 * BlackInfo.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "blacklist")
public class BlackList {
    @ElementList(required = false,inline = true)
    public List<BlackInfo> black;
    
    /**
     * No required flag is given, so it defaults to required and a blacklist without version makes
     * parsing throw.
     */
    @Attribute
    public long version;
    
    public BlackList(){
        
    }
    
   
    
}
