/*
 * An editable contact screen: a RecyclerView lists one row per VCardField between a header holding
 * the name and a footer that adds fields. onCreate creates the ContactEditor, builds the toolbar,
 * list, header and footer, and then loadContact reads the "ContactInfo" extra. loadContact lets
 * the editor fill fieldList and attaches a HeaderFooterAdapter over that list. Tapping the footer
 * saves the current edits and opens ChooseVCardFieldActivity with the fields the editor still
 * allows. A picked field comes back in onActivityResult, is appended to fieldList, and the adapter
 * is refreshed.
 */
package com.evledex.scanlib.module.vcard;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledex.scanlib.R;
import com.evledex.scanlib.base.activity.BaseScanActivity;
import com.evledex.scanlib.data.bean.ContactInfo;
import com.evledex.scanlib.util.LogUtil2;
import com.evledex.scanlib.view.decoration.ContactItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShowAndEditVCardActivity extends BaseScanActivity {

    private ImageView backIcon;
    private TextView titleView, moreView;
    private TextView headerInitialView;
    private EditText headerNameEdit;
    private RecyclerView recyclerView;
    private View headerView, footerView;
    private HeaderFooterAdapter adapter;
    private ContactEditor editor;
    /**
     * The editor fills and reads this list and the adapter is built over it. onActivityResult
     * refreshes the screen by changing this list in place and then notifying the adapter.
     */
    private List<VCardField> fieldList = new ArrayList<>();
    private ContactInfo contactInfo;

    /**
     * The header and footer are inflated with the RecyclerView as parent but not attached to it;
     * loadContact adds them through the adapter later.
     */
    private void initToolbar() {
        initViews();
        recyclerView = (RecyclerView) findViewById(R.id.rw_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ContactItemDecoration(this));
        initHeader(recyclerView);
        initFooter(recyclerView);
    }

    private void initHeader(ViewGroup parent) {
        headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_show_edit_vcard_headview, parent, false);
        headerInitialView = (TextView) headerView.findViewById(R.id.tv_name_first_char);
        headerNameEdit = (EditText) headerView.findViewById(R.id.edit_name);
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.img_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        moreView = (TextView) findViewById(R.id.tv_more);
        titleView.setText(R.string.sc_show_edit_vcard_title);
        moreView.setText(R.string.sc_show_edit_vcard_more);
        ((View) backIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((View) moreView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initFooter(ViewGroup parent) {
        footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_show_edit_vcard_footview, parent, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits typed so far are captured into contactInfo before the picker activity
                // opens.
                saveContact();

                final ArrayList<VCardField> availableFields = editor.getAvailableFields(fieldList);
                // When the editor offers no further fields, the picker is not opened; an info
                // message is logged and the user sees nothing.
                if (availableFields != null && availableFields.size() > 0) {
                    ChooseVCardFieldActivity.start(ShowAndEditVCardActivity.this, availableFields);
                } else {
                    LogUtil2.logInfo("字段数量已经达到最大数量");
                }
            }
        });
    }

    private void loadContact() {
        contactInfo = getIntent().getParcelableExtra("ContactInfo");
        // A missing extra gives an empty ContactInfo, so the screen starts blank instead of
        // failing.
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }
        if (TextUtils.isEmpty(contactInfo.getName())) {
            headerNameEdit.setText("");
            headerInitialView.setText("");
        } else {
            headerNameEdit.setText(contactInfo.getName());
            // The first character of the name becomes the initial, for example "Bob" gives "B".
            // The isEmpty check above guarantees that character exists.
            headerInitialView.setText(String.valueOf(contactInfo.getName().charAt(0)));
        }
        headerInitialView.setFocusableInTouchMode(true);
        // bindContact must fill fieldList before the adapter is built over it and the header and
        // footer are added.
        editor.bindContact(contactInfo, fieldList);
        adapter = new HeaderFooterAdapter(fieldList);
        adapter.addHeader(headerView);
        adapter.addFooter(footerView);
        recyclerView.setAdapter(adapter);
    }

    private void saveContact() {
        // buildContact replaces contactInfo with a contact built from the current rows. The name
        // is then set from the header, and empty text is stored as null.
        contactInfo = editor.buildContact(fieldList);
        if (TextUtils.isEmpty(headerNameEdit.getText())) {
            contactInfo.setName((String) null);
        } else {
            contactInfo.setName(headerNameEdit.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 101 matches ChooseVCardFieldActivity.start. A null result intent, as
            // when the picker is cancelled, changes nothing.
            if (requestCode == 101 && resultCode == RESULT_OK) {
                VCardField field = data.getParcelableExtra("field");
                // The picked field goes to the end of the list. The editor is updated with the new
                // list before the adapter redraws.
                fieldList.add(field);
                editor.updateFields(fieldList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_show_and_edit_vcard);
        // The editor must exist before initToolbar and loadContact, because loadContact and the
        // footer click both call it.
        editor = new ContactEditor(this);
        initToolbar();
        loadContact();
    }


}
