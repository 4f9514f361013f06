/*
 * Models a channel schedule as a list of days (ProgramBean), each holding its entries
 * (ProgramContentBean). A day's programName is a date string in "yyyy年MM月dd日" form, not a title.
 * Day objects parse that name against the current date to give a relative label (today, tomorrow,
 * yesterday or month-day), a signed offset in days, and a flag that is true for days two or more
 * away. Each date method rereads the system clock, so results change across midnight. List getters
 * recreate a list that a setter set to null, so they never return null.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MGSVProgrammeBean {
    private List<MGSVProgrammeBean.ProgramBean> program = new ArrayList<>();

    /**
     * Appends without checking for duplicates or null entries, and recreates the list if
     * setProgram stored null.
     */
    public void addProgram(MGSVProgrammeBean.ProgramBean programBean){
        if(program == null)program = new ArrayList<>();
        program.add(programBean);
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this bean.
     */
    public List<MGSVProgrammeBean.ProgramBean> getProgram() {
        if(program == null) program = new ArrayList<>();
        return program;
    }

    public void setProgram(List<MGSVProgrammeBean.ProgramBean> program) {
        this.program = program;
    }

    /**
     * The day's date lives in programName, and getProgramName returns a display label derived from
     * it rather than the stored text.
     */
    public static class ProgramBean{
        private String programName;
        private List<MGSVProgrammeBean.ProgramContentBean> content = new ArrayList<>();

        public void addContent(MGSVProgrammeBean.ProgramContentBean programContentBean){
            if(content == null) content = new ArrayList<>();
            content.add(programContentBean);
        }

        public List<MGSVProgrammeBean.ProgramContentBean> getContent() {
            if(content == null) content = new ArrayList<>();
            return content;
        }

        /**
         * 获取距离今日的天数
         */


        public int getDateDelay(){
            // Calendar days are counted, as program day minus today. A program on day 5 seen on
            // day 3 of the same month gives 2. A name that fails to parse
            // gives 0.
            int day2, day1 = 0;

            SimpleDateFormat sdf2 = new SimpleDateFormat("dd", Locale.getDefault());
            try {
                // The name must match this pattern exactly. Any other text throws, and the catch
                // below returns 0.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                Date date2 = sdf1.parse(programName);
                // Formatting today and parsing it back drops the time of day, so both dates fall
                // at midnight and the difference is a whole number of days.
                Date date1 = sdf1.parse(sdf1.format(new Date(System.currentTimeMillis())));
                // Argument order is today then program date, so a future day gives a positive
                // offset.
                day2 =daysBetween(date1, date2);
                day1 =0;
            } catch (Exception e) {
                MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
                return 0;
            }
            return day2-day1;
        }

        public String getProgramName() {
            return getConvertProgramName(programName);
        }

        public boolean isToday(){
            // True only for an offset of 0, or when an unparsable name is literally "今天" and is
            // passed back unchanged.
            String daydate = getProgramName();
            if(daydate.equals("今天")){
                return true;
            }
            else {
                return false;
            }

        }

        /**
         * Uses the absolute calendar-day gap. For a program on day 10 or day 8 seen on day 9 the
         * gap is 1, so this returns false. On day 11 the gap is 2, so it returns true. A parse
         * failure also returns true.
         */
        public boolean isVipProgram(){
            int day2, day1 = 0;
            int diff=0;
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
                Date date2 = sdf1.parse(programName);
                Date date1 = sdf1.parse(sdf1.format(new Date(System.currentTimeMillis())));
                day2 =NumberUtils.str2Int(sdf2.format(date2));
                day1 =NumberUtils.str2Int(sdf2.format(date1));
                diff=Math.abs(daysBetween(date1, date2));

            } catch (Exception e) {
               MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
               return  true;
            }

            if(diff < 2) {
                return false;
            }
            else {
                return true;
            }
        }

        /**
         * Maps the stored date to a label by its offset from today, and falls back to the raw name
         * when parsing fails.
         */
        private String getConvertProgramName(String name){
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日");
            String retDate = "";
            String day1 = "";
            String day2 = "";
            try {

                Date date = sdf1.parse(name);
                day1 = sdf2.format(new Date(System.currentTimeMillis()));
                day2 = sdf2.format(date);

                // Argument order is program date then today, so a future day is negative: a
                // program on the 10th seen on the 9th gives -1, which is labelled "明天".
                int delay= daysBetween(date, sdf1.parse(sdf1.format(new Date(System.currentTimeMillis()))));
                switch (delay){
                    case -1:retDate = "明天";break;
                    case 0:retDate = "今天";break;
                    // This label carries a trailing space, so any exact comparison must include
                    // it.
                    case 1:retDate = "昨天 ";break;
                    // Any other distance, such as two days or a month away, shows as month and day
                    // only, with the year dropped.
                    default: retDate = sdf3.format(date);break;
                }

            } catch (Exception e) {
                // On any failure, including a null name, the stored text is returned as is.
                retDate = name;
                MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
            }
            return retDate;
        }

        /**
         * Divides the millisecond gap by 86,400,000 and rounds, so a 23-hour or 25-hour day
         * between midnights still counts as 1. From the 9th to the 11th gives 2; swapping the
         * arguments gives -2.
         */
        private static int daysBetween(Date from, Date to) {
            return (int) Math.round((to.getTime() - from.getTime()) / (24 * 60 * 60 * 1000.0));
        }

        public void setContent(List<MGSVProgrammeBean.ProgramContentBean> content) {
            this.content = content;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }
    }

    /**
     * One schedule entry. Start and end values are kept as the strings received, and nothing here
     * parses or orders them.
     */
    public static class ProgramContentBean{
        private String contId;
        private String contName;
        private String endHours;
        private String endTime;
        private String sequence;
        private String startHours;
        private String startTime;
        /**
         * Reads 0 when never set.
         */
        private int status;
        private String pID;

        public String getContId() {
            return contId;
        }

        public String getContName() {
            return contName;
        }

        public String getEndHours() {
            return endHours;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSequence() {
            return sequence;
        }

        public String getStartHours() {
            return startHours;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getpID() {
            return pID;
        }

        public void setContId(String contId) {
            this.contId = contId;
        }

        public void setContName(String contName) {
            this.contName = contName;
        }

        public void setEndHours(String endHours) {
            this.endHours = endHours;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setStartHours(String startHours) {
            this.startHours = startHours;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setpID(String pID) {
            this.pID = pID;
        }
    }
}
