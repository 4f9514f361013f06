package monitor;

/**
 * Plain settings object read by MonitorRunner's tasks and the upload tasks. The four boolean
 * switches and the language code start with defaults; intervals, frequency, retention, paths and
 * the parameter JSON are left for the caller to set.
 */
public class MonitorConfig {
    public boolean  isVillage     = true;   //采集数据是否包含全部非综业务信息
    public boolean  isDischarge   = true;   //采集数据是否包含掉话信息
    public boolean  isConsum      = true;   //采集数据是否包含流量消耗统计信息
    public boolean  isItemConsum  = false;  //采集数据是否包含单笔流量消耗信息
    public String   languageCode  = "zh";   //嵌入SDK样例的语言

    public int      recordInterval;         //记录一跳信息的间隔
    public int      executeFrequency;       //测试周期，多次循环业务执行次数
    public int      dataStoreTime;          //数据保留时间
    public String   reportOutputPath;       //报告文件路径
    public String   reportDirectory;        //分析报告的目录
    public String   paramJson;              //采集项列表
}
