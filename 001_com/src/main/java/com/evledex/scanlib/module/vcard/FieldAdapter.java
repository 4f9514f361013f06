package com.evledex.scanlib.module.vcard;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The field chooser's rows; a tap returns that field as the "field" extra and closes the chooser.
 */
public class FieldAdapter extends RecyclerView.Adapter<FieldAdapter.Holder> {
    private final Activity activity;
    private final List<VCardField> fields;

    public FieldAdapter(Activity activity, List<VCardField> fields) {
        this.activity = activity;
        this.fields = fields;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VCardField field = fields.get(position);
        holder.label.setText(field.getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("field", field));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
