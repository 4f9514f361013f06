package com.obvalin.rongfly.ui.session.view;

import android.widget.ImageView;

import com.obvalin.rongfly.ui.select.file.adapter.FileTypeAdapter;

/** Shows a file's kind, by its name's extension, as the file choice lists it. */
public class FileIconUtil {

    public static void setFileIcon(String fileName, ImageView view) {
        view.setImageResource(FileTypeAdapter.iconOf(fileName));
    }
}
