package com.zendarel.mgsv.sdk.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The Kotlin helpers as the video SDK's requests use them (channel ids and header encoding). */
public class ManifestUtilsTest {

    @After
    public void tearDown() {
        DeveloperUtils.Companion.setLogMode(false);
        ManifestUtils.Companion.setMgsv_channel_id("");
    }

    @Test
    public void channelIdsComeFromTheSdkSettingsUnlessLogModeIsOn() {
        ManifestUtils.Companion.setMgsv_channel_id("abc");
        DeveloperUtils.Companion.setChannelID("dev");
        assertEquals("0126_20090000-99900-abc", ManifestUtils.Companion.getFullChannelID(null));
        assertEquals("20090000-99900-abc", ManifestUtils.Companion.getMidChannelID(null));

        DeveloperUtils.Companion.setLogMode(true);
        assertEquals("dev", ManifestUtils.Companion.getChannelID(null));
        assertEquals("0126_20090000-99900-dev", ManifestUtils.Companion.getFullChannelID(null));
        // The new channel id ignores the log mode.
        assertEquals("0126_abc", ManifestUtils.Companion.getNewChannelID(null));
    }

    @Test
    public void headerValuesAreUrlEncoded() {
        assertEquals("%7B%22a%22%3A%22b+c%22%7D", StringUtilKt.encode("{\"a\":\"b c\"}", "UTF-8"));
    }
}
