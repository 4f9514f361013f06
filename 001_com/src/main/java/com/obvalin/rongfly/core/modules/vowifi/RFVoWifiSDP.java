/*
 * Parses and builds SDP bodies for a VoWiFi call. The parsing constructor splits the body into
 * lines, finds the v= line and each m= line, and hands each slice of lines to SDPSession or
 * SDPMedia, which read the connection address or the media port, protocol, payload types and
 * direction. The audio and video ports and the address are then kept for the caller. The boolean
 * constructor builds an offer with fixed ports, and format joins the session lines and each media
 * block with newlines, with no trailing newline.
 */
package com.obvalin.rongfly.core.modules.vowifi;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.util.HashMap;
import java.util.Map;

public class RFVoWifiSDP {
    private SDPSession session;
    private SDPMedia[] medias;
    private int audioPort;
    private int videoPort;
    private String ip;

    /**
     * Unchecked, so callers need not catch it; every parse or format error here is raised as this
     * type.
     */
    public static class RFVoWifiSDPException extends RuntimeException{
        public RFVoWifiSDPException(String message) {
            super(message);
        }
    }

    /**
     * Media blocks follow the session block in array order, each after a newline; a medias entry
     * with UNKNOWN type makes this throw.
     */
    public String format() throws RFVoWifiSDPException {
        StringBuilder builder = new StringBuilder();
        builder.append(session.format());
        for (SDPMedia m : medias) {
            builder.append("\n").append(m.format());
        }
        return builder.toString();
	}

    public enum MediaMode {
        SENDRECV, SENDONLY, RECVONLY, INACTIVE;

        /**
         * Returns the lowercase word written after a= in SDP direction lines.
         */
        public String toString() {
            String text = "sendrecv";
            switch (this) {
            case SENDRECV:
                text="sendrecv";
                break;
            case SENDONLY:
                text="sendonly";
                break;
            case RECVONLY:
                text="recvonly";
                break;
            case INACTIVE:
                text = "inactive";
                break;
            }
            return text;
        }
    }

    public enum MediaType {
        AUDIO, VIDEO, UNKNOWN;

        /**
         * Only the exact lowercase strings "audio" and "video" match; anything else, including
         * "Audio", gives UNKNOWN, and a null argument throws NullPointerException from the string
         * switch.
         */
        public static MediaType getType(String type) {

            switch (type) {
            case "audio": return MediaType.AUDIO;
            case "video": return MediaType.VIDEO;
            }

            return MediaType.UNKNOWN;
        }

        public String toString() {
            String text;
            switch (this) {
            case AUDIO:
                text = "audio";
                break;
            case VIDEO:
                text = "video";
                break;
            case UNKNOWN:
            default:
                text = "unknown";
            }
            return text;
        }
    }

    public static class MediaCodec {
        public MediaCodec(int type) {
        }
    }

    public static class SDPSession {
        private String ip;
        public SDPSession() {}
        public SDPSession(String[] lines, int start, int end) throws RFVoWifiSDPException {
            for (int i=start; i < end; i++) {
                String line = lines[i];
                // Example: "c=IN IP4 x" splits on spaces to "c=IN", "IP4", "x", so field 2 is the
                // address; if several c= lines appear, the last one wins.
                if (line.startsWith("c=")) {
                    String fields[] = line.split(" ");
                    if (fields.length < 3) {
                        throw new RFVoWifiSDPException("error format c=: " + line);
                    }
                    ip = fields[2];
                    LogObvalin.i("RF_VoWifi_RFVoWifiSDP", "c= : " + ip);
                }
            }
        }

        public String getIP() {
            return this.ip;
        }

        /**
         * Writes the same fixed version, origin, name, connection and time lines whatever was
         * parsed.
         */
        public String format() {
            StringBuilder builder = new StringBuilder();
            builder.append("v=0").append('\n');
            builder.append("o=uid:100000001 3670644232 3670644232 IN IP4 203.0.113.10").append('\n');
            builder.append("s=RTM").append('\n');
            builder.append("c=IN IP4 203.0.113.10").append('\n');
            builder.append("t=0 0");
            return builder.toString();
        }
    }

    public static class SDPMedia {

        private MediaType type;
        private String proto;
        private int port;
        private MediaMode mode;
        /**
         * Keyed by payload type number, so a number repeated on the m= line is stored once.
         */
        private Map<Integer, MediaCodec> codecs = new HashMap<>();


        public SDPMedia(MediaType type, int port) {
            this.type = type;
            this.port = port;
        }

