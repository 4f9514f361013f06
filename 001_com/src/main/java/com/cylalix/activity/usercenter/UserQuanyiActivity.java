package com.cylalix.activity.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.MemberRightSchema;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

/**
 * Shows one member right: its name as the title and its descriptions as a list. The intent must
 * carry a MemberRightSchema under "data", or setTitle fails.
 */
public class UserQuanyiActivity extends BaseActivity {
    private TitleView titleView;
    MemberRightSchema rightSchema;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userquanyi);
		titleView=(TitleView) findViewById(R.id.login_title);
        rightSchema=(MemberRightSchema) this.getIntent().getSerializableExtra("data");
        titleView.setTitle(rightSchema.rightname);
        ListView content=(ListView) findViewById(R.id.content);

        content.setAdapter(new RightDescAdapter(rightSchema));
	}
    
    class RightDescAdapter extends BaseAdapter{
        MemberRightSchema rightSchema;
        public RightDescAdapter(MemberRightSchema rightSchema){
            this.rightSchema=rightSchema;
        }

        @Override
        public int getCount(){
            // One row per entry of allDesc, which must not be null.
            return rightSchema.allDesc.length;
        }

        @Override
        public Object getItem(int i){
            // The list only renders text, so item lookup returns null and every id is 0.
            return null;
        }

        @Override
        public long getItemId(int i){
            return 0;
        }

        @Override
        public View getView(int i,View view,ViewGroup viewGroup){
            RightDescAdapter.ViewHolder holder;
            // Row views are reused; the holder stored in the tag avoids repeating the view
            // lookups.
            if(view==null){
                holder=new ViewHolder();
                view= LayoutInflater.from(getActivity()).inflate(R.layout.adpter_vip_desc_view,null);
                holder.descView=(TextView)view.findViewById(R.id.tv_desc);
                holder.tequanView=(TextView)view.findViewById(R.id.tv_tequan);
                view.setTag(holder);
            }else{
                holder=(RightDescAdapter.ViewHolder)view.getTag();
            }

            holder.descView.setText(rightSchema.allDesc[i]);

            return view;
        }

        class ViewHolder{
            TextView descView;
            TextView tequanView;
        }
    }
}
