/*
 * Stand-in for the movie kit's template chooser (part of the movie engine, which can't be had): it
 * lists the names of the templates it is given and makes no movie.
 */
package com.chinamobile.mcloud.sdk.family.movie.ui.chooseTemplate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.family.movie.lib.bean.MovieBean;

import java.util.List;

public class ChooseTemplateNewActivity extends Activity {
    /** The templates (a List of MovieBean.TemplateModel), and the one tapped. */
    public static final String MOVIE_LIST = "movie_list";
    public static final String CLICK_POS = "click_pos";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MovieBean.TemplateModel> templates = (List<MovieBean.TemplateModel>) getIntent().getSerializableExtra(MOVIE_LIST);
        StringBuilder text = new StringBuilder();
        if (templates == null || templates.isEmpty()) {
            text.append("暂无影集模板");
        } else {
            for (MovieBean.TemplateModel template : templates) {
                text.append(template.name).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
