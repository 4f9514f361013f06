package com.zendarel.bizz_v2.entity;

import java.io.Serializable;

/**
 * A singer of a song or card as the server names them: id and name. Serializable, as songs keep
 * their singers in one serialized column.
 */
public class SingerInfo implements Serializable {
    public String id;
    public String name;
}
