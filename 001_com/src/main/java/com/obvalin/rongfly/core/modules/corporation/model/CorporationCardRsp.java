package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

/**
 * Reply of the EnterpriseList call (JSON): the enterprises whose cards the user holds.
 */
public class CorporationCardRsp {
    private List<CorporationCardInfo> enterprises;

    public List<CorporationCardInfo> getEnterprises() {
        return enterprises;
    }
}
