/*
 * Stand-in for the movie kit's movie album (part of the movie engine, which can't be had): it lists
 * the names of the family's movies shown on the family home (AlbumMovieCache).
 */
package com.chinamobile.mcloud.sdk.family.movie.ui.movieAlbum;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.family.cache.AlbumMovieCache;

public class MovieAlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (ContentInfo movie : AlbumMovieCache.getInstance().getAlbumDetailList()) {
            text.append(movie.contentName).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text.length() == 0 ? "暂无影集" : text);
        setContentView(view);
    }
}
