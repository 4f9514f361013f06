package com.chinamobile.mcloud.sdk.common.event;

/**
 * One picture selected or unselected on the picture detail screen, so that the picker's grid
 * follows: the picture's name and day, and its position on the detail screen.
 */
public class PictureSelectEvent {
    public boolean isSelected;

    public int position;

    public long date;

    public String name;
}
