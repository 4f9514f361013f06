/*
 * Holds the parsed reply to the update check. The root has a result code, a description, the
 * message name and a timestamp. Its body describes the offered version and download, and an ext
 * block carries the disclaimer settings. Every nested class is static and serializable, so the
 * whole tree can be serialized along with the response.
 */
package com.cmic.cmlife.model.update;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * 检查更新
 */
public class CheckUpdateResponse implements AvoidProguard, Serializable
{
    private static final long serialVersionUID = 7385529647273107411L;

    public RootBody root;

    public static class RootBody implements AvoidProguard, Serializable
    {
        public String result;
        public String resultdesc;
        public String msgname;
        public String timestamp;
        public Body body;
    }

    public static class Body implements AvoidProguard, Serializable
    {
        public String title;
        public String desc;
        public String downurl;
        public String updateflag;
        public int newversion;
        public String ppversion;
        public ExtBody ext;
    }

    public static class ExtBody implements AvoidProguard, Serializable
    {
        private int disclaimer_status;//免责声明弹窗开关状态。0（关闭）；1（打开）；
        private int pop_up_way;//免责声明弹出方式。1（单位弹出）；0（单次弹出）

        public String login_disclaimer;//已登录状态的免责声明
        public String not_login_disclaimer;//未登录状态的免责声明

        /**
         * The two int flags are private and are read only through these helpers; any value other
         * than 1 reads as false.
         */
        public boolean isDisclaimerDialogOpen()
        {
            return disclaimer_status == 1;
        }

        public boolean isPopupByCompany()
        {
            return pop_up_way == 1;
        }
    }
}
