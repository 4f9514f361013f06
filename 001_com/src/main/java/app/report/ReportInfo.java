/*
 * Mutable report holder filled through setters; no getters are shown. setTags and setPriorityInfo
 * store the caller's objects, so later changes to those objects show through.
 */
package app.report;

import java.util.List;

public class ReportInfo {
	private String title;
	private String content;
	private String code;
	private PriorityInfo priorityInfo;
	private List<String> tags;
	
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public void setPriorityInfo(PriorityInfo priorityInfo) {
		this.priorityInfo = priorityInfo;
	}

	public void setCode(String code) {
		this.code = code;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
