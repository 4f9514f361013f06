/*
 * Holds a playback position and rate, and converts them to and from a compact JSON object keyed p
 * and r, for example {"p":20031,"r":0}.
 */
package com.zendarel.video.components.widgets;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class MGSVVideoPosition {


    /**
     * p : 20031
     * r : 0
     */


    private int postion;
    private int rate;

    /**
     * Returns null when the string is not valid JSON; missing or non-numeric keys become 0 through
     * optInt.
     */
    public static MGSVVideoPosition parseMGSVVideoPosition(String positionStr) {

        try {
            JSONObject object = new JSONObject(positionStr);

            MGSVVideoPosition mgsvVideoPosition = new MGSVVideoPosition();

            mgsvVideoPosition.setPostion(object.optInt("p"));
            mgsvVideoPosition.setRate(object.optInt("r"));

            return mgsvVideoPosition;

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public int getPostion() {
        return postion;
    }

    public int getRate() {
        return rate;
    }


    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Returns an empty string if building the JSON fails; otherwise it returns the two fields
     * under keys p and r.
     */
    public String toJSONString(){
        String result = "";

        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("p", postion);
            jsonObject.put("r", rate);

            result = NBSJSONObjectInstrumentation.toString(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }
}
