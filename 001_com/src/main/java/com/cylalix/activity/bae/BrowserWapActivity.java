package com.cylalix.activity.bae;

/**
 * The web page of a link (a scanned code, a message, a bill or an order): the address comes in
 * the "StartWidgetUUID" extra.
 */
public class BrowserWapActivity extends AppWapActivity {

    @Override
    protected String getStartUrl() {
        return getIntent().getStringExtra("StartWidgetUUID");
    }
}
