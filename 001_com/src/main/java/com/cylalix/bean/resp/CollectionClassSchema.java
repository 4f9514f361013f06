/*
 * Two-String holder whose classtype starts as "2" on every new instance, while classification
 * starts null; neither value is validated on set.
 */
package com.cylalix.bean.resp;

public class CollectionClassSchema {
	
	private String classification;
	private String classtype = "2";
	public String getClassification() {
		return classification;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	public String getClasstype() {
		return classtype;
	}
	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}
	

}
