package com.chinamobile.mcloud.sdk.family.movie.lib.bean;

import java.io.Serializable;
import java.util.List;

/** The movie templates of the movie kit's material service: its status (200 when listed) and the templates. */
public class MovieBean implements Serializable {
    public int statusCode;

    public List<TemplateModel> templateVOs;

    /** A template: its name and cover picture. */
    public static class TemplateModel implements Serializable {
        public String templateId;

        public String name;

        public String coverUrl;
    }
}
