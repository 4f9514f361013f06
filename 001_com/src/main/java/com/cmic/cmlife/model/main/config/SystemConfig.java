/*
 * Holds the system configuration response, a body with a UI section whose colour-style string
 * decides whether the interface is shown in gray.
 */
package com.cmic.cmlife.model.main.config;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.android.StringUtils2;

public class SystemConfig extends BaseResponseData{

    public BodyBean body;

    public static class BodyBean implements AvoidProguard{

        public UiBean ui;

        public static class UiBean implements AvoidProguard{

            public String baseColourStyle;

            /**
             * Only a parsed value of 1 gives true, with 0 passed as the fallback: "1" yields true,
             * while "0" or "2" yield false.
             */
            public boolean isSetGrayUi() {
                return StringUtils2.parseIntOrDefault(baseColourStyle,0) == 1;
            }

        }
    }
}
