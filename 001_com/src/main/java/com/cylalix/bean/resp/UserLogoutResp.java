package com.cylalix.bean.resp;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class UserLogoutResp extends CommonBean {

    private static final long serialVersionUID = 1L;
    private String transactionid;

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }
    private String msgname;

    public void setMsgname(String msgname) {
        this.msgname = msgname;
    }

    private String logoutResponse;

    public void setLogoutResponse(String logoutResponse) {
        this.logoutResponse = logoutResponse;
    }
    private String id;

    public void setId(String id) {
        this.id = id;
    }
    private String inResponseTo;

    public void setInResponseTo(String inResponseTo) {
        this.inResponseTo = inResponseTo;
    }
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
    private String issueInstant;

    public void setIssueInstant(String issueInstant) {
        this.issueInstant = issueInstant;
    }
    private String issuer;

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
