/*
 * Maps each public account kind to a fixed integer code through intValue. The builders pass the
 * numeric accounttype element to EnumParser.parseInt with this type to turn it into a constant.
 */
package com.oblenix.api.bean;

import com.obvalin.util.EnumInteger;

public enum  PubAccountType implements EnumInteger {
    PublicPlatformService {
        public int intValue() {
            return 1;
        }
    },
    PublicPlatformEnterprise {
        public int intValue() {
            return 2;
        }
    },
    PublicPlatformMobile {
        public int intValue() {
            return 3;
        }
    },
    PublicPlatformCampus {
        public int intValue() {
            return 4;
        }
    },
    PublicPlatformSystem {
        public int intValue() {
            return 5;
        }
    },
    PublicPlatformSubscribe {
        public int intValue() {
            return 6;
        }
    },
    /**
     * Its code is 10, which leaves 7 to 9 with no constant.
     */
    PublicPlatformSubscribeForInbox {
        public int intValue() {
            return 10;
        }
    },
}
