/*
 * Serializable holder for one privilege's code, name and description.
 */
package com.cmic.cmlife.model.me;

import java.io.Serializable;

public class MemberPrivilege implements Serializable {
    public String privilegeCode;
    public String privilegeName;
    public String privilegeDesc;
}
