/*
 * Serializable response holder pairing a result string and description, both starting as empty
 * strings, with a list of CollectionClassSchema entries that stays null until
 * setClassificationlist supplies one, so readers must handle a null list.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class GetClassificationResp implements Serializable {

	private static final long serialVersionUID = -2380559424867344532L;

	private String result = "";
    private String Resultdesc = "";
    private List<CollectionClassSchema> classificationlist;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultdesc() {
        return Resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        Resultdesc = resultdesc;
    }

	public List<CollectionClassSchema> getClassificationlist() {
		return classificationlist;
	}

	public void setClassificationlist(List<CollectionClassSchema> classificationlist) {
		this.classificationlist = classificationlist;
	}
}
