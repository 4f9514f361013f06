/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls.
 */
package com.ixvevik.player.MGEnum;

public class MGEnumCollection {

    /** Picture style of the video view. */
    public enum EMGViewDisplayStyle {
        MGViewDisplayStyleDefault,
        MGViewDisplayStyleSoft,
        MGViewDisplayStyleGorgeous
    }
}