        public SDPMedia(String[] lines, int start, int end) throws RFVoWifiSDPException {
            // medialine e.g. "m=audio 12345 RTP/AVP 4 97 99"
            // m=audio 5062 RTP/AVP 104 8 111 110 5 6 4 102 97
            String firstLine = lines[start];
            LogObvalin.d("RF_VoWifi_RFVoWifiSDP", "SDPMedia firstLine="+firstLine);
            if (! firstLine.startsWith("m=")) {
                throw new RFVoWifiSDPException("media not start with m=: " + firstLine);
            }
            // Splitting on a space or "=" turns "m=audio 12345 RTP/AVP 4 97 99" into m, audio,
            // 12345, RTP/AVP, 4, 97, 99: type in field 1, port in 2, protocol in 3, payload types
            // from 4.
            String[] fields = firstLine.split(" |=");
            // Five fields means at least one payload type is required.
            if (fields.length < 5) {
                throw new RFVoWifiSDPException("m= format error: " + firstLine);
            }
            type = MediaType.getType(fields[1]);
            try {
                port = Integer.valueOf(fields[2]);
            } catch (NumberFormatException e) {
                throw new RFVoWifiSDPException("m= port format error: " + firstLine);
            }
            proto = fields[3];
            for (int i=4; i<fields.length; i++) {
                Integer t;
                try {
                    t = Integer.valueOf(fields[i]);
                } catch (NumberFormatException e) {
                    throw new RFVoWifiSDPException("m= format error: " + firstLine);
                }
                codecs.put(t, new MediaCodec(t));
            }
           // Scans only this media's own lines; the last direction line wins, and mode stays null
           // when none appears.
           for (int i=start+1; i < end; i++) {
                String line = lines[i];
                if (line.startsWith("a=rtpmap:")) {
                    // rtpmap 暂不解析
                } else if (line.startsWith("a=fmtp:")) {
                    // fmtp 暂不解析
                } else if (line.equals("a=sendrecv")) {
                    this.mode = MediaMode.SENDRECV;
                } else if (line.equals("a=sendonly")) {
                    this.mode = MediaMode.SENDONLY;
                } else if (line.equals("a=recvonly")) {
                    this.mode = MediaMode.RECVONLY;
                } else if (line.equals("a=inactive")) {
                    this.mode = MediaMode.INACTIVE;
                }
            }

            LogObvalin.i("RF_VoWifi_RFVoWifiSDP", "media type: " + type + "; port: " + port);
        }

        public int getPort() {
            return port;
        }

        public MediaType getType(){
            return this.type;
        }

        public String getProto(){
            return this.proto;
        }

        public MediaMode getMode(){
            return this.mode;
        }


        /**
         * Audio is offered as payload 104 AMR-WB at 16000 Hz and video as payload 121 H264 at
         * 90000 Hz, both sendrecv, matching the media helper's default codecs.
         */
        public String format() throws RFVoWifiSDPException {
            StringBuilder builder = new StringBuilder();
            builder.append("m=");
            if (type == MediaType.AUDIO) {
                builder.append("audio ").append(port).append(" RTP/AVP 104").append('\n');
                builder.append("a=rtpmap:104 AMR-WB/16000").append('\n');
            } else if (type == MediaType.VIDEO) {
                builder.append("video ").append(port).append(" RTP/AVP 121").append('\n');
                builder.append("a=rtpmap:121 H264/90000").append('\n');
            } else {
                throw new RFVoWifiSDPException("don't support media type" + this.type);
            }
            builder.append("a=sendrecv");
            return builder.toString();
        }
    }

    public RFVoWifiSDP(String body) throws RFVoWifiSDPException{
        // Splits on LF with an optional CR before it, so both line ending styles parse the same.
        String[] lines = body.split("\r?\n");
        // Slot 0 holds the v= line index and slot k the k-th m= line index. Slot mediaCount+1
        // holds the line count, used as the end bound of the final media section.
        int[] mediaLineNos = new int[16];
        boolean hasSession = false;
        int mediaCount = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("v=")) { // media session
                // Any m= line seen before v= is an error; a later v= line with no m= before it
                // replaces the session start.
                if (mediaCount != 0) {
                    throw new RFVoWifiSDPException("m= before v=");
                }
                mediaLineNos[mediaCount] = i;
                hasSession = true;
            } else if (lines[i].startsWith("m=")) {
                mediaCount++;
                // Fourteen media at most, so mediaCount + 1 stays within the 16 slots.
                if (mediaCount >= 15) {
                    throw new RFVoWifiSDPException("mediaCount > 15) == " + mediaCount);
                }
                mediaLineNos[mediaCount] = i;
            }
        }
        if (! hasSession) {
            throw new RFVoWifiSDPException("without v=");
        }
        if (mediaCount == 0) {
            throw new RFVoWifiSDPException("mediaCount == 0");
        }
        // Example: v= at 0, m=audio at 5, m=video at 7, 10 lines in all, gives [0, 5, 7, 10].
        mediaLineNos[mediaCount + 1] = lines.length;

        // The session section runs from the v= line up to the first m= line; lines before v= are
        // ignored.
        this.session = new SDPSession(lines, mediaLineNos[0], mediaLineNos[1]);
        this.medias = new SDPMedia[mediaCount];
        for (int i=0; i<mediaCount; i++) {
            this.medias[i] = new SDPMedia(lines, mediaLineNos[i+1], mediaLineNos[i+2]);
            // If several media share a type, the port of the last one is kept.
            if (this.medias[i].type == MediaType.VIDEO ) {
                this.videoPort = this.medias[i].getPort();
            } else if (this.medias[i].type == MediaType.AUDIO) {
                this.audioPort = this.medias[i].getPort();
            }
        }
        this.ip = this.session.getIP();
    }

    /**
     * Always offers two media; without video the video line gets port 0, which in SDP marks that
     * stream as not used, and videoPort is 0 too.
     */
    public RFVoWifiSDP(boolean hasVideo) {
        this.session = new SDPSession();
        if (hasVideo) {
            this.medias = new SDPMedia[2];
            // The video port is two above the audio port, the same spacing the media helper uses
            // for its local ports.
            audioPort = 23716;
            videoPort = 23718;
            this.medias[0] = new SDPMedia(MediaType.AUDIO, audioPort);
            this.medias[1] = new SDPMedia(MediaType.VIDEO, videoPort);
        } else {
            this.medias=new SDPMedia[2];
            audioPort = 23716;
            videoPort = 0;
            this.medias[0] = new SDPMedia(MediaType.AUDIO, audioPort);
            this.medias[1] = new SDPMedia(MediaType.VIDEO, 0);
        }
    }

    public int getAudioPort() {
        return audioPort;
    }
    public int getVideoPort() {
        return videoPort;
    }
    public String getIP() { return ip; }
    public void setVideoPort(int port) { this.videoPort = port; }
}
