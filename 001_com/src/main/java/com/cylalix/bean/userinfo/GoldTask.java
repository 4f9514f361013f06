/*
 * Mutable holder for one gold/experience task entry: a name, experience and gold amounts, join and
 * detail text, and three display flags. The constructor sets every field at once, and the
 * accessors allow later changes.
 */
package com.cylalix.bean.userinfo;

/**
 * Fields are package-private, so classes in com.cylalix.bean.userinfo can read them without
 * accessors.
 */
public class GoldTask {
    String task_name;
    /**
     * Amounts are stored as text, so any sum or comparison must parse them first and handle
     * non-numeric values.
     */
    String exp_num;
    String gold_num;
    String join;
    String details;
    boolean isShow;
    boolean isGold;
    boolean isEXP;
    
    /**
     * The three trailing booleans are positional (isShow, isGold, isEXP). Swapping them still
     * compiles, so check call sites when editing.
     */
    public GoldTask(String task_name, String exp_num, String gold_num,
            String join, String details,boolean isShow,boolean isGold,boolean isEXP) {
        super();
        this.task_name = task_name;
        this.exp_num = exp_num;
        this.gold_num = gold_num;
        this.join = join;
        this.details = details;
        this.isShow = isShow;
        this.isGold = isGold;
        this.isEXP = isEXP;
    }

    /**
     * Under JavaBeans naming, the boolean getters yield properties show, gold and EXP, the last
     * kept all capitals.
     */
    public boolean isEXP() {
        return isEXP;
    }

    public void setEXP(boolean isEXP) {
        this.isEXP = isEXP;
    }

    public boolean isGold() {
        return isGold;
    }

    public void setGold(boolean isGold) {
        this.isGold = isGold;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getExp_num() {
        return exp_num;
    }

    public void setExp_num(String exp_num) {
        this.exp_num = exp_num;
    }

    public String getGold_num() {
        return gold_num;
    }

    public void setGold_num(String gold_num) {
        this.gold_num = gold_num;
    }

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
