package com.zendarel;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The answer to a video ad request: the ads, the time slots to ask for later, or the failure.
 */
public interface MIGUVideoAdListener {

    void onAdLoaded(ArrayList<MIGUVideoAdDataRef> ads);

    void onAdLoadedTimeslots(JSONArray timeslots);

    void onAdFailed(MIGUAdError error);
}
