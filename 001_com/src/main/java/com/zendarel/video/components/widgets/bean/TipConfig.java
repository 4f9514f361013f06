/*
 * Holds a tip with a code, a message, a URL and a nested image set of two image entries, each with
 * height, URL and width. The classes declare only getters, so the shown code has no way to set the
 * fields. They stay null unless something outside the class writes the private fields directly.
 */
package com.zendarel.video.components.widgets.bean;

public class TipConfig {

    private String code;
    private String msg;
    private String url;
    private ImageSet imgSet;

    public String getCode() {
        return code;
    }

    public ImageSet getImgSet() {
        return imgSet;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Builds a debug string with code, msg and url in single quotes. imgSet is appended
        // through its own toString. ImageSet does not override toString, so it prints as its class
        // name and hash code.
        return "TipConfig{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                ", imgSet=" + imgSet +
                '}';
    }

    public static class ImageSet {
        private SetBean setA;
        private SetBean setB;

        public SetBean getSetA() {
            return setA;
        }

        public SetBean getSetB() {
            return setB;
        }

        public static class SetBean {
            /**
             * Height and width are kept as Strings, so a caller must parse them before using them
             * as sizes.
             */
            private String height;
            private String url;
            private String width;

            public String getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public String getWidth() {
                return width;
            }
        }
    }
}
