package com.cylalix.activity.login;

/**
 * The parameters of one passport page that JumpWapTools opens: the operation type, the source id,
 * the page to come back to, the signature (check) and the address built from them.
 */
public class JumpBean {

	/** The source id that the passport requests carry (GetArtifactReq's SourceID). */
	private static final String SOURCE_ID = "12";

	private int optype;
	private String sourceid = SOURCE_ID;
	private String backurl;
	private String check;
	private String msg;
	private String c;
	private String passid;
	private String artifact;

	public JumpBean(int optype, String backurl) {
		this.optype = optype;
		this.backurl = backurl;
	}

	public int getOptype() {
		return optype;
	}

	public String getSourceid() {
		return sourceid;
	}

	public String getBackurl() {
		return backurl;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getPassid() {
		return passid;
	}

	public void setPassid(String passid) {
		this.passid = passid;
	}

	public String getArtifact() {
		return artifact;
	}

	public void setArtifact(String artifact) {
		this.artifact = artifact;
	}
}
