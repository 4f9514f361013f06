/*
 * Decides for one view whether a touch sequence counts as a click: the press stays valid while the
 * finger is within ineffectiveDistance pixels outside the view's measured bounds. DOWN starts a
 * gesture, MOVE tracks whether it is still inside, UP may fire performClick and CANCEL resets it.
 * Alpha 0.5 marks the pressed look and 1 the normal one, and processAction's return code tells the
 * caller how to finish onTouchEvent.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.view.MotionEvent;
import android.view.View;

public class DistanceSensingManager {

    public static final int TOUCH_LISTENER_NONE = 0;    // 停留在super.onTouchEvent()
    public static final int TOUCH_LISTENER_TRUE = 1;    // 直接return true
    public static final int TOUCH_LISTENER_FALSE = 2;   // 直接return false



    private View view;
    private int ineffectiveDistance;    // 无效点击距离
    private boolean effective = false;  // 此touch轨迹有效，执行blockCode
    /**
     * When true, a gesture that leaves the zone stays invalid even if the finger comes back; when
     * false, coming back makes the click valid again.
     */
    private boolean single_execution = false; // 重复执行blockCode

    public DistanceSensingManager(View view, int distance, boolean single_execution){
        this.view = view;
        this.ineffectiveDistance = distance;
        this.single_execution = single_execution;
    }

    /**
     *
     * @param event
     * @return 0-停留在super.onTouchEvent()，1-直接return true，2-直接return false
     */
    public int processAction(MotionEvent event){
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                setPressedConfig();
                effective = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Under single_execution a gesture already marked invalid is no longer tracked, so
                // later moves return FALSE without checking position.
                if (!checkClickEffective()) return TOUCH_LISTENER_FALSE;    // 重复操作，无效
                float yLitmit = event.getY() -view.getMeasuredHeight();     // y轴移动距离
                float xLitmit = event.getX() -view.getMeasuredWidth();      // x轴移动距离

                // With height 100 and distance 24 the press is dropped when y > 124 or y < -24; y
                // = 130 gives yLitmit 30 > 24, so it is out. The x test works the same way with
                // the width.
                if (yLitmit >ineffectiveDistance || yLitmit < - (ineffectiveDistance + view.getMeasuredHeight())|| // 移出上下
                        xLitmit >ineffectiveDistance || xLitmit < - (ineffectiveDistance + view.getMeasuredWidth())){   // 移出左右
                    setCommonConfig();
                    effective = false;

                }else{  // 在押区域内
                    setPressedConfig();
                    effective = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                float yDistance = event.getY() -view.getMeasuredHeight();
                float xDistance = event.getX() -view.getMeasuredWidth();

                // Alpha is reset before the position test, so both outcomes leave the view in its
                // normal look.
                setCommonConfig();
                if (yDistance >ineffectiveDistance || yDistance < - (ineffectiveDistance + view.getMeasuredHeight())|| // 移出上下
                        xDistance >ineffectiveDistance || xDistance < - (ineffectiveDistance + view.getMeasuredWidth())){   // 移出左右

                    return TOUCH_LISTENER_FALSE;

                }else{  // 在押区域内
                    // TRUE is returned even when no click fires, so the base view never receives
                    // this UP.
                    if (checkClickEffective()) {    //判断是否执行blockCode
                        view.performClick();
                    }
                    return TOUCH_LISTENER_TRUE;
                }

            case MotionEvent.ACTION_CANCEL:
                setCommonConfig();
                effective = false;
                break;
        }

        return TOUCH_LISTENER_NONE;
    }

    private boolean checkClickEffective(){
        return single_execution?effective:true;
    }

    protected void setPressedConfig() {
        view.setAlpha(0.5f);
    }

    protected  void setCommonConfig(){
        view.setAlpha(1f);
    }


}
