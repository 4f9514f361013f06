package com.cmic.cmlife.common.scheme.bean;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;

public class SchemeBean {
    public int type;
    public String columnId;
    public String infoUrl;
    public boolean needLogin;
    public String resId;
    public String resName;
    public String resType;
    public String companyName;
    public String imgUrl;
    public int columnIndex;
    /** 1 for a link read from the APK's comment, 0 for one from an intent. */
    public int source;

    /**
     * needLogin sets both the token flag and the login flag. type and columnIndex are not copied.
     */
    public ColumnResourceData toColumnResourceData() {
        ColumnResourceData data = new ColumnResourceData();
        data.columnId = this.columnId;
        data.resId = this.resId;
        data.resType = this.resType;
        data.resName = this.resName;
        data.companyName = this.companyName;
        data.infoUrl = this.infoUrl;
        data.imgUrl = this.imgUrl;
        data.setAccessNeedToken(this.needLogin);
        data.setAccessNeedLogin(this.needLogin);
        return data;
    }

    @Override
    public String toString() {
        // Fields print under short labels: cid for columnId and url for infoUrl. Null fields print
        // as null. columnIndex is left out.
        StringBuilder builder = (new StringBuilder("SchemeBean{type=")).append(this.type);
        builder = builder.append(", cid='").append(this.columnId);
        builder = builder.append('\'').append(", url='");
        builder = builder.append(this.infoUrl).append('\'').append(", isNeedLogin=");
        builder = builder.append(this.needLogin).append(", resId='");
        builder = builder.append(this.resId).append('\'').append(", resName='");
        builder = builder.append(this.resName).append('\'').append(", resType='");
        builder = builder.append(this.resType).append('\'').append(", companyName='");
        return builder.append(this.companyName).append('\'').append(", imgUrl='").append(this.imgUrl).append('\'').append('}').toString();
    }
}
