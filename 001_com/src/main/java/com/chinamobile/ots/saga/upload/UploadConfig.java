package com.chinamobile.ots.saga.upload;

import app.license.SdkConfig;
import app.util.StringUtils2;
import sdk.SdkConstants;

/**
 * Settings of the report upload. The reports wait in one folder (the upload and save folder),
 * beside the record file that names each one's upload code; the default code is the key of a
 * report that the record does not name. The probe's identity and the upload server's address
 * (the upload code address, which the server configuration or the login hands out) are read from
 * the SDK's configuration when they are used, so a new login takes effect at once.
 * Upload type 4 asks the upload code address for a code and sends each report to that address
 * with "/request" replaced by "/" and the code; other types name a server by IP and port.
 */
public final class UploadConfig {
    private String uploadDir;
    private String recordFileName;
    private String defaultCode;
    private int uploadType = 4;
    private int retryCount = 10;
    private String suffix = "uploading";
    private boolean compressEnabled = false;
    private boolean realTimeUpload = true;
    private boolean csvUpload = false;
    private boolean anyNetwork = false;
    private boolean planInfoRequired = false;
    private boolean running = true;
    private String uploadPrefix = "";
    private String serverIp = "";
    private int serverPort = 0;

    public UploadConfig(String uploadDir, String recordFileName, String defaultCode) {
        this.uploadDir = uploadDir;
        this.recordFileName = recordFileName;
        this.defaultCode = defaultCode;
    }

    /** A folder and record file are given. */
    public boolean isValid() {
        return !StringUtils2.isEmpty(uploadDir) && !StringUtils2.isEmpty(recordFileName);
    }

    public boolean isUploadable() {
        return running && isUrlValid() && isKeyValid();
    }

    /** Takes the other config's settings; the probe's identity stays the SDK's. */
    public void update(UploadConfig config) {
        if (config == null) {
            return;
        }
        uploadDir = config.uploadDir;
        recordFileName = config.recordFileName;
        defaultCode = config.defaultCode;
        uploadType = config.uploadType;
        retryCount = config.retryCount;
        suffix = config.suffix;
        compressEnabled = config.compressEnabled;
        realTimeUpload = config.realTimeUpload;
        csvUpload = config.csvUpload;
        anyNetwork = config.anyNetwork;
        planInfoRequired = config.planInfoRequired;
        running = config.running;
        uploadPrefix = config.uploadPrefix;
        serverIp = config.serverIp;
        serverPort = config.serverPort;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    /** The folder that the upload thread searches: the upload folder. */
    public String getSavePath() {
        return uploadDir;
    }

    public String getUploadRecordFileName() {
        return recordFileName;
    }

    /** The record file, read by the upload thread. */
    public String getUploadName() {
        return recordFileName;
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    public int getUploadType() {
        return uploadType;
    }

    /** The upload type, as the upload of report groups reads it. */
    public int getMode() {
        return uploadType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Marks the upload's own temporary archives, which are never uploaded themselves. */
    public String getSuffix() {
        return suffix;
    }

    /** The upload server is known: its code address, or its IP and port. */
    public boolean isUrlValid() {
        if (uploadType == 4 || uploadType == 5) {
            return !StringUtils2.isEmpty(getUploadCodeUrl());
        }
        return !StringUtils2.isEmpty(serverIp) && serverPort > 0;
    }

    public boolean isKeyValid() {
        return !StringUtils2.isEmpty(defaultCode);
    }

    public boolean isAnyNetwork() {
        return anyNetwork;
    }

    /** A round every heartbeat interval. */
    public long getIntervalMillis() {
        return Math.max(SdkConfig.getInstance().getTimestamp(), 1000L);
    }

    /** Compressed uploads speak the XML form of the protocol, the others its JSON form. */
    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public boolean isPlanInfoRequired() {
        return planInfoRequired;
    }

    public boolean isRealTimeUpload() {
        return realTimeUpload;
    }

    public boolean isCsvUpload() {
        return csvUpload;
    }

    public String getUploadPrefix() {
        return uploadPrefix;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getUploadCodeUrl() {
        return nonNull(SdkConfig.getInstance().getCity());
    }

    public String getUploadUrl() {
        return getUploadCodeUrl().replace("/request", "");
    }

    public String getUid() {
        return nonNull(SdkConfig.getInstance().getUid());
    }

    public String getUserName() {
        return getUid();
    }

    /** The login's authentication cookie. */
    public String getPassword() {
        return nonNull(SdkConfig.getInstance().getAppKey());
    }

    public String getClientId() {
        return nonNull(SdkConfig.getInstance().getRegisterCode());
    }

    public String getClientType() {
        return "android";
    }

    public String getClientVersion() {
        return SdkConstants.version;
    }

    public String getDeviceId() {
        return nonNull(SdkConfig.getInstance().getProvince());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
