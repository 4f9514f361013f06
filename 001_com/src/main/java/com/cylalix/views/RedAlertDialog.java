/*
 * Wraps a platform Dialog in a fluent builder that shows an optional title, a message drawn in red
 * and a single positive button. The constructor only captures the context and the default display.
 * builder() must run before any setter or show(), because it inflates the layout and creates the
 * dialog and the views that every other method uses. Each setter returns this so calls can be
 * chained, ending in show().
 */
package com.cylalix.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class RedAlertDialog {
	private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private ImageView img_line;
    private Button btn_pos;
    private Display display;
    
    /**
     * Reads the default display now so that builder() can size the dialog relative to the screen
     * width.
     */
    public RedAlertDialog(Context context) {  
        this.context = context;  
        WindowManager windowManager = (WindowManager) context  
                .getSystemService(Context.WINDOW_SERVICE);  
        display = windowManager.getDefaultDisplay();  
    }  
  
    /**
     * Inflates the layout, looks up its views and creates the themed Dialog. Calling it again
     * replaces the dialog and every view, so earlier setter calls are lost.
     */
    public RedAlertDialog builder() {  
        // 获取Dialog布局  
        View view = LayoutInflater.from(context).inflate(  
                R.layout.red_alertdialog, null);  
  
        // 获取自定义Dialog布局中的控件  
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);  
        txt_title = (TextView) view.findViewById(R.id.txt_title);  
        // Hidden until setTitle shows it.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);  
        btn_pos = (Button) view.findViewById(R.id.btn_pos);   
          
        // 定义Dialog布局和参数  
        dialog = new Dialog(context, R.style.AlertDialogStyle);  
        dialog.setContentView(view);  
  
        // 调整dialog背景大小  
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(  
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));  
  
        return this;  
    }
    
    public RedAlertDialog setTitle(String title) {  
        // Only the empty string takes the placeholder branch; null is not equal to "" and goes
        // straight to setText.
        if ("".equals(title)) {  
            txt_title.setText("\ufffd\ufffd\ufffd\ufffd");  
        } else {  
            txt_title.setText(title);  
        }  
        txt_title.setVisibility(View.VISIBLE);
        return this;  
    }
    
    public RedAlertDialog setMsg(String msg) {  
        // Only a non-empty message is colored red; an empty one clears the text and leaves the
        // current color unchanged.
        if ("".equals(msg)) {  
            txt_msg.setText("");  
        } else {  
            txt_msg.setText(msg); 
            txt_msg.setTextColor(0xffff0000); 
        } 
        return this;  
    }
    
    public RedAlertDialog setCancelable(boolean cancel) {  
        dialog.setCancelable(cancel);  
        return this;  
    }  
    
    public RedAlertDialog setPositiveButton(String text,  
            final View.OnClickListener listener) {  
        // An empty label falls back to a fixed placeholder string; any other value, including
        // null, is used as given.
        if ("".equals(text)) {  
            btn_pos.setText("\u0237\ufffd\ufffd");  
        } else {  
            btn_pos.setText(text);  
        }  
        // The caller's listener runs before the dialog is dismissed. A null listener just
        // dismisses the dialog on click.
        btn_pos.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View view) {  
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();  
            } 
        });   
        return this;  
    }  
    
    /**
     * The dialog is created in builder(), so that call must come first.
     */
    public void show() {  
        dialog.show();  
    }  
}
