/*
 * Shows the user's coin-earning tasks in a list loaded from the server through Retrofit. loadTasks
 * builds the nested request; on a successful response it replaces taskItems and installs a new
 * GoldTaskAdapter with this activity as its listener. The list is requested in onCreate, again in
 * onResume, and whenever the adapter calls onTaskChanged, so it is rebuilt each time the screen
 * returns to the foreground and after each task change.
 */
package com.cylalix.activity.VIP;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.statusbar.util.StatusBarUtil;
import com.tint.statusbar.StatusBarTint;
import com.cylalix.ApiClient;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.GoldTaskAdapter;
import com.cylalix.adapter.TaskListAdapter;
import com.cylalix.bean.back.GoldTaskBack;
import com.cylalix.bean.body.GoldTaskBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Implements the task adapter's callback so that a change to a task triggers a reload.
 */
public class GoldTaskActivity extends BaseActivity implements TaskListAdapter.MediaScanCompletedListener {
    /**
     * Starts as an empty list and is replaced by the server's data list on each successful load;
     * the adapter receives that same list instance.
     */
    private List<GoldTaskBack.RootBean.BodyBean.DataBean> taskItems;

    private StatusBarTint statusBarTint;

    private ImageButton backButton;

    private ListView taskList;

    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarTint = new StatusBarTint(this);
            statusBarTint.setStatusBarTintColor(Color.parseColor("#98DCFE"));
            statusBarTint.setStatusBarTintEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_task);
        PageLogger.logEvent(this, "4", "赚金币_GoldTaskActivity");
        setImmersiveMode(true);

        setupStatusBar();
        StatusBarUtil.setColor(this, Color.parseColor("#98DCFE"), true);
        statusBarHelper.setStatusBarMode(true, this);

        // Must run before the back button setup below, which uses the view this lookup assigns.
        initViews();

        taskItems = new ArrayList<>();

        backButton.setImageResource(R.drawable.use_back_new);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadTasks(1, "1");
    }


    private void initViews() {
        taskList = (ListView) findViewById(R.id.tasklist);
        backButton = (ImageButton) findViewById(R.id.btn_message);
    }

    /**
     * Sends num as a string together with code and the stored user id, tagged "gettasklistreq".
     * The call is asynchronous, so the list changes only when the response arrives.
     */
    private void loadTasks(int num, String code) {
        String showNumber = Preferences.getInstance().getString("user_id", "");
        GoldTaskBody taskBody = new GoldTaskBody(code, showNumber, num + "");
        RootBody rootBody = new RootBody(taskBody, "gettasklistreq", "80004");
        ZteBody zteBody = new ZteBody(rootBody);
        retrofit2.Call<GoldTaskBack> call = ApiClient.getService().getTaskList(zteBody);
        call.enqueue(new retrofit2.Callback<GoldTaskBack>() {
            @Override
            public void onResponse(retrofit2.Call<GoldTaskBack> call, Response<GoldTaskBack> response) {
                // Only the result code "001000" with a non-null inner body updates the list; any
                // other result keeps the adapter already shown.
                if (response.body() != null && "001000".equals(response.body().getRoot().getResult())) {
                    if (response.body().getRoot().getBody() != null) {
                        taskItems = response.body().getRoot().getBody().getData();
                        GoldTaskAdapter taskAdapter = new GoldTaskAdapter(taskItems, GoldTaskActivity.this, GoldTaskActivity.this);
                        taskList.setAdapter(taskAdapter);
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<GoldTaskBack> call, Throwable t) {
                // Failures are only logged with the call's string form, and the screen keeps its
                // current list.
                Log.e("fail", call.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the tasks each time the screen becomes visible, including right after
        // onCreate.
        loadTasks(1, "1");
    }

    @Override
    public void onTaskChanged() {
        loadTasks(1, "1");
    }
}
