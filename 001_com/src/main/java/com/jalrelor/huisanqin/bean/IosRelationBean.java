/*
 * Carries one string bound by Gson from the "iaUpdate" key, stored and returned as is with no
 * parsing.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class IosRelationBean {

    @SerializedName("iaUpdate")
    private String iaUpdate;

    public String getIaUpdate(){
        return iaUpdate;
    }

    public void setIaUpdate(String iaUpdate){
        this.iaUpdate = iaUpdate;
    }
}
