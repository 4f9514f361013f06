/*
 * Lists client messages, one row each with a title, description and time. ArrayAdapter holds the
 * list and supplies the count and items. getView inflates message_item only when no recycled row
 * is available, then fills the three text fields from the message at that position.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.ClientMessageSchema;
import com.cylalix.wicity.china.R;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<ClientMessageSchema> {
    private LayoutInflater mInflater;

    public MessageAdapter(Context context,List<ClientMessageSchema> messages) {
        // Passing 0 as the layout resource is acceptable here because getView is overridden and
        // inflates its own layout.
        super(context, 0,messages);

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientMessageSchema bean = getItem(position);

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item, null);
        }

        // Looked up on every bind, since the row keeps no holder in its tag.
        TextView tv_title = (TextView) convertView.findViewById(R.id.message_title);
        TextView tv_content = (TextView) convertView.findViewById(R.id.message_content);
        TextView time = (TextView) convertView.findViewById(R.id.time);

        tv_title.setText(bean.getMsgtitle());
        tv_content.setText(bean.getMsgdesc());
        time.setText(bean.getMsgtime());

        return convertView;
    }
}
