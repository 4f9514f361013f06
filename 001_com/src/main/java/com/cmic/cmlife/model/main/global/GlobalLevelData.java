/*
 * Wraps a user's membership level number: levels 1 through 6 count as a member, and level 6 is
 * also the experience tier. Any other value, including 0, is neither.
 */
package com.cmic.cmlife.model.main.global;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 用户会员信息
 */

public class GlobalLevelData implements AvoidProguard {

    public int gotoneLevel;

    public boolean isGlobalUser() {

        return gotoneLevel == 1
                || gotoneLevel == 2
                || gotoneLevel == 3
                || gotoneLevel == 4
                || gotoneLevel == 5
                || gotoneLevel == 6;
    }

    public boolean isExperienceUser() {
        return gotoneLevel == 6;
    }

}
