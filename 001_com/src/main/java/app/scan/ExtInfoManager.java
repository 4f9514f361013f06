/*
 * Turns a command string into an ExtInfo saved as JSON in an .ext file, and runs the probe cases
 * an ExtInfo still needs. A Timer built by startTimer periodically creates an ExtInfoRunner, which
 * feeds items to startTask. startTask either reports the item finished at once or starts a
 * CaseKey. That CaseKey's ExtInfoListener saves status changes through saveExtInfo and finally
 * calls cleanupExt. The static timer and runner are shared state that startTimer and stopTimer
 * replace or clear.
 */
package app.scan;

import android.content.Context;

import com.chinamobile.ots.saga.download.FileUtils;
import com.chinamobile.ots.util.common.FileUtil2;
import app.license.SdkConfig;
import app.log.LogManager;
import app.evrovia.task.DnsTask;
import app.evrovia.task.PingTask;
import app.evrovia.task.TraceRouteTask;
import app.probe.CaseKey;
import app.probe.model.CaseFile;
import storage.StoragePaths;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 负责解析接口传来的指令 并存储到.ext文件
 * 拨测过程扫描 只扫描ext结尾的ext文件 扫描轮询 读取文件 根据文件name进行拨测 拨测完成后删除 拨测中新增ext文件 循环拨测
 */
@NBSInstrumented
public class ExtInfoManager {
    /**
     * 顺序执行 执行逻辑:将所有ext文件记录到scanRecord.tmp文件 然后按顺序读取执行 执行完成后删除
     */

    private static ExtInfoObserver listener;

    /**
     * startTimer cancels any previous timer before creating a new one, so this class keeps at most
     * one schedule.
     */
    private static Timer timer;

    /**
     * Runner of the current scan round. ScanTimerTask reads it to decide whether a new round may
     * start, and replaces it when one does.
     */
    static ExtInfoRunner runner;

    //判定ping,dns,trace是否需要执行: 未开始或开始超过3分钟
    private static boolean isExpired(String status){
        boolean result = false;
        // For a status "start-T", a clock reading of T+200000 ms gives an elapsed time above
        // 180000, so the case runs again. At T+60000 it does not.
        if(status.contains("start")){
            long elapsed = 0;
            try {
                elapsed = System.currentTimeMillis() - Long.parseLong(status.split("-")[1]);
            }catch (Exception e){}
            // If the time part is missing or not a number, elapsed stays 0 and the status counts
            // as not expired.
            if(elapsed > 3 * 60 * 1000)
                result = true;
        }else if(status.equals("idle")){
            result = true;
        }else if(status.equals("finish")){
            result = false;
        }else if(status.equals("N/A")){
            result = false;
        }
        // Any unrecognized status falls through with false, so it is never rerun.
        return result;
    }

    /**
     * 备份已经完成的ext任务 不在此处删除scanRecord的记录
     */
    static synchronized void cleanupExt(ExtInfo info){
        String extFilePath = StoragePaths.resolve(StoragePaths.EXT_DIR) + File.separator +info.fileName+".ext";
        String newExtFilePath = StoragePaths.resolve(StoragePaths.BACKUP_DIR) + File.separator +info.fileName+".ext";
        // Only an item whose three statuses are each finish or N/A is copied to the backup
        // directory and deleted. Otherwise its ext file stays for a later round.
        if((info.dnsStatus.equals("finish") || info.dnsStatus.equals("N/A")) &&
                (info.pingStatus.equals("finish") || info.pingStatus.equals("N/A")) &&
                (info.traceStatus.equals("finish") || info.traceStatus.equals("N/A"))){
            //备份删除
            if(extFilePath != null && !extFilePath.equals("") && newExtFilePath != null && !newExtFilePath.equals("")){
                File oldExtFile = new File(extFilePath);
                File newExtFile = new File(newExtFilePath);
                FileUtils.copyFile(oldExtFile,newExtFile);
            }
            LogManager.log("","111-----ext list-delete->"+extFilePath);
            File extFile = new File(extFilePath);
            extFile.delete();
        }
    }

