package app.report;

import java.util.List;

public class PriorityInfo {
	private String priority;
    private List<Object> sequenceInfo;
    
	@Override
	public String toString()
	{
		// sequenceInfo may be null; a null priority prints as "null".
		return "priority: " + priority + ", sequenceinfo: " + sequenceInfo;
	}
}
