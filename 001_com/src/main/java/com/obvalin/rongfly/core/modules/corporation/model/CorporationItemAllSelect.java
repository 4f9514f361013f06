/*
 * Fixed pseudo-entry with type code 4 whose name is always the constant "全选", with a null phone
 * and user id 0. It keeps no state beyond the inherited flags.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.io.Serializable;

public class CorporationItemAllSelect extends CorporationBaseInfo implements Serializable
{
    @Override
    public int getType()
    {
        return 4;
    }

    @Override
    public String getName()
    {
        return "全选";
    }

    @Override
    public String getPhone()
    {
        return null;
    }

    @Override
    public int getUserId()
    {
        return 0;
    }
}