    /**
     * 执行任务 发包
     */
    //region 执行任务
    public static CaseKey startTask(Context context, ExtInfo info, FinishCallback callback){
        // An item saved under another province is reported finished without running, and null is
        // returned. The callback runs synchronously, before startTask returns.
        if(info.province == null || !info.province.equals(SdkConfig.getInstance().getProvince())){
            if(callback != null) {
                callback.onFinish(false, info);
            }
            return null;
         }
        //结果判定
        String dnsStatus = info.dnsStatus;
        String pingStatus = info.pingStatus;
        String traceStatus = info.traceStatus;
        if((dnsStatus.equals("finish") || dnsStatus.equals("N/A")) &&
                (pingStatus.equals("finish") || pingStatus.equals("N/A")) &&
                (traceStatus.equals("finish") || traceStatus.equals("N/A"))){
            // A fully done item gets no listener, so it is backed up and deleted here.
            cleanupExt(info);
            if(callback != null) {
                callback.onFinish(false, info);
            }
            return null;
        }
        List<CaseFile> caseFiles = new ArrayList<>();
        //进入调度
        String casefile = "";
        Gson gson = new Gson();
        try {
            // If serialization fails, casefile stays empty and is still passed to each task.
            casefile = NBSGsonInstrumentation.toJson(gson, info.records);
        }catch (Exception e){

        }
        //ping
        if(isExpired(pingStatus)){
            try {
                PingTask pingTask = new PingTask();
                pingTask.configure(casefile, "64", "1", "60", "32");
                caseFiles.add(pingTask.buildRequest());
            }catch (Exception e){
            }
        }
        //dns
        if(isExpired(dnsStatus)){
            try {
                DnsTask dnsTask = new DnsTask();
                dnsTask.configure(casefile, "1", "30", "80");
                caseFiles.add(dnsTask.buildRequest());
            }catch (Exception e){
            }
        }
        //trace
        if(isExpired(traceStatus)){
            try {
                TraceRouteTask traceRouteTask = new TraceRouteTask();
                traceRouteTask.configure(casefile, "1", "1", "30");
                caseFiles.add(traceRouteTask.buildRequest());
            }catch (Exception e){
            }
        }

        // Nothing is left to run, for example when every pending case started under three minutes
        // ago, so the item is reported finished without a task.
        if(caseFiles.isEmpty()){
            if(callback != null) {
                callback.onFinish(false, info);
            }
            return null;
        }

        CaseKey task = new CaseKey(context);
        task.setPrefix(info.prefix);
        task.setSubDir(SdkConfig.getInstance().getSubDir());
        task.setFileName(info.fileName);
        task.setRegion(info.region);
        // The listener gets the task itself so it can release it once the run ends.
        task.setListener(new ExtInfoListener(info,callback,task));
        task.startCase(caseFiles, false);
        return task;
    }
    //endregion


    /**
     * 解析http接口返回指令
     * @param extInfo http接口返回指令 解析得到结果存到ext文件中 并通知listener
     * extInfo中包含多条记录 以';semicolon;'分开 每一条通过=equal=进行key value分组
     * 注意 respone中有--和NA 需要替换为url
     */

