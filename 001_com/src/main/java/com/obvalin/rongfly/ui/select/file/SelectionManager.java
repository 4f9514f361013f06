package com.obvalin.rongfly.ui.select.file;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.rongfly.core.modules.session.model.Attachment;

import java.util.ArrayList;

/**
 * The files chosen for a chat while the file screens are open: the complete button shows their
 * count, the size line their total; release forgets them when the file choice closes.
 */
public class SelectionManager {

    private static SelectionManager instance;

    public final ArrayList<Attachment> selectedFiles = new ArrayList<Attachment>();

    public static synchronized SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /** The complete button (enabled with a count) or the total size line. */
    public void bindView(View view, Activity activity) {
        int count = selectedFiles.size();
        if (view instanceof Button) {
            Button button = (Button) view;
            button.setText(count > 0 ? "确定" + count + "/9" : "确定");
            button.setEnabled(count > 0);
        } else if (view instanceof TextView) {
            long total = 0;
            for (Attachment file : selectedFiles) {
                total += file.size;
            }
            ((TextView) view).setText("已选择文件总量:" + FileUtil.formatSize(total));
        }
    }

    public void release() {
        selectedFiles.clear();
    }
}
