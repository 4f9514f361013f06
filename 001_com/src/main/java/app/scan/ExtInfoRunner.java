/*
 * Runs one scan round over the pending .ext items in order. loadPendingInfos picks items of the
 * current province that scanRecord.tmp does not yet list, and appends their names to it. start
 * launches the first item. ExtInfoCallback then launches each next one, sharing index, task,
 * cancelled and finished with this runner. cancel stops the current case and empties the record.
 */
package app.scan;

import android.content.Context;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.chinamobile.ots.util.common.FileUtil2;
import app.license.SdkConfig;
import app.log.LogManager;
import app.probe.CaseKey;
import storage.StoragePaths;
import app.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ExtInfoRunner {

    /**
     * Case of the item now running. It is replaced as the callback starts each item.
     */
    CaseKey task;

    boolean cancelled = false;

    /**
     * Stays true unless start finds items, so an empty round looks finished to the timer.
     */
    boolean finished = true;

    int index = 0;

    private List<ExtInfo> loadPendingInfos(){
        List<ExtInfo> infos = new ArrayList<>();
        File file = new File(StoragePaths.resolve(StoragePaths.EXT_DIR));
        File[] files = file.listFiles();
        if(files == null || files.length == 0)
            return infos;
        // A directory holding only scanRecord.tmp has nothing to scan, and the record is left
        // untouched.
        if(files.length == 1 && files[0].getName().equals("scanRecord.tmp"))
            return infos;
        //scanRecord中已记录的ext不再读取
        String recordFile = FileUtil2.readFile(StoragePaths.resolve(StoragePaths.EXT_DIR)+File.separator+"scanRecord.tmp","utf-8");
        List<String> tgs = new ArrayList<>();
        if(!StringUtils2.isEmpty(recordFile)){
            // The record is a comma-terminated list such as "a,b,", which splits into [a, b].
            tgs =Arrays.asList(recordFile.split(","));
        }else
            recordFile = "";
        Gson gson = new Gson();
        for (File extFile : files) {
            //ext文件
            ExtInfo info = null;
            if(extFile.getName().endsWith(".ext")){
                String json = FileUtil2.readFile(extFile.getAbsolutePath(),"utf-8");
                try {
                    info = NBSGsonInstrumentation.fromJson(gson,json, ExtInfo.class);
                }catch (Exception e){
                }
                if(info != null){
                    // Listed names are skipped, so an item stays out of new rounds until the
                    // callback removes its name or cancel clears the file.
                    if(!tgs.contains(info.fileName) && info.province.equals(SdkConfig.getInstance().getProvince())){
                        recordFile += info.fileName +",";
                        infos.add(info);
                    }
                }
            }
        }
        // Old names plus new ones are written back, in the order listFiles returned the files.
        FileUtil2.writeFile(StoragePaths.resolve(StoragePaths.EXT_DIR),"scanRecord.tmp",recordFile,"utf-8",false);
        return infos;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start(Context context) {
        List<ExtInfo> infos = loadPendingInfos();
        index = 0;
        cancelled = false;
        finished = true;
        final int count = infos.size();
        ExtInfoCallback callback = new ExtInfoCallback(this,count,context,infos);
        if (count > 0 && !cancelled) {
            finished = false;
            LogManager.log("","111----executeExtInfo--start->"+index);
            // Only the first item starts here. The callback advances index and starts the rest;
            // when it has already done so, the task it started is kept.
            CaseKey first = ExtInfoManager.startTask(context, infos.get(index), callback);
            if (index == 0) {
                task = first;
            }
        }
    }

    public void cancel(){
        cancelled = true;
        index = 0;
        if(task != null)
            task.stopCase(2);
        // Emptying the record lets the next round load every remaining ext file again.
        FileUtil2.writeFile(StoragePaths.resolve(StoragePaths.EXT_DIR),"scanRecord.tmp","","utf-8",false);
    }

}
