/*
 * Drives a runner through its list of ext items one at a time. Each finish removes the item's name
 * from scanRecord.tmp, then either marks the runner finished or advances the shared index and
 * starts the next item.
 */
package app.scan;

import android.content.Context;

import com.chinamobile.ots.util.common.FileUtil2;
import app.log.LogManager;
import storage.StoragePaths;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * onFinish从scanRecord中删除当前记录，若全部完成或已取消则标记结束
 * 否则执行下一个任务
 */
class ExtInfoCallback implements FinishCallback {

    final ExtInfoRunner owner;

    private final int totalCount;
    private final Context context;
    private final List items;

    ExtInfoCallback(ExtInfoRunner owner, int count, Context context,List items) {
        this.owner = owner;
        totalCount = count;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(boolean finished, ExtInfo info) {
        LogManager.log("", "111----executeExtInfo--finish->" + owner.index);
        //从scanRecord中删除当前完成的ext记录
        String recordFile = FileUtil2.readFile(StoragePaths.resolve(StoragePaths.EXT_DIR) + File.separator + "scanRecord.tmp", "utf-8");
        if (recordFile != null && recordFile.contains(info.fileName + ",")) {
            // The lookbehind matches a name only at the start or right after a comma or line
            // break, so removing "ab," leaves "xab," intact. Pattern.quote keeps dots in names
            // literal.
            recordFile = recordFile.replaceAll("(?<![^,\\r\\n])" + Pattern.quote(info.fileName + ","), "");
        }
        FileUtil2.writeFile(StoragePaths.resolve(StoragePaths.EXT_DIR), "scanRecord.tmp", recordFile, "utf-8", false);
        // With 3 items, the finish of index 2 ends the run. A cancel also ends it, but only when
        // the current item reports its finish here.
        if (owner.index == totalCount - 1) {
            owner.finished = true;
        } else if (owner.cancelled) {
            owner.finished = true;
        } else {
            owner.index++;
            LogManager.log("", "111----executeExtInfo--start->" + owner.index);
            // task becomes null when the next item is skipped and no later case starts.
            int started = owner.index;
            // startTask calls onFinish synchronously when it skips an item, and that nested call
            // advances index and starts later items. If index has moved, the nested call has
            // already set owner.task, so keepRunning keeps it.
            owner.task = keepRunning(started, ExtInfoManager.startTask(context, (ExtInfo) items.get(owner.index), this), owner.task);
        }

    }

    private <T> T keepRunning(int started, T result, T current) {
        return owner.index == started ? result : current;
    }

}
