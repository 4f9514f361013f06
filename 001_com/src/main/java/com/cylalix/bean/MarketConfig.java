/*
 * Bundles a list of AreaConfig entries, a LoadingConfig and a ResultSchema into one serializable
 * object with plain accessors. Nothing has a default, so each getter returns null until its setter
 * runs.
 */
package com.cylalix.bean;

import com.cylalix.bean.resp.ResultSchema;

import java.io.Serializable;
import java.util.List;

public class MarketConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<AreaConfig> areaConfigs;
    private LoadingConfig loadingConfig;
    private ResultSchema result;

    public void setResult(ResultSchema result) {
        this.result = result;
    }

    public ResultSchema getResult() {
        return result;
    }

    public LoadingConfig getLoadingConfig() {
        return loadingConfig;
    }

    public void setLoadingConfig(LoadingConfig loadingConfig) {
        this.loadingConfig = loadingConfig;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<AreaConfig> getAreaConfigs() {
        return areaConfigs;
    }

    public void setAreaConfigs(List<AreaConfig> areaConfigs) {
        this.areaConfigs = areaConfigs;
    }
}
