/*
 * A centered dialog that inflates my_commcon_dialog, sizes its window to 95% of the activity's
 * display width and shows itself from the constructor before looking up its child views. Callers
 * then fill it through the setters: each of the title, message and button setters also reveals the
 * part it fills, and isShowEdittext shows or hides the input field. Both buttons run their
 * optional listener and then dismiss the dialog. Myshow shows it again and resizes it to 95% of
 * the display width and 85% of its height.
 */
package com.cylalix.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.activity.login.NoticeInputFilter;
import com.cylalix.wicity.china.R;

public class MyCustomDialog extends Dialog
{
	private LayoutInflater   mInflater;
	private Activity     mactivity;
	private String[]                     items;
	private OnListItemClickListener      listitemlistener;
	private OnLeftClickListener          leftlistener;
	private OnRightClickListener         rightlistener;
	private String                       title;
	private String                       message;
	private View                         contentview;
	private ScrollView                   message_view;
	private TextView                     titleview;
	private TextView                     messageview;
	private LinearLayout                 bottomview;
	private Button                       ok_btn;
	private Button                       cancel_btn;
	private EditText					 edittext;

	

	public MyCustomDialog(Context context, int mstyle) {
		super(context, mstyle);
		mInflater = (LayoutInflater.from(context));
		// The context must be an Activity, because its window manager supplies the display width;
		// any other Context throws ClassCastException here.
		mactivity=(Activity) context;
		contentview=LayoutInflater.from(context).inflate(R.layout.my_commcon_dialog, null);
		setContentView(contentview);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
		int windw_width = mactivity.getWindowManager().getDefaultDisplay().getWidth();
		// The width is truncated to an int: a 1080 px wide display gives a 1026 px dialog.
		dialogParams.width = (int)(windw_width*0.95);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(dialogParams);
		// The dialog is already on screen once the constructor returns, so every later setter
		// changes a visible dialog.
		show();
		initView();		
	}
    private void initView(){
    	message_view=(ScrollView) contentview.findViewById(R.id.message_view);
		// The title id comes from the com.czp.library R class, not the app's R.
		titleview=(TextView)contentview.findViewById(com.czp.library.R.id.title);
		messageview=(TextView)contentview.findViewById(R.id.message);
		bottomview=(LinearLayout)contentview.findViewById(R.id.bottom_view);
		ok_btn=(Button)contentview.findViewById(R.id.ok);
		cancel_btn=(Button)contentview.findViewById(R.id.cancel);
		edittext=(EditText)contentview.findViewById(R.id.edittext);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is optional, and the dialog dismisses even when none is set.
				if (leftlistener!=null) {
					leftlistener.OnLeftClick();
				}
				dismiss();
			}
		});
		
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (rightlistener!=null) {
					rightlistener.OnRightClick();
				}				
				dismiss();
			}
		});
		      
    }
    
	public void setMyTitle(String tit) {
    	// A null title leaves the title view's text and visibility as the layout sets them.
    	if (tit!=null) {
    		titleview.setText(tit);
			titleview.setVisibility(View.VISIBLE);
		}
	}
    
    public void isShowEdittext(boolean isshow){
    	if (isshow) {edittext.setVisibility(View.VISIBLE);}else{edittext.setVisibility(View.GONE);}
    }
    
    /**
     * The edit text keeps only this one NoticeInputFilter, built from the length and string; any
     * filters set earlier are dropped.
     */
    public void setEditNotice(int length, String string){
    	InputFilter[] filters = {new NoticeInputFilter(length,string)};  
    	edittext.setFilters(filters);
    }
    
    public String getedittextString(){
    	return edittext.getText().toString();
    }
    public void setMyMessage(String mesg){
    	// The scroll view that wraps the message is what gets shown. A null message leaves it as
    	// the layout has it.
    	if (mesg!=null) {
    		messageview.setText(mesg);
    		message_view.setVisibility(View.VISIBLE);
		}
    }
    
        
    public static interface OnLeftClickListener{
    	void  OnLeftClick();
	    }
    /**
     * Passing a null listener keeps any listener set earlier. Null or empty text gives the label
     * "OK". The bottom bar is shown along with the button.
     */
    public void setOnLeftClickListenr(String text,OnLeftClickListener listener){
    	if (listener!=null) {
    		leftlistener=listener;
		}
    	if(TextUtils.isEmpty(text)) 
    		ok_btn.setText("OK");
    	else
    		ok_btn.setText(text);
    	bottomview.setVisibility(View.VISIBLE);
    			ok_btn.setVisibility(View.VISIBLE);
    	
    }
    
    public static interface OnRightClickListener{
    	void OnRightClick();
    }
    /**
     * Works like setOnLeftClickListenr but for the cancel button: a null listener keeps the old
     * one, and null or empty text gives "CANCEL".
     */
    public void setOnRightClickListener(String text,OnRightClickListener listener){
    	if (listener!=null) {
    		rightlistener=listener;
		}
    	
    	if (TextUtils.isEmpty(text)) {
			cancel_btn.setText("CANCEL");
    	}else
    		cancel_btn.setText(text);
    	bottomview.setVisibility(View.VISIBLE);
		cancel_btn.setVisibility(View.VISIBLE);
    	
    }
    


    public interface OnListItemClickListener{
    	public abstract void OnItemClick(int which);	
    }



	
	/**
	 * Show first, then size the window. On a 1080x1920 display the window becomes 1026 by 1632 px.
	 */
	public void Myshow(){
		show();
		Window dialogWindow = getWindow();
		Display display = mactivity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams  lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() *0.95);
		lp.height = (int) (display.getHeight()*0.85);
		dialogWindow.setAttributes(lp);
	}
}
