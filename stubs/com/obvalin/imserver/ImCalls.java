/*
 * Part of the IM servers' stand-in: the VoWiFi call server (the navigation's media_proxy, requests
 * at /webrtcserver/v1/tel:+86{mobile}/{action}), which relays a call's signalling between its two
 * parties from the calls that it keeps: an invite becomes a call, told to the callee
 * (InviteNotify, through the message server as the service svc:vowifi); the callee's ringing and
 * connect are told to the caller (RingingNotify, AcceptNotify with the callee's answer SDP); either
 * side's deleteSession ends the call and is told to the other (ByeNotify); a multi-party free
 * call is kept as a Conference (below). No media passes here:
 * the media engine is the device's.
 */
package com.obvalin.imserver;

import com.obvalin.androidprotocol.protobuffer.args.vowifi.AcceptNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.ByeNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.InviteNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.RingingNotify;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ImCalls {

    /** A call: its parties, their SDPs and how far it has come (inviting, ringing, connected). */
    static class Call {
        final String id;
        final long caller;
        final long callee;
        final String callerSdp;
        String calleeSdp;
        String state = "inviting";

        Call(String id, long caller, long callee, String callerSdp) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.callerSdp = callerSdp;
        }
    }

    private final ImServer server;
    private final Map<String, Conference> conferences = java.util.Collections.synchronizedMap(new LinkedHashMap<String, Conference>());
    private final Map<String, Call> calls = new LinkedHashMap<String, Call>();
    private long lastId;

    ImCalls(ImServer server) {
        this.server = server;
    }

    /** The state of the number's call, or null when it has none. */
    synchronized String stateOf(long mobile) {
        String id = conferenceOf(mobile);
        if (id != null) {
            return conferences.get(id).members.get(mobile);
        }
        Call call = callOf(mobile);
        return call == null ? null : call.state;
    }

    private Call callOf(long mobile) {
        for (Call call : calls.values()) {
            if (call.caller == mobile || call.callee == mobile) {
                return call;
            }
        }
        return null;
    }

    /** A call from caller to callee: 405 for an unknown callee, 486 for a busy one; the call's id. */
    Object[] invite(long caller, long callee, String sdp) {
        Call call;
        synchronized (this) {
            if (!server.knows(callee)) {
                return new Object[]{405, null};
            }
            if (callOf(callee) != null || callOf(caller) != null) {
                return new Object[]{486, null};
            }
            call = new Call("call-" + (++lastId), caller, callee, sdp);
            calls.put(call.id, call);
        }
        InviteNotify notify = new InviteNotify();
        notify.setSessionId(call.id);
        notify.setOriginatorTel(caller);
        notify.setParticipantTel(callee);
        notify.setOriginatorName(server.nicknameOf(caller));
        notify.setSdp(sdp);
        server.notifyService(callee, "svc:vowifi", "notify/InviteNotify", notify.toByteArray());
        return new Object[]{200, "<results><sessionId>" + call.id + "</sessionId></results>"};
    }

    /** One request of a party: the HTTP status and the body (null for none). */
    Object[] handle(long mobile, String action, String body) {
        Conference conference = conferences.get(tag(body, "sessionId"));
        if ("createConference".equals(action) || conference != null) {
            return conference(mobile, action, body, conference);
        }
        if ("invite".equals(action)) {
            String callee = tag(body, "participantTel");
            return callee == null ? new Object[]{410, null} : invite(mobile, Long.parseLong(callee.replaceAll("\\D", "")), tag(body, "SDP"));
        }
        Call call;
        synchronized (this) {
            call = calls.get(tag(body, "sessionId"));
            if (call == null || (call.caller != mobile && call.callee != mobile)) {
                return new Object[]{404, null};
            }
        }
        long other = call.caller == mobile ? call.callee : call.caller;
        if ("putAnswerSdp".equals(action) && mobile == call.callee) {
            call.calleeSdp = tag(body, "SDP");
        } else if ("putSessionStatus".equals(action) && mobile == call.callee) {
            String status = tag(body, "status");
            if ("Ringing".equals(status)) {
                call.state = "ringing";
                RingingNotify notify = new RingingNotify();
                notify.setSessionId(call.id);
                notify.setParticipantTel(call.callee);
                server.notifyService(other, "svc:vowifi", "notify/RingingNotify", notify.toByteArray());
            } else if ("Connected".equals(status)) {
                call.state = "connected";
                AcceptNotify notify = new AcceptNotify();
                notify.setSessionId(call.id);
                notify.setParticipantTel(call.callee);
                notify.setSdp(call.calleeSdp);
                server.notifyService(other, "svc:vowifi", "notify/AcceptNotify", notify.toByteArray());
            }
        } else if ("deleteSession".equals(action)) {
            synchronized (this) {
                calls.remove(call.id);
            }
            ByeNotify notify = new ByeNotify();
            notify.setSessionId(call.id);
            notify.setOfferTel(mobile);
            notify.setReason(tag(body, "reason"));
            server.notifyService(other, "svc:vowifi", "notify/ByeNotify", notify.toByteArray());
        } else if (!"ack".equals(action) && !"keepalive".equals(action)) {
            return new Object[]{404, null};
        }
        return new Object[]{204, null};
    }

    /**
     * A multi-party free call: the host's createConference dials its members over the phone network
     * (each "inviting" until it answers with putSessionStatus Connected, told to the host as
     * AcceptNotify); the host's invite adds a member, its deleteSession with a member drops that
     * member and without one ends the conference; a member's deleteSession is told to the host
     * (ByeNotify, reason SessionEnded).
     */
    static class Conference {
        final String id;
        final long host;
        final Map<Long, String> members = new LinkedHashMap<Long, String>();

        Conference(String id, long host) {
            this.id = id;
            this.host = host;
        }
    }

    synchronized String conferenceOf(long mobile) {
        for (Conference conference : conferences.values()) {
            if (conference.members.containsKey(mobile)) {
                return conference.id;
            }
        }
        return null;
    }

    private synchronized Object[] conference(long mobile, String action, String body, Conference conference) {
        List<Long> tels = new ArrayList<Long>();
        Matcher m = Pattern.compile("<participantTel>(.*?)</participantTel>").matcher(body == null ? "" : body);
        while (m.find()) {
            tels.add(Long.parseLong(m.group(1).replaceAll("\\D", "")));
        }
        if (conference == null) {
            if (tels.isEmpty()) {
                return new Object[]{410, null};
            }
            conference = new Conference("conf-" + (++lastId), mobile);
            for (Long tel : tels) {
                conference.members.put(tel, "inviting");
            }
            conferences.put(conference.id, conference);
            return new Object[]{200, "<results><sessionId>" + conference.id + "</sessionId></results>"};
        }
        if (mobile != conference.host) {
            if (!conference.members.containsKey(mobile)) {
                return new Object[]{404, null};
            }
            if ("putSessionStatus".equals(action) && "Connected".equals(tag(body, "status"))) {
                conference.members.put(mobile, "connected");
                AcceptNotify notify = new AcceptNotify();
                notify.setSessionId(conference.id);
                notify.setParticipantTel(mobile);
                server.notifyService(conference.host, "svc:vowifi", "notify/AcceptNotify", notify.toByteArray());
            } else if ("deleteSession".equals(action)) {
                conference.members.remove(mobile);
                ByeNotify notify = new ByeNotify();
                notify.setSessionId(conference.id);
                notify.setOfferTel(mobile);
                notify.setReason("SessionEnded");
                server.notifyService(conference.host, "svc:vowifi", "notify/ByeNotify", notify.toByteArray());
            }
            return new Object[]{204, null};
        }
        if ("invite".equals(action) && !tels.isEmpty()) {
            conference.members.put(tels.get(0), "inviting");
        } else if ("deleteSession".equals(action) && !tels.isEmpty()) {
            conference.members.remove(tels.get(0));
        } else if ("deleteSession".equals(action)) {
            conferences.remove(conference.id);
        } else if (("mute".equals(action) || "deleteMute".equals(action)) && !conference.members.containsKey(tels.isEmpty() ? null : tels.get(0))) {
            return new Object[]{404, null};
        }
        return new Object[]{204, null};
    }

    /** The text of an element of the request (a CDATA section's content), or null. */
    private static String tag(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">", Pattern.DOTALL)
                .matcher(body == null ? "" : body);
        return m.find() && m.group(1).length() > 0 ? m.group(1) : null;
    }
}
