package com.evrerel.ots.plugin;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Contract a test plugin implements: setup4test receives the host Context and a Bundle, then
 * execution, status, KPI strings and report lines, and teardown.
 */
public interface ICommunication {
	 String obtainSectionKPI();                 // testing obtain section kpi data
	    
    String obtainProgressKPI();                // testing obtain progress kpi data
    
    String obtainFinalKPI();                   // testing obtain final kpi data
    
    List<String> obtainDetailReportInfo();     // testing obtain detail report data
    
    List<String> obtainSummaryReportInfo();    // testing obtain summary report data
    
    boolean isTestFinish();                    // testing obtain the test status
    
    String setup4test(Context mContext,Bundle mBundle);                     // testing prepare data
    /**
     * testing execute logic
     */
    void executeTest();
    
    void teardown4test();

    void stopTask();
   /**
    * Overload whose argument type is left open as Object; the implementation decides what it
    * carries.
    */
   void stopTask(Object object);
   List<String> checkStatus2();
}
