/*
 * Keeps one process-wide registry of activities and looks them up by class name, so code can check
 * for, fetch or finish a screen without holding a reference to it.
 */
package com.cylalix.manager;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityManager {
	private static final ActivityManager acManager = new ActivityManager();
	
	private ArrayList<Activity> activities = new ArrayList<Activity>();
	
	private ActivityManager(){
		
	}
	
	public static final ActivityManager getInstance(){
		return acManager;
	}
	
	public void addActivity(Activity ac){
		activities.add(ac);
	}
	
	public void removeActivity(Activity ac){
		activities.remove(ac);
	}
	
	public boolean hasActivity(String name){
		boolean ret = false;
		for(Activity ac : activities){
			// This is a substring match on the fully qualified name, so "Main" matches
			// com.app.MainActivity; getActivity and finishActivity need the exact name.
			if(ac.getClass().getName().contains(name)){
				ret  = true;
			}
		}
		return ret;
	}
	
	public Activity getActivity(String name){
		for(Activity ac : activities){
			if(ac.getClass().getName().equals(name)){
				return ac;
			}
		}
		return null;
	}
	
	public void finishActivity(String name){
		for(Activity ac : activities){
			if(ac.getClass().getName().equals(name)){
				// Every matching instance is finished, but finish does not remove it from the
				// list; removeActivity must still be called for it.
				ac.finish();
			}
		}
	}
	
	public void removeAll(){
		activities.clear();
	}
}
