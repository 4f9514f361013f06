package com.zendarel;

/**
 * The events that a rendered ad reports: its deeplink opening, and whether its exposures are
 * limited in number.
 */
public interface MIGURenderAdDataEvent {

    void onDeeplinkStart();

    void onDeeplinkSucc();

    void isLimitedTimes(boolean isTimes);
}
