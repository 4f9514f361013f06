package com.evledex.scanlib.module.vcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact's fields as label and edit box rows, between the header and footer views. Edits are
 * written back into the fields at once.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_FIELD = 3;

    private final List<VCardField> fields;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(List<VCardField> fields) {
        this.fields = fields;
    }

    public void addHeader(View view) {
        headers.add(view);
    }

    public void addFooter(View view) {
        footers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position * 4;
        }
        int footer = position - headers.size() - fields.size();
        return footer >= 0 ? TYPE_FOOTER + footer * 4 : TYPE_FIELD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FIELD) {
            return new FieldHolder(parent);
        }
        View view = viewType % 4 == TYPE_HEADER ? headers.get(viewType / 4) : footers.get(viewType / 4);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FieldHolder) {
            ((FieldHolder) holder).bind(fields.get(position - headers.size()));
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + fields.size() + footers.size();
    }

    static class FieldHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final TextView label;
        final EditText value;
        VCardField field;

        FieldHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label = new TextView(parent.getContext());
            value = new EditText(parent.getContext());
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
            value.addTextChangedListener(this);
        }

        void bind(VCardField field) {
            this.field = null;
            label.setText(field.getLabel());
            value.setText(field.getValue());
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (field != null) {
                field.setValue(s.toString());
            }
        }
    }
}
