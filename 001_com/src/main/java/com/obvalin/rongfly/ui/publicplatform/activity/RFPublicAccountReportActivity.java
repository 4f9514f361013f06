/*
 * Lets the user pick one or more reasons to report a public account, then moves on to the
 * description step. Five reasons are built from string resources as unchecked ReportBeans and
 * shown through the adapter. Tapping a row toggles its checked flag and adds it to or removes it
 * from selectedReports. The next button joins the selected reasons into the "reporttype" extra and
 * passes it, with the "uuid" from the intent, to RFPublicAccountReportDescriptActivity. With
 * nothing selected it shows a toast instead.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.publicplatform.model.ReportBean;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.publicplatform.adapter.RFPublicReportAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RFPublicAccountReportActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "RF_Public_" + RFPublicAccountReportActivity.class.getSimpleName();
    private ListView reportListView;
    private List<ReportBean> reportItems;
    private RFPublicReportAdapter adapter;
    private Button nextButton;
    private String accountUuid;
    /**
     * Kept in tap order, so the joined reason text lists reasons in the order they were chosen,
     * not in list order.
     */
    private List<ReportBean> selectedReports = new ArrayList<ReportBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_public_account_report_layout);
        initPage();
    }

    private void initPage() {
        bindViews();
        loadReportItems();
    }

    private void bindViews() {
        showWindowMiddleTitle(getString(R.string.rf_str_public_to_report));
        reportListView = (ListView) findViewById(R.id.listview_public_account_report);
        if (reportListView != null) {
            reportListView.setOnItemClickListener(this);
        }
        nextButton = (Button) findViewById(R.id.btn_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
    }

    private void loadReportItems() {
        // Only forwarded unchanged to the description screen.
        accountUuid = getIntent().getStringExtra("uuid");
        reportItems = new ArrayList<ReportBean>();
        reportItems.add(createReportBean(getString(R.string.rf_str_public_report_eroticism)));
        reportItems.add(createReportBean(getString(R.string.rf_str_public_report_fraud_cheat_money)));
        reportItems.add(createReportBean(getString(R.string.rf_str_public_report_the_ads)));
        reportItems.add(createReportBean(getString(R.string.rf_str_public_report_infringement)));
        reportItems.add(createReportBean(getString(R.string.rf_str_public_report_others)));

        adapter = new RFPublicReportAdapter(this, reportItems);
        reportListView.setAdapter(adapter);
    }

    private ReportBean createReportBean(String content) {
        ReportBean bean = new ReportBean();
        bean.setReportContent(content);
        bean.setIsChecked(false);
        return bean;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position is used directly as the index because this plain ListView adds no header rows.
        ReportBean bean = reportItems.get(position);
        if (!bean.isChecked()) {
            bean.setIsChecked(true);
            // The checked flag and membership in selectedReports change together, which keeps the
            // two in step.
            selectedReports.add(bean);
            LogObvalin.i("report", "add:"+bean.getReportContent());
        } else {
            bean.setIsChecked(false);
            selectedReports.remove(bean);
            LogObvalin.i("report", "remove:"+bean.getReportContent());
        }
        // Redraws the rows so the adapter shows the changed flags.
        adapter.notifyDataSetChanged();
        
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
        case R.id.btn_next:
        	LogObvalin.i("report", "mSelectList.size():"+selectedReports.size());
            if (selectedReports.size() > 0) {
                // Each reason is followed by one space, so selecting two reasons gives "first
                // second " with a trailing space.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < selectedReports.size(); i++) {
                    ReportBean bean = selectedReports.get(i);
                    LogObvalin.i("report", "bean.getReportContent():"+bean.getReportContent());
                    buffer.append(bean.getReportContent()).append(" ");
                }
                Intent intent = new Intent(RFPublicAccountReportActivity.this,
                                           RFPublicAccountReportDescriptActivity.class);
                intent.putExtra("reporttype", buffer.toString());
                intent.putExtra("uuid", accountUuid);
                // This screen is not finished here; the description screen closes it after a
                // successful report.
                startActivity(intent);
                LogObvalin.i("report", "reporttype:"+buffer.toString());
            } else {
                ToastUtil.show(this, getString(R.string.rf_str_public_report_select_reason));
            }
            break;
        default:
            break;
        }

    }
}