    //region 解析指令 存到ext文件
    public static ExtInfo parseExtInfo(String extInfo, String region){
        // An empty command yields null. Otherwise an ExtInfo is returned even if parsing throws
        // part way; in that case it may be only partly filled and unsaved.
        if(!extInfo.equals("")){
            ExtInfo info = new ExtInfo();
            String fileName = "";
            try {
                String[] records = extInfo.split(";semicolon;");
                ArrayList<Map<String,List<String>>> list = new ArrayList<>();
                for (int i = 0; i < records.length; i++){
                    if(i == 0){
                        // The first record's value is a path. For "abc_12.3-x.summary.csv", the
                        // file name becomes "abc_12.3-x", the prefix "abc" and the case id "12.3".
                        String fileNamePrefix = records[i].split("=equal=")[1];
                        fileName = new File(fileNamePrefix).getName().replace(".summary.csv","");
                        String casePrefix = fileName.split("-")[0].split("_")[0];
                        String caseId = fileName.split("-")[0].split("_")[1];
                        info.caseId = caseId;
                        info.prefix = casePrefix;
                        info.region = region;
                        String itemProvince = SdkConfig.getInstance().getProvince();
                        info.province = itemProvince;
                        String dnsStatus = "idle";
                        String pingStatus = "idle";
                        String traceStatus = "idle";
                        // In this province the traceroute case is marked N/A, so it is never run
                        // or awaited.
                        if(itemProvince.equals("1012"))
                            traceStatus = "N/A";
                        info.dnsStatus = dnsStatus;
                        info.pingStatus = pingStatus;
                        info.traceStatus = traceStatus;
                        String namePrefix04003 = "";
                        String namePrefix04002 = "";
                        String namePrefix04004 = "";
                        try {
                            // Each alternate name replaces every occurrence of the id's part
                            // before the first dot, so "abc_12.3-x" gives "abc_04003.3-x". On an
                            // exception, all three fall back to the file name.
                            namePrefix04003 = fileName.replace(caseId.split("\\.")[0],"04003");
                            namePrefix04002 = fileName.replace(caseId.split("\\.")[0],"04002");
                            namePrefix04004 = fileName.replace(caseId.split("\\.")[0],"04004");
                        }catch (Exception e){
                            LogManager.log("","111--namePrefix replace ex->"+e.getMessage()+"--caseID-->"+caseId);
                            namePrefix04003 = fileName;
                            namePrefix04004 = fileName;
                            namePrefix04002 = fileName;
                        }
                        info.fileName = fileName;
                        info.name04003 = namePrefix04003;
                        info.name04002 = namePrefix04002;
                        info.name04004 = namePrefix04004;
                    }else {
                        // Each later record holds a url before the "url1" marker and a
                        // ",comma,"-separated ip list after it, each value following "=equal=".
                        String[] result = records[i].split("url1");
                        String url = result[0].split("=equal=")[1];
                        List<String> ips = Arrays.asList(result[1].split("=equal=")[1].split(",comma,"));
                        for (int j = 0; j < ips.size(); j++) {
                            // Entries "--", "N/A" and empty are replaced by the url itself, so url
                            // "site" with "--,ipA" maps site to [site, ipA].
                            if (ips.get(j).equals("--") || ips.get(j).equals("N/A") || ips.get(j).equals("")) {
                                ips.set(j, url);
                            }
                        }
                        if(!ips.isEmpty()){
                            Map<String,List<String>> map = new HashMap<>();
                            map.put(url,ips);
                            list.add(map);
                        }
                    }
                }
                info.records = list;
                LogManager.log("","111-----ext list-write->"+StoragePaths.resolve(StoragePaths.EXT_DIR)+ fileName + ".ext");
                saveExtInfo(info);
                ExtInfoObserver listener = ExtInfoManager.listener;
                if (listener != null) {
                    listener.onExtInfo(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }else {
            return null;
        }
    }


    /**
     * 将指令数据写入到ext文件里面
     */
    synchronized static void saveExtInfo(ExtInfo info){
        // Synchronized on the class, like cleanupExt, so a save and a cleanup do not interleave.
        // If serialization throws, the file is overwritten with an empty string.
        Gson gson = new Gson();
        String json = "";
        try {
            json = NBSGsonInstrumentation.toJson(gson, info);
        }catch (Exception e){
        }
        FileUtil2.writeFile(StoragePaths.resolve(StoragePaths.EXT_DIR),info.fileName+".ext",json,"utf-8",false);
    }

    /**
     * timer调用拨测
     */
    public static void startTimer(Context context, long taskPeriod){
        // Cancelling the old runner stops its case and empties scanRecord.tmp, so the new schedule
        // rescans every ext file.
        if(runner != null)
            runner.cancel();
        if(timer != null){
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        // The first run comes after 100 ms, then each later run comes taskPeriod ms after the
        // previous one, all on the timer's thread.
        timer.schedule(new ScanTimerTask(context), 100, taskPeriod);
    }

    /**
     * 停止拨测
     */
    public static void stopTimer(){
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(runner != null){
            runner.cancel();
            runner = null;
        }
    }
}
