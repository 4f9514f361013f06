/*
 * Mutable holder of five Strings: the two times and the name noted inline, plus expVal and taskId,
 * all null until set. There is no equals or hashCode override, so comparison is by identity.
 */
package com.cylalix.bean.resp;

public class ExpDetail {
    private String achieveTime;  //任务完成时间
    private String recieveTime; //积分领取时间
    private String name; //获取积分名字
    /**
     * expVal is a String rather than a number, so callers must parse it and handle null.
     */
    private String expVal;
    private String taskId;
    
    public String getAchieveTime() {
        return achieveTime;
    }
    public void setAchieveTime(String achieveTime) {
        this.achieveTime = achieveTime;
    }
    public String getRecieveTime() {
        return recieveTime;
    }
    public void setRecieveTime(String recieveTime) {
        this.recieveTime = recieveTime;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getExpVal() {
        return expVal;
    }
    public void setExpVal(String expVal) {
        this.expVal = expVal;
    }
    public String getTaskId() {
        return taskId;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
