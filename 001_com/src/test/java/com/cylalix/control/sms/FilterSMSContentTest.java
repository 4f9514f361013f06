package com.cylalix.control.sms;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code that the login dialogs fill in from a dynamic-password SMS. */
@RunWith(RobolectricTestRunner.class)
public class FilterSMSContentTest {

    @Test
    public void theSixCharactersAfterTheMarkerAreTheCodeAndFewerGiveNone() {
        Context app = RuntimeEnvironment.getApplication();
        String marker = app.getString(R.string.dynamicpwvildate_sms_filterstr);

        assertEquals("123456", FilterSMSContent.filterLoginCode(app, "您的" + marker + "123456"));
        assertEquals("", FilterSMSContent.filterLoginCode(app, "您的" + marker + "1234"));
    }
}
