package com.zendarel.music.entity.listen;

import java.io.Serializable;

/**
 * The style of a stretch of a prompt's title or text: where it starts and ends, and its colour.
 */
public class ContentStyleBean implements Serializable {
    public int start;
    public int end;
    public String color;
}
