/*
 * Plain holder for one public-account sub-link: link path, image path and subtitle. Unlike the
 * message classes, it does not extend RFBaseMessage.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFPublicLink {
    public String sublinkpath;
    public String subimgpath;
    public String subtitle;
    @Override
    public String toString() {
        return "RFPublicLink{" +
                "sublinkpath='" + sublinkpath + '\'' +
                ", subimgpath='" + subimgpath + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
