/*
 * Plain entity for one user endpoint, holding two strings and two dates numbered 1 to 4 through
 * ProtoMember, with a toString that lists all four fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

public class UserEndpoint extends ProtoEntity
{
	@ProtoMember(1)
	private String epid;
	@ProtoMember(2)
    private String clientIp;
	/**
	 * The setters store the given Date reference as is, so later changes to that Date object show
	 * through this entity.
	 */
	@ProtoMember(3)
    private Date registerTime;
	@ProtoMember(4)
    private Date unregisterTime;

    public String getEpid()
    {
		return epid;
	}

    public void setEpid(String epid)
    {
		this.epid = epid;
	}
    
	public String getClientIp()
    {
		return clientIp;
	}

    public void setClientIp(String clientIp)
    {
		this.clientIp = clientIp;
	}

    public Date getRegisterTime()
    {
		return registerTime;
	}

    public void setRegisterTime(Date registerTime)
    {
		this.registerTime = registerTime;
	}

    public Date getUnregisterTime()
    {
		return unregisterTime;
	}

    public void setUnregisterTime(Date unregisterTime)
    {
		this.unregisterTime = unregisterTime;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes, so a null epid prints as epid='null'; the dates
		// use Date's own toString.
		return "UserEndpoint{" +
				"epid='" + epid + '\'' +
				", clientIp='" + clientIp + '\'' +
				", registerTime=" + registerTime +
				", unregisterTime=" + unregisterTime +
				'}';
	}
}
