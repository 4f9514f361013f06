/*
 * Holds a growing list of promotion entries. The list starts empty, and each setter call appends
 * one entry instead of replacing the list.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserpromotionListSchema implements Serializable {

	private static final long serialVersionUID = 1522806663082868121L;

	private List<UserPromotionSchema> userProList = new ArrayList<UserPromotionSchema>();

	public List<UserPromotionSchema> getUserProList() {
		return userProList;
	}

	public void setUserProList(UserPromotionSchema promotionSchema) {
		if (this.userProList!=null) {
			// Duplicates and null entries are appended exactly as given.
			this.userProList.add(promotionSchema);
		}
	}

}
