/*
 * Serializable holder for one hot word string, whose package-private field same-package code can
 * reach directly.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class HotWord implements Serializable {

    private static final long serialVersionUID = 1L;

    String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
