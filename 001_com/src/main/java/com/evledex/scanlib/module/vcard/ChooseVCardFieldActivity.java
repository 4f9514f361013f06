/*
 * Shows a list of vCard fields supplied by the caller so the user can pick one. start() puts the
 * fields under the "field" extra and launches with request code 101. onCreate builds the views,
 * then loadFields reads that extra and hands the list to FieldAdapter. The cancel label simply
 * finishes the screen.
 */
package com.evledex.scanlib.module.vcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evledex.scanlib.R;
import com.evledex.scanlib.base.activity.BaseScanActivity;
import com.evledex.scanlib.util.DensityUtils;
import com.evledex.scanlib.view.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChooseVCardFieldActivity extends BaseScanActivity {
    private TextView cancelView;
    private TextView titleView;
    private RecyclerView fieldList;
    private List<VCardField> fields;

    private void initViews() {
        this.cancelView = (TextView) findViewById(R.id.tv_cancel);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.fieldList = (RecyclerView) findViewById(R.id.rw_fields);
        this.titleView.setText(R.string.sc_choose_field_title);
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseVCardFieldActivity.this.finish();
            }
        });
        this.fieldList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp converted to pixels by DensityUtils and then cast to int, so any
        // fractional pixel is truncated.
        this.fieldList.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.sc_gray_dedede), (int) DensityUtils.dp2px(this, 0.5f), true));
    }

    /**
     * Request code 101 must match the value that ShowAndEditVCardActivity.onActivityResult checks,
     * or the picked field is ignored.
     */
    public static void start(Activity activity, ArrayList<VCardField> fields) {
        Intent intent = new Intent(activity, ChooseVCardFieldActivity.class);
        intent.putParcelableArrayListExtra("field", fields);
        activity.startActivityForResult(intent, 101);
    }

    private void loadFields() {
        this.fields = getIntent().getParcelableArrayListExtra("field");
        // A missing or empty extra is replaced with a fresh list, so the adapter always receives a
        // non-null list.
        if (this.fields == null || this.fields.isEmpty()) {
            this.fields = new ArrayList();
        }
        this.fieldList.setAdapter(new FieldAdapter(this, this.fields));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_choose_vcard_field);
        // initViews must run first because loadFields sets the adapter on the fieldList view that
        // initViews looks up.
        initViews();
        loadFields();
    }
}
