package com.cylalix.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An account field that offers the common mail domains once an address is typed: "name" or
 * "name@1" offers name@139.com and the other domains that start with what follows the @.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] DOMAINS = {"139.com", "qq.com", "163.com", "126.com", "sina.com", "sohu.com"};

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setAdapter(new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_dropdown_item_1line, suggestions(s.toString())));
            }
        });
    }

    static List<String> suggestions(String text) {
        List<String> list = new ArrayList<String>();
        int at = text.indexOf('@');
        String name = at < 0 ? text : text.substring(0, at);
        String typed = at < 0 ? "" : text.substring(at + 1);
        if (name.length() == 0) {
            return list;
        }
        for (String domain : DOMAINS) {
            if (domain.startsWith(typed)) {
                list.add(name + "@" + domain);
            }
        }
        return list;
    }
}
