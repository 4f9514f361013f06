/*
 * A test screen that registers seventeen buttons with one click handler, of which only four ids
 * trigger an action: configuring and initializing the analytics SDK, showing a toast, and sending
 * a custom or a quality event. Both events are built from the same sample map of fixed values.
 * Button1 sets the mode before initialization and the report, debug and session flags after it.
 * The upload methods are static and call the analytics class directly, independent of whether
 * button1 has been pressed. Each click is wrapped by instrumentation enter and exit calls.
 */
package com.valrerex.analitics.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valrerex.analitics.common.Mode;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.valrerex.analitics.sdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MainActivityTwo extends Activity implements View.OnClickListener {
   /**
    * All seventeen get this activity as listener in onCreate, but clicks on button3 and button5
    * through button16 match no branch in onClick and do nothing.
    */
   private   Button button1,button2,button3,button4,button5,button6,button7,button8,button9,button10,
           button11,button12,button13,button14,button15,button16,button17;
   /**
    * Opaque text passed unchanged as the second argument of initWithPackageNameAndConfig in
    * startAnalyticsTest; nothing in this class reads or alters it.
    */
   String  encodedPayload ="rIiCmMvX6nVdTs9LRxCUmZjuhJBv7VVgpQVJm5wPguxkHPOszJJm+4IJeG4H7eC772H8R4aMpnnH\n" +
            "AGN+iItGBvvDJ0Hlf5MOsMqPn/BwWA9OQQFgxQ9147gobbZsUklf6cQMlczNZ1buJI6J4t3hygXr\n" +
            "/P4LAzXzbmY2s8JzvitN6RWxtzt0GaWP/P76G/8fBdCaOMnraGx/4s1iGpmR6M1JPLyRgchck4Co\n" +
            "4u+XJqVS7OHY5ogSts+F1hGZHL1mLmYJU/Z+FaTDNcqY//6Nwe86KmmsOmwcYVt5b4rvCQRikM3g\n" +
            "icbikxOwEVY5pqEps96qEJ/vZXFmyOOGcYJLgGagCQ251XKopyuRTr0F+cYDPy/Eiw3gF3wntMKz\n" +
            "/1a5xLaLdRAaYj6c1S/TsRUZQO8etO/we+8YBmY6fCAqXgmBppq39n2oYFlebw3zWPGxelLjF7iT\n" +
            "DHQUej3o9Jgiw0H7erxPPF08JlJlBO/JkD74tPD7NT1DtZBnfCyKIU8c";
    /**
     * Reassigned to this activity on every onCreate and not read anywhere in this class.
     */
    static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_two);
        appContext = this;
        button1 = (Button) this.findViewById(R.id.button1);
        button2 = (Button) this.findViewById(R.id.button2);
        button3 = (Button) this.findViewById(R.id.button3);
        button4 = (Button) this.findViewById(R.id.button4);
        button5 = (Button) this.findViewById(R.id.button5);
        button6 = (Button) this.findViewById(R.id.button6);
        button7 =(Button) this.findViewById(R.id.button7);
        button8 =(Button) this.findViewById(R.id.button8);
        button9 = (Button) this.findViewById(R.id.button9);
        button10 = (Button) this.findViewById(R.id.button10);
        button11 =(Button) this.findViewById(R.id.button11);
        button12 = (Button) this.findViewById(R.id.button12);
        button13 = (Button) this.findViewById(R.id.button13);
        button14 = (Button) this.findViewById(R.id.button14);
        button15 = (Button) this.findViewById(R.id.button15);
        button16 = (Button) this.findViewById(R.id.button16);
        button17 = (Button) this.findViewById(R.id.button17);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button10.setOnClickListener(this);
        button11.setOnClickListener(this);
        button12.setOnClickListener(this);
        button13.setOnClickListener(this);
        button14.setOnClickListener(this);
        button15.setOnClickListener(this);
        button16.setOnClickListener(this);
        button17.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter call here and the exit call after the if chain surround the whole dispatch, so
        // the instrumentation sees every click, including ones on buttons with no action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Resource ids of a library module are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.button1) {
            startAnalyticsTest(v);
        } else if (id == R.id.button2) {
            showNoClickToast(v);
        } else if (id == R.id.button4) {
            uploadII(v);
        } else if (id == R.id.button17) {
            upLoad(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a map of fixed sample values and sends it as a custom event. The values include a
     * non-ASCII key, a null value, embedded control characters and JSON text at several levels of
     * escaping.
     */
    public static void upLoad(View view) {
        Map<String, String> dataMap = new HashMap();
        dataMap.put("内容分类","电视剧");
        dataMap.put("account","13000000000");
        dataMap.put("ContentID", "B08999EA097");
        dataMap.put("accountType","0");
        dataMap.put("ContentName","《士兵突击》第30集自定义2021042101自定义上报");
        dataMap.put("timestamp","111111");
        // The value holds literal characters: "5700", a newline, a carriage return, a tab, then
        // "0000".
        dataMap.put("type","5700\n" +
                "\r" +
                "	0000");
        // Stored as raw JSON text inside a String, not as a parsed object.
        dataMap.put("action22222","{\"contentID\":\"\",\"extra\":{\"aaaa\":\"vvv\",\"dddddd\":0},\"frameID\":\"\",\"index\":0,\"location\":\"WEB_VIEW_H5\",\"pageID\":\"\",\"path\":\"\",\"url\":\"http://m.video.example/mgs/common/testPage/prd/clientStaNoView.html\"}");
        JSONObject jsonObject1 = new JSONObject();
        try {
            // Each level is serialized to text before being nested in the next, so "a" ends up
            // holding {"d":"{\"c\":\"cc\"}"} as a string, with the inner quotes escaped once more
            // when jsonObject1 itself is serialized.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c","cc");
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("d",NBSJSONObjectInstrumentation.toString(jsonObject));
            jsonObject1.put("a",NBSJSONObjectInstrumentation.toString(jsonObject0));
            jsonObject1.put("b","{\"contentID\":\"\",\"extra\":{\"aaaa\":\"vvv\",\"dddddd\":0},\"frameID\":\"\",\"index\":0,\"location\":\"WEB_VIEW_H5\",\"pageID\":\"\",\"path\":\"\",\"url\":\"http://m.video.example/mgs/common/testPage/prd/clientStaNoView.html\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The map only holds strings, so the whole nested object goes in as its serialized text.
        dataMap.put("action", NBSJSONObjectInstrumentation.toString(jsonObject1));

        JSONObject actionObject = new JSONObject();
        try {
            actionObject.put("name1", "123456");
            actionObject.put("name2", "987654");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HashMap accepts a null value, so this key is sent with null rather than being left out.
        dataMap.put("action22",null);

        // The Java escapes produce a backslash before every quote, so the stored text is
        // {\"type\":\"EXPOSE_PROGRAM_DATA\"} with literal backslashes, which is not valid JSON on
        // its own.
        dataMap.put("action333","{\\\"type\\\":\\\"EXPOSE_PROGRAM_DATA\\\"}");


        dataMap.put("action444","{\\\"contentID\\\":\\\"\\\",\\\"extra\\\":{},\\\"frameID\\\":\\\"\\\",\\\"index\\\":0,\\\"location\\\":\\\"WEB_VIEW_H5\\\",\\\"pageID\\\":\\\"\\\",\\\"path\\\":\\\"\\\",\\\"url\\\":\\\"http://m.video.example/mgs/common/testPage/prd/clientStaNoView.html\\\"}");

        // Sent under a fixed event name with 0 as the third argument.
        MGAnalitics.logCustomEvent("valreRexView_event", dataMap, 0);
    }
    /**
     * Builds the same map as upLoad, differing only in the ContentName value, and sends it through
     * logQualityEvent, which takes no third argument.
     */
    public static void uploadII(View view) {
        Map<String, String> dataMap = new HashMap();
        dataMap.put("内容分类","电视剧");
        dataMap.put("account","13000000000");
        dataMap.put("ContentID", "B08999EA097");
        dataMap.put("accountType","0");
        dataMap.put("ContentName","《士兵突击》第30集事件20210510质量上报");
        dataMap.put("timestamp","111111");
        dataMap.put("type","5700\n" +
                "\r" +
                "	0000");
        dataMap.put("action22222","{\"contentID\":\"\",\"extra\":{\"aaaa\":\"vvv\",\"dddddd\":0},\"frameID\":\"\",\"index\":0,\"location\":\"WEB_VIEW_H5\",\"pageID\":\"\",\"path\":\"\",\"url\":\"http://m.video.example/mgs/common/testPage/prd/clientStaNoView.html\"}");

        JSONObject jsonObject1 = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c","cc");
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("d",NBSJSONObjectInstrumentation.toString(jsonObject));

            jsonObject1.put("a",NBSJSONObjectInstrumentation.toString(jsonObject0));
            jsonObject1.put("b","{\"contentID\":\"\",\"extra\":{\"aaaa\":\"vvv\",\"dddddd\":0},\"frameID\":\"\",\"index\":0,\"location\":\"WEB_VIEW_H5\",\"pageID\":\"\",\"path\":\"\",\"url\":\"http://m.video.example/mgs/common/testPage/prd/clientStaNoView.html\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataMap.put("action",NBSJSONObjectInstrumentation.toString(jsonObject1));

        JSONObject actionObject = new JSONObject();
        try {
            actionObject.put("name1", "123456");
            actionObject.put("name2", "987654");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataMap.put("action22",null);

        dataMap.put("action333","{\\\"type\\\":\\\"EXPOSE_PROGRAM_DATA\\\"}");


        dataMap.put("action444","{\\\"contentID\\\":\\\"\\\",\\\"extra\\\":{},\\\"frameID\\\":\\\"\\\",\\\"index\\\":0,\\\"location\\\":\\\"WEB_VIEW_H5\\\",\\\"pageID\\\":\\\"\\\",\\\"path\\\":\\\"\\\",\\\"url\\\":\\\"http://m.video.example/mgs/common/testPage/prd/clientStaNoView.html\\\"}");
        MGAnalitics.logQualityEvent("valreRexView_quality", dataMap);
    }
    /**
     * Sets up a one-entry category map {"isForward": "1"} that is passed as the last argument to
     * initialization. The returned empty string is ignored by onClick.
     */
    public  String startAnalyticsTest(View view) {
        /*分类 Key ，不变*/
        String CATEGORY_KEY = "isForward";
        /*  分类 id ，不变 */
        String CATEGORY_ID = "1";
        HashMap<String,String> categorys = new HashMap<>();
        categorys.put(CATEGORY_KEY,CATEGORY_ID);

        // The mode is set before initialization. The report, debug and session flags below are set
        // only after it.
        MGAnalitics.setMode(Mode.test);
        MGAnalitics.setAutoTrackEnabled(true);
        // Passes this activity as the context, the opaque payload, and fixed literal strings for
        // the remaining arguments.
        MGAnalitics.initWithPackageNameAndConfig(this,encodedPayload,"baidu_channel","12345678","sss666hhh","com.example.datauploadsdk_1",categorys);
        MGAnalitics.setReportEnabled(true);
        MGAnalitics.setDebugEnabled(true);

        // Session tracking is switched off after the SDK is already initialized and reporting is
        // enabled.
        MGAnalitics.setSessionEnabled(false);

        Log.i("test", "测试Log可用");

        return "";
    }
    /**
     * Shows a short toast. The empty return value is not used by onClick.
     */
    public  String showNoClickToast(View view) {
        Toast.makeText(this,"无点击事件", Toast.LENGTH_SHORT).show();
        return "";
    }


}
