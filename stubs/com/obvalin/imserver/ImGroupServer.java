/*
 * Stand-in for the IM's group server (public-group/global/..., beside ImServer's group list), on
 * ImServer's kept groups: a group's document with its members; its name, bulletin and join check
 * set by the owner; a member removed by the owner or leaving; the group dismissed by its owner; a
 * group created from the contact picker, told to each member (notify/GroupListNotify on svc:group,
 * which brings it into their group lists); members invited; the group's QR code (a PNG, Base64, of
 * the group's join address, drawn by zxing); a request to join kept and told to the owner
 * (notify/ApplyJoinGroupNotify on svc:group), and the owner's answer, which adds the applicants.
 * The member who asks is the one that X-3GPP-Intended-Identity names.
 */
package com.obvalin.imserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyItem;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupListNotifyArgs;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class ImGroupServer {
    private static final String BASE = "/public-group/global/";

    private ImGroupServer() {
    }

    static void handle(ImServer server, HttpExchange exchange, String path, String method, ImServer.User user,
            String body) throws IOException {
        String rest = path.substring(BASE.length());
        int index = rest.indexOf("/index");
        String groupUri = index < 0 ? rest : rest.substring(0, index);
        int xml = rest.indexOf(".xml");
        String node = xml < 0 ? "" : rest.substring(xml + 4);
        int code = 200;
        String answer = "";
        List<Long> notify = Collections.emptyList();
        ApplyJoinGroupNotifyArgs apply = null;
        GroupListNotifyArgs listed = null;
        synchronized (server) {
            ImServer.Group group = server.groups.get(groupUri);
            boolean owner = group != null && user != null && !group.members.isEmpty() && group.members.get(0) == user.mobile;
            boolean member = group != null && user != null && group.members.contains(user.mobile);
            if (user == null) {
                code = 403;
            } else if ("group:".equals(groupUri) && "PUT".equals(method)) {
                ImServer.Group made = create(server, user, body);
                answer = document(server, made);
                listed = listed(server, made, user);
                notify = new ArrayList<Long>(made.members);
            } else if (group == null) {
                code = 404;
            } else if (node.endsWith("/apply-join-group") && "PUT".equals(method)) {
                if (member) {
                    code = 409;
                } else {
                    apply = applyJoin(server, group, user, first(body, "<refer-by>([^<]*)</refer-by>"));
                    notify = Collections.singletonList(group.members.get(0));
                }
            } else if (!member) {
                code = 403;
            } else if (node.isEmpty() && "GET".equals(method)) {
                answer = document(server, group);
            } else if (node.isEmpty() && "DELETE".equals(method)) {
                if (owner) {
                    server.groups.remove(groupUri);
                } else {
                    group.members.remove(user.mobile);
                }
            } else if (node.endsWith("/qr-code") && "PUT".equals(method)) {
                answer = "<entry><picture>" + qrCode(server.url() + "/public-group/join/" + group.uri + "?refer-by="
                        + user.uri()) + "</picture></entry>";
            } else if (node.endsWith("/invitedMembers") && "PUT".equals(method)) {
                for (String uri : all(body, "uri=\"([^\"]+)\"")) {
                    add(server, group, ImServer.mobileOf(uri));
                }
            } else if (!owner) {
                code = 403;
            } else if (node.endsWith("/@name") && "PUT".equals(method)) {
                group.name = body;
            } else if (node.endsWith("/@bulletin") && "PUT".equals(method)) {
                group.bulletin = body;
            } else if (node.endsWith("/@valid-type") && "PUT".equals(method)) {
                group.validtype = Integer.parseInt(body.trim());
            } else if (node.endsWith("/@approval") && "PUT".equals(method)) {
                boolean accept = "accept".equals(first(body, "<display-advice>([^<]*)</display-advice>"));
                for (String uri : all(body, "applicantUri=\"([^\"]+)\"")) {
                    Long applicant = ImServer.mobileOf(uri);
                    if (group.applicants.remove(applicant) && accept) {
                        add(server, group, applicant);
                    }
                }
            } else if (node.startsWith("/~~/public-group/list/entry[@uri=\"") && "DELETE".equals(method)) {
                group.members.remove(ImServer.mobileOf(node));
            } else {
                code = 404;
            }
        }
        if (apply != null) {
            for (long receiver : notify) {
                tell(server, receiver, "notify/ApplyJoinGroupNotify", apply.toByteArray());
            }
        }
        ImServer.reply(exchange, code, "text/xml", answer);
        if (listed != null) {
            for (long receiver : notify) {
                tell(server, receiver, "notify/GroupListNotify", listed.toByteArray());
            }
        }
    }

    /** The group that the picker's document names, with the user as its owner (first) and the entries known to the directory. */
    private static ImServer.Group create(ImServer server, ImServer.User user, String body) {
        String uri = "group:" + (100001 + server.groups.size());
        while (server.groups.containsKey(uri)) {
            uri = "group:" + (Integer.parseInt(uri.substring(6)) + 1);
        }
        ImServer.Group group = new ImServer.Group(uri, first(body, "<list name=\"([^\"]*)\""));
        group.members.add(user.mobile);
        for (String entry : all(body, "<entry uri=\"([^\"]+)\"")) {
            add(server, group, ImServer.mobileOf(entry));
        }
        String validtype = first(body, "validtype=\"(\\d+)\"");
        group.validtype = validtype.isEmpty() ? 1 : Integer.parseInt(validtype);
        server.groups.put(uri, group);
        return group;
    }

    /**
     * The notice that a group came into each member's group list (operateType 1), with the lists' new
     * version; it names no endpoint, the creator's own client included taking the group in from it.
     */
    private static GroupListNotifyArgs listed(ImServer server, ImServer.Group group, ImServer.User creator) {
        GroupListNotifyArgs args = new GroupListNotifyArgs();
        args.setVersion(++server.groupListVersion);
        args.setOperateType(1);
        args.setGroupUri(group.uri);
        args.setSubject(group.name);
        args.setReferBy(creator.uri());
        args.setReferByName(creator.nickname);
        return args;
    }

    private static void add(ImServer server, ImServer.Group group, Long mobile) {
        if (mobile != null && server.users.containsKey(mobile) && !group.members.contains(mobile)) {
            group.members.add(mobile);
        }
    }

    /** A request to join that the number's own client sends, naming who shared the group with them (or no one). */
    static void applyJoin(ImServer server, long mobile, String groupUri, String referBy) {
        ApplyJoinGroupNotifyArgs apply;
        long owner;
        synchronized (server) {
            ImServer.Group group = server.groups.get(groupUri);
            apply = applyJoin(server, group, server.users.get(mobile), referBy);
            owner = group.members.get(0);
        }
        tell(server, owner, "notify/ApplyJoinGroupNotify", apply.toByteArray());
    }

    private static ApplyJoinGroupNotifyArgs applyJoin(ImServer server, ImServer.Group group, ImServer.User user, String referBy) {
        group.applicants.add(user.mobile);
        ApplyJoinGroupNotifyItem item = new ApplyJoinGroupNotifyItem();
        item.setApplicant(user.uri());
        item.setApplicantName(user.nickname);
        ApplyJoinGroupNotifyArgs args = new ApplyJoinGroupNotifyArgs();
        args.setGroupUri(group.uri);
        args.setGroupName(group.name);
        args.setSponsor(referBy == null || referBy.isEmpty() ? user.uri() : referBy);
        ImServer.User sponsor = server.users.get(ImServer.mobileOf(args.getSponsor()));
        args.setSponsorName(sponsor == null ? "" : sponsor.nickname);
        args.setOption(1);
        args.setJoinItems(new ArrayList<ApplyJoinGroupNotifyItem>(Collections.singletonList(item)));
        return args;
    }

    /** A notice of the group service (svc:group) kept for the number and pushed to it when connected. */
    private static void tell(ImServer server, long receiver, String contentType, byte[] content) {
        synchronized (server) {
            ImServer.Kept k = new ImServer.Kept();
            k.msgId = ++server.lastMsgId;
            k.time = System.currentTimeMillis();
            k.peerUri = "svc:group";
            k.messageType = 6;
            k.fromUri = "svc:group";
            k.fromNickname = "";
            k.contentType = contentType;
            k.content = content;
            k.uuid = java.util.UUID.randomUUID().toString();
            server.keptFor(receiver).add(k);
        }
        server.messages.pushNew(receiver);
    }

    /** The group's document as the group server gives it whole (pullType Full), the owner first. */
    private static String document(ImServer server, ImServer.Group group) {
        StringBuilder sb = new StringBuilder("<public-group pullType=\"Full\"><list name=\"").append(xml(group.name))
                .append("\" uri=\"").append(group.uri).append("\" max=\"100\" bulletin=\"").append(xml(group.bulletin))
                .append("\" validtype=\"").append(group.validtype).append("\">");
        for (long mobile : group.members) {
            ImServer.User user = server.users.get(mobile);
            sb.append("<entry uri=\"").append(user.uri()).append("\" status=\"active\" owner=\"")
                    .append(mobile == group.members.get(0)).append("\"><profile-nickname>").append(xml(user.nickname))
                    .append("</profile-nickname></entry>");
        }
        ImServer.User owner = server.users.get(group.members.get(0));
        return sb.append("</list><meta-data><creator>").append(owner.uri()).append("</creator><need-permit>")
                .append(group.validtype == 3).append("</need-permit></meta-data><version>1</version></public-group>").toString();
    }

    private static String qrCode(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static String first(String text, String regex) {
        List<String> found = all(text, regex);
        return found.isEmpty() ? "" : found.get(0);
    }

    private static List<String> all(String text, String regex) {
        List<String> found = new ArrayList<String>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
