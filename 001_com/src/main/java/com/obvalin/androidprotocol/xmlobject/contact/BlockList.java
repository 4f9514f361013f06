/*
 * Wraps the single optional blocked element, read as a BlackInfo. There is no @Root, so the tag
 * comes from the field that holds it, which is blacklist in Contact.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;

public class BlockList {
    @Element(required = false, name = "blocked")
    public BlackInfo blocked;
    
    public BlockList(){
        
    }
    
    @Override
    public String toString() {
        return "BlockList{" +
                "blocked=" + blocked +
                '}';
    }
}
