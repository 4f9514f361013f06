/*
 * Request model holding a uid and pass id set at construction plus an optional mobile number,
 * which stays null until setMobile is called; the uid and pass id can still be replaced through
 * their setters.
 */
package com.cmic.cmlife.model.body;

import com.cmic.common.proguard.AvoidProguard;

public class ArtifactBody implements AvoidProguard {
    private String uid;
    private String passId;
    private String mobile;

        public ArtifactBody(String uid, String passId) {
        this.uid = uid;
        this.passId = passId;
    }

        public String getMobile() {
        return mobile;
    }

        public String getPassId() {
        return passId;
    }

        public String getUid() {
        return uid;
    }

        public void setMobile(String mobile) {
        this.mobile = mobile;
    }

        public void setPassId(String passId) {
        this.passId = passId;
    }

        public void setUid(String uid) {
        this.uid = uid;
    }

    }
