/*
 * Single callback that passes a changed text string to its implementer.
 */
package com.cmic.cmlife.common.tab;

public interface TextCallback {
    void onTextChanged(String text);
}
