/*
 * Prepares and sends upload packages to a server. requestUploadCode posts an encrypted apply body,
 * built by buildUploadCode, to a URL chosen by upload type. resolveUploadUrl turns a reply of that
 * kind, or the config, into the upload address. uploadFiles rewrites the summary and detail CSV
 * files inside each archive and posts all archives in one request, and isUploadSuccess reads the
 * status of an upload reply. Statuses come from XML when uploadNewVersion is set and from JSON
 * otherwise, and a "500" status is returned as the bare string "500". No state is kept between
 * calls; the steps pass on only returned strings.
 */
package com.chinamobile.ots.saga.upload.helper;

import com.chinamobile.ots.saga.upload.UploadConfig;
import com.chinamobile.ots.saga.upload.bean.UploadFile2;
import com.chinamobile.ots.util.jcommon.Zip4jUtils;
import common.CommonUtils;
import app.log.LogManager;
import app.util.Md5Utils;
import app.util.StringUtils2;
import app.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; each method works only from its arguments, UploadConfig and the CommonUtils
 * calls.
 */
public final class UploadServiceHelper {
    public static String joinUploadPath(UploadConfig cfg, String path, String fileName) {
        String url;
        if (cfg.getUploadUrl().endsWith("/")) {
            url = cfg.getUploadUrl() + path;
        } else {
            url = cfg.getUploadUrl() + File.separator + path;
        }
        url += File.separator + fileName;
        LogManager.log("UploadServiceHelp", "111----uploadFileImmediately--url before encode-->" + url);
        String encodedUrl = CommonUtils.encodeUrl(url);
        LogManager.log("UploadServiceHelp", "111----uploadFileImmediately--url after encode-->" + encodedUrl);
        return encodedUrl;
    }
    /**
     * Creates the file when it is absent and opens it for appending. Any failure is swallowed and
     * yields null, so callers must check for null before writing or closing.
     */
    private static FileOutputStream openAppendStream(File file) {
        FileOutputStream os = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file, true);
        } catch (Exception e) {
        }
        return os;
    }
    /**
     * Returns one of these: the decrypted reply, the bare string "500", a raw reply containing
     * "failed" or "exception", "upload result is empty", an exception message, or "" when
     * carryPaths is null or empty. Each archive is unpacked into a sibling work directory named by
     * its path plus "text", and that directory is deleted once the archive has been handled.
     */
    public final String uploadFiles(String uploadURL, List<String> carryPaths,
            boolean uploadNewVersion, String uploadid) {
        List<File> zipListF = new ArrayList<File>();
        ArrayList<UploadFile2> files = (ArrayList<UploadFile2>) buildFileEntries(carryPaths);
        List<String> newListF = new ArrayList<String>();
        if (files == null) {
            return "";
        }
        String uploadFileResResultString;
        try {
            for (int k = 0; k < files.size(); k++) {
                // Both lists are reused for every archive and must start empty, or paths from the
                // previous archive would be packed into this one.
                newListF.clear();
                zipListF.clear();
                // Takes characters 6 to 12 of uploadid, seven in all; for example,
                // "ABCDEF1234567XYZ" gives "1234567". An uploadid shorter than 13 characters
                // throws here, and the outer catch turns that into the returned exception message.
                String fliename = uploadid.substring(6, 13);//单个的id
                String filepath = files.get(k).getFilePath();
                String uploidZipCSV = "";//解压的uuid
                CommonUtils.writeLog("UploadServiceHelp-------要上传的压缩包路径------->:" + filepath);
                // The work directory is the archive path with "text" appended, so "/d/a.zip"
                // becomes "/d/a.ziptext".
                File fili = new File(files.get(k).getFilePath() + "text");

                if (!fili.exists()) {
                    fili.mkdir();
                }
                File[] fileTxt = null;
                uploidZipCSV = fliename;
                // The seven characters taken from uploadid are passed as the third argument here
                // and again to compressFiles when the archive is rebuilt.
                ZipUtils.unzipFile(filepath, fili.getAbsolutePath(),
                        uploidZipCSV);//解压缩

                //判断文件夹中有几个压缩包和文件：多个时直接处理其中的csv文件，否则先解压其中的压缩包再处理
                fileTxt = CommonUtils.listFiles(fili
                        .getAbsolutePath());
                String txtContent = "";//实际文件里的内容
                // With two or more entries, every non-zip entry is kept for the rebuilt archive,
                // while any nested zip in the listing is left out of it.
                if (fileTxt.length > 1) {//如果有多个压缩包和文件：

                    boolean isAddID = false;
                    for (int m = 0; m < fileTxt.length; m++) {
                        if (!fileTxt[m].getName().contains(".zip")) {
                            newListF.add(fileTxt[m].getAbsolutePath());
                            // Only names containing .summary.csv or .detail.csv are rewritten;
                            // other non-zip files are repacked unchanged.
                            if (fileTxt[m].getName().contains(".summary.csv") || fileTxt[m].getName()
                                    .contains(".detail.csv")) {
                                File fileContent = fileTxt[m];//原始文件
                                try {
                                    txtContent = readFile(fileContent);
                                    // The first six characters of the file name are the prefix
                                    // looked for in the content. A name shorter than six
                                    // characters throws here, and the inner catch only logs it.
                                    String origiString = fileTxt[m].getName()
                                            .substring(0, 6);
                                    // When the prefix occurs anywhere in the content, the first
                                    // six characters of the content are cut off and the rest is
                                    // trimmed. For example, name "123456.summary.csv" with content
                                    // "123456,a,b\n" leaves ",a,b".
                                    if (txtContent.contains(origiString)) {
                                        txtContent = txtContent.substring(6)
                                                .trim();//去掉原始的6个id
                                        File file = fileTxt[m];
                                        // The file is deleted and recreated because
                                        // openAppendStream appends; without the delete, the
                                        // shortened text would be added after the old content.
                                        CommonUtils.deleteFile(file.getAbsolutePath());
                                        FileOutputStream outputStream = openAppendStream(
                                                fileTxt[m]);
                                        writeGb2312(txtContent, outputStream);
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                        // Marks that at least one file changed, so the outer
                                        // archive is rebuilt only when needed.
                                        isAddID = true;
                                    }
                                } catch (Exception e) {
                                    CommonUtils.writeLog("UploadServiceHelp-一次解压长度大于1--上传----出现异常----->:"
                                            + e.getMessage());
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    if (isAddID) {
                        // Packs the kept entries back over the original archive path, so the
                        // posted file carries the rewritten CSVs.
                        CommonUtils.compressFiles(newListF, uploidZipCSV,
                                files.get(k).getFilePath());
                    }

                } else {//如果解压后只有一个文件
                    // Here the listing has at most one entry. An entry whose name contains
                    // "eventlogger" is left alone, and only a nested zip is opened further.
                    for (int p = 0; p < fileTxt.length; p++) {
                        if (!fileTxt[p].getName().contains("eventlogger")) {
                            if (fileTxt[p].getName().contains(".zip")) {
                                String oldname = fileTxt[p].getAbsolutePath();
                                String outputnNme = "";
                                // The nested zip is extracted into the same work directory it sits
                                // in, so the listings below hold it as well as its contents; the
                                // ".zip" test skips it.
                                ZipUtils.unzipFile(
                                        fileTxt[p].getAbsolutePath(),
                                        fili.getAbsolutePath(), outputnNme);

                                boolean isRezip = false;
                                // 每轮重新列出目录，因为处理过的文件会被删除后重写
                                for (int i = 0; i < CommonUtils.listFiles(fili.getAbsolutePath()).length; i++) {
                                    File[] fileA = CommonUtils.listFiles(fili.getAbsolutePath());
                                    if (!fileA[i].getName().contains(".zip") && (fileA[i].getName()
                                            .contains(".summary.csv") || fileA[i].getName()
                                            .contains(".detail.csv"))) {
                                        // Matching CSVs are collected whether or not they get
                                        // rewritten, so a rebuilt nested zip holds every summary
                                        // and detail CSV from the directory and no other files.
                                        zipListF.add(fileA[i]);
                                        String path2 = fileA[i].getName();
                                        File fileContent = fileA[i];
                                        try {
                                            txtContent = readFile(fileContent);
                                            // The same six-character prefix test and cut apply
                                            // here as in the multi-entry branch.
                                            String origiString = fileA[i]
                                                    .getName()
                                                    .substring(0, 6);
                                            if (txtContent.contains(origiString)) {
                                                txtContent = txtContent.substring(6)
                                                        .trim();
                                                File file = fileA[i];
                                                CommonUtils.deleteFile(
                                                        file.getAbsolutePath());
                                                FileOutputStream outputStream = openAppendStream(
                                                        fileA[i]);
                                                writeGb2312(txtContent,
                                                        outputStream);
                                                if (outputStream != null) {
                                                    outputStream.close();
                                                }
                                                isRezip = true;
                                            }
                                        } catch (Exception e) {
                                            CommonUtils.writeLog("UploadServiceHelp---上传----出现异常----->:"
                                                    + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                if (isRezip) {
                                    try {
                                        // Rebuilds the nested zip over its old path, without
                                        // encryption, from the collected CSVs only. It then packs
                                        // that single zip over the outer archive path.
                                        ZipUtils.zipFiles((ArrayList<File>) zipListF, oldname,
                                                Zip4jUtils.ENC_METHOD.ENC_METHOD_NULL,
                                                "", null, true);
                                        // newListF holds just this zip at this point, since it is
                                        // cleared for each archive and nothing else adds to it in
                                        // this branch.
                                        newListF.add(oldname);
                                        CommonUtils.compressFiles(newListF, uploidZipCSV,
                                                files.get(k).getFilePath());
                                    } catch (Exception e) {
                                        CommonUtils.writeLog("UploadServiceHelp---上传----出现异常----->:"
                                                + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // Removes only the work directory; the rebuilt archive lives at the original path
                // and is what gets posted.
                CommonUtils.deleteDirectory(files.get(k).getFilePath() + "text");
            }

            LogManager.log("", "111----uploadfile-url-->" + uploadURL);
            // All archives go in one post, including those whose contents were not rewritten; if
            // every path was skipped, the list is empty.
            uploadFileResResultString =
                    CommonUtils.postFiles(uploadURL, files);
        } catch (Exception e) {
            CommonUtils.writeLog("UploadServiceHelp-->error-->upload failed:"
                    + e.getMessage());
            // Any exception from the loop or the post ends the whole upload, and its message,
            // which Java allows to be null, is returned.
            return e.getMessage();
        }
        // An empty reply is replaced by a fixed message, so callers get a non-empty string.
        if (StringUtils2.isEmpty(
                uploadFileResResultString)) {
            CommonUtils.writeLog(
                    "UploadServiceHelp-->warn-->upload result is empty: "
                            + uploadFileResResultString);
            uploadFileResResultString = "upload result is empty";
            return uploadFileResResultString;
        }
        // Replies that mention failed or exception, in any letter case, are returned without
        // decryption.
        if (uploadFileResResultString.toLowerCase()
                .contains("failed") || uploadFileResResultString
                .toLowerCase().contains("exception")) {
            return uploadFileResResultString;
        }
        LogManager
                .log("", "111----uploadfile--res--encryption->"
                        + uploadFileResResultString);
        uploadFileResResultString = CommonUtils
                .decryptResponse(uploadURL, uploadFileResResultString);

        LogManager.log("", "111----uploadfile--res-->"
                + uploadFileResResultString);
        String serviceStatus = "";
        // New-version replies are XML with Status under UploadFileResponse; other replies are JSON
        // with a status field.
        if (uploadNewVersion) {
            serviceStatus = CommonUtils
                    .getXmlValue(uploadFileResResultString, "UploadFileResponse",
                            "Status");
        } else {
            serviceStatus = CommonUtils
                    .getJsonValue(uploadFileResResultString, "status");
        }
        CommonUtils
                .writeLog("UploadServiceHelp-->debug-->service status: "
                        + serviceStatus);
        // Only "500" is mapped. Any other status returns the decrypted reply for the caller to
        // judge, for example with isUploadSuccess.
        if (!StringUtils2.isEmpty(
                serviceStatus) && serviceStatus.equals("500")) {
            return "500";
        }

        return uploadFileResResultString;
    }
    /**
     * Whether an uploadFiles result is the server's reply of success: its status, read as
     * uploadFiles reads it, is 200 or "Successed".
     */
    static boolean isUploadSuccess(String uploadResult, boolean uploadNewVersion) {
        String serviceStatus = uploadNewVersion
                ? CommonUtils.getXmlValue(uploadResult, "UploadFileResponse", "Status")
                : CommonUtils.getJsonValue(uploadResult, "status");
        // This is an exact, case-sensitive match of "200" or "Successed"; any other value counts
        // as failure.
        return serviceStatus.equals("200") || serviceStatus.equals("Successed");
    }
    /**
     * Returns null only for a null or empty list. Blank or missing paths are logged and skipped,
     * so the result can be an empty list. The form-name counter advances only for kept files:
     * paths a, "", b with a and b present give myFile0 and myFile1.
     */
    private static List<UploadFile2> buildFileEntries(List<String> uploadPaths) {
        if (uploadPaths == null || uploadPaths.size() == 0) {
            CommonUtils.writeLog(
                    "UploadServiceHelp-->warn-->uploadPaths is empty");
            return null;
        }
        ArrayList<UploadFile2> files = new ArrayList<UploadFile2>();
        int i = 0;
        for (String path : uploadPaths) {
            if (StringUtils2.isEmpty(path)) {
                CommonUtils.writeLog(
                        "UploadServiceHelp-->warn-->file path is invalid: "
                                + path);
                continue;
            }

            File file = new File(path);
            if (!file.exists()) {
                CommonUtils.writeLog(
                        "UploadServiceHelp-->warn--> file is not exist :"
                                + path);
                continue;
            }

            UploadFile2 uf = new UploadFile2("myFile" + i, file);
            files.add(uf);

            i++;
        }

        return files;
    }
    /**
     * Reads the file one byte at a time into a buffer sized from the channel size plus three spare
     * bytes. It then passes convertBytes a length one past the bytes read and decodes the result
     * as GB2312. A 10-byte file gives a 13-byte buffer and a length of 11. Any failure, including
     * a file that grows by more than three bytes during the read, returns the empty string.
     */
    private static String readFile(File file) {
        String fileContent = "";
        long fileSize = 0;
        try {
            FileInputStream fis = new FileInputStream(file);
            FileChannel fc = fis.getChannel();
            fileSize = fc.size();
            byte[] fileBuff = new byte[(int) fileSize + 3];
            int b = 0;
            int pos = 0;
            while ((b = fis.read()) != -1) {
                fileBuff[pos++] = (byte) b;
            }
            fis.close();
            pos++;
            byte[] fileBuffOK = CommonUtils.convertBytes(fileBuff, pos);
            fileContent = new String(fileBuffOK, "GB2312");
        } catch (Exception e) {

        }
        return fileContent;
    }
    /**
     * 写文件到GB2312编码的文件当中
     */
    private static void writeGb2312(String content, FileOutputStream output) {
        // A null stream, which openAppendStream returns on failure, means nothing is written.
        if (output == null) {
            return;
        }
        // Write and flush errors are swallowed, so a caller cannot tell a failed write from a good
        // one.
        try {
            output.write(content.toString().getBytes("GB2312"), 0, content
                    .getBytes("GB2312").length);
            output.flush();
        } catch (Exception ex) {
        }
    }
    /**
     * An empty serviceStatus, "-1" or "500" is returned unchanged. Otherwise the address is
     * URL-encoded and cut before the first "ts=". In real-time mode it is built by upload type
     * from uploadID and the configured URLs; otherwise it is the detail.uploadcode value read from
     * serviceStatus as JSON.
     */
    public final String resolveUploadUrl(String carry, String serviceStatus,
            UploadConfig cfg, String uploadID) {
        String uploadURL;
        String uuid;
        String nuuid;
        if (!StringUtils2.isEmpty(
                serviceStatus) && !serviceStatus.equals("-1") && !serviceStatus
                .equals("500")) {
            if (cfg.isRealTimeUpload()) {
                nuuid = "";
                // uuid gets the ".upload" suffix for every type except 4, and CSV uploads reset it
                // to uploadID plus ".upload" even for type 4. For example, uploadID "abc" gives
                // "abc" for type 4 without CSV and "abc.upload" in every other case.
                uuid = uploadID;
                if (StringUtils2.isEmpty(uuid)) {
                    System.out
                            .println("UploadServiceHelp-->error--> could not parse upload id: "
                                    + uploadID);
                    uuid = "";
                } else {
                    if (cfg.getUploadType() == 4) {
                    } else {
                        uuid += ".upload";
                    }
                    if (cfg.isCsvUpload()) {
                        uuid = uploadID + ".upload";
                    }
                }
                // Only an empty uploadID reaches this, since every other path leaves uuid
                // non-empty.
                if (StringUtils2.isEmpty(uuid)) {

                    System.out
                            .println("UploadServiceHelp-->error--> could not get uploadURL: "
                                    + uuid);
                    return "";
                }

                if (cfg.getUploadType() == 4) {
                    nuuid = cfg.getUploadCodeUrl();
                    // For plan info the address is detail.uploadcode from the reply. The repeated
                    // status test always holds here because the outer test already passed and
                    // serviceStatus has not changed.
                    if (carry.equalsIgnoreCase("planinfo")) {
                        if (!StringUtils2.isEmpty(
                                serviceStatus) && !serviceStatus.equals("-1") &&
                                !serviceStatus.equals("500")) {
                            serviceStatus = CommonUtils
                                    .getJsonValue(serviceStatus, "detail");
                            nuuid = CommonUtils
                                    .getJsonValue(serviceStatus, "uploadcode");
                        } else {
                            nuuid = "";
                        }
                    } else {
                        if (cfg.isCsvUpload()) {
                            nuuid = nuuid
                                    .replace("/uploadapply.action", "");
                        } else {
                            nuuid = nuuid.replace("/request", "");
                        }
                        nuuid += "/" + uuid;
                    }
                } else if (cfg.getUploadType() == 5) {
                    if (!carry.equalsIgnoreCase("planinfo")) {
                        if (cfg.isCsvUpload()) {
                            nuuid = cfg.getUploadCodeUrl();
                            LogManager
                                    .log("UploadServiceHelp",
                                            "111----upload mos csv---cfg.getUploadCodeURL--is->"
                                                    + nuuid);
                            // The request path becomes the MOS CSV upload path, so
                            // ".../v3/ots/upload/request" with uuid "abc.upload" gives
                            // ".../v3/ots/mos/upload/upload_csv/abc.upload".
                            nuuid = nuuid
                                    .replace("v3/ots/upload/request",
                                            "v3/ots/mos/upload/upload_csv");
                            nuuid += "/" + uuid;
                            LogManager.log("UploadServiceHelp",
                                    "111----upload mos csv---result--is->" + nuuid);
                        }

                    } else {
                        nuuid = cfg.getUploadCodeUrl();
                        nuuid += "/" + uuid;
                    }

                } else {
                    uploadURL = "http://";
                    uploadURL += cfg.getServerIp() + ":";

                    uploadURL += cfg.getServerPort() + "/";
                    uploadURL += uuid;
                    nuuid = uploadURL;
                }
            } else {
                // detail is read as a JSON value from the reply, and uploadcode is then read from
                // that value.
                uploadURL = CommonUtils.getJsonValue(serviceStatus, "detail");
                uploadURL = CommonUtils.getJsonValue(uploadURL, "uploadcode");
                nuuid = uploadURL;
            }
        } else {
            return serviceStatus;
        }
        // The "ts=" cut runs on the encoded string, and everything from its first occurrence on is
        // dropped, so "x?a=1&ts=9" becomes "x?a=1&".
        nuuid = CommonUtils.encodeUrl(nuuid);
        if (nuuid.contains("ts=")) {
            nuuid = nuuid.split("ts=")[0];
        }
        return nuuid;
    }
    /**
     * Picks the apply URL by upload type and posts the encrypted body from buildUploadCode. It
     * returns the decrypted reply when that reply contains "200", and "500" otherwise.
     */
    public final String requestUploadCode(String uploadID, String carry,
            UploadConfig cfg, boolean uploadNewVersion) {
        String uploadCodeURL;
        if (cfg.getUploadType() == 4) {
            // For type 4, plan info and MOS ids switch the port-9000 report request to the port-80
            // upload request; the replace does nothing when that text is absent.
            if (carry.equalsIgnoreCase("planinfo") || uploadID
                    .contains("com.evrerel.Mos")) {
                uploadCodeURL = cfg.getUploadCodeUrl()
                        .replace(":9000/v3/ots/report/request",
                                ":80/v3/ots/upload/request");

            } else {
                uploadCodeURL = cfg.getUploadCodeUrl();
            }
        } else if (cfg.getUploadType() == 5) {
            LogManager
                    .log("", "111---upload-cfg.getUploadCodeURL()-->" + cfg
                            .getUploadCodeUrl());
            // For type 5 uploads that are not plan info, a MOS id or a CSV upload uses the MOS CSV
            // apply path; any other such upload posts to the plain upload URL.
            if (!carry.equalsIgnoreCase("planinfo")) {
                if (uploadID.contains("com.evrerel.Mos")) {
                    uploadCodeURL = cfg.getUploadCodeUrl().replace(
                            "v3/ots/upload/request",
                            "v3/ots/mos/upload/apply_csv/uploadapply.action");
                } else if (cfg.isCsvUpload()) {
                    uploadCodeURL = cfg.getUploadCodeUrl().replace(
                            "v3/ots/upload/request",
                            "v3/ots/mos/upload/apply_csv/uploadapply.action");
                } else {
                    uploadCodeURL = cfg.getUploadUrl();
                }
            } else {
                uploadCodeURL = cfg.getUploadCodeUrl();
            }
        } else {
            uploadCodeURL = "http://";
            uploadCodeURL += cfg.getServerIp() + ":";
            uploadCodeURL += cfg.getServerPort() + "/";
            uploadCodeURL += "uploadapply.action";
        }

        String url;
        // An empty URL is only logged: the body is still built and posted to the empty address.
        if (StringUtils2.isEmpty(
                uploadCodeURL)) {
            CommonUtils.writeLog(
                    "UploadServiceHelp-->getCompleteUploadCodeURL-->error-->uploadCodeUrl is empty");
            url = "";
        } else {
            url = uploadCodeURL;

            url = CommonUtils.encodeUrl(
                    url);
            LogManager.log("", "111---upload--code url-after->" + url);
            // The cut happens before the URL is used both to post and to encrypt the body.
            if (url.contains("ts=")) {
                url = url.split("ts=")[0];
            }
        }
        String uploadCode = buildUploadCode(uploadNewVersion, cfg,
                uploadID, carry, url);
        LogManager.log("", "111----uploadCode--body--Encryption-->" + uploadCode);
        String uploadCodeRes = CommonUtils
                .postRequest(url,
                        uploadCode);
        // Empty, "-1" or exception replies skip decryption and are returned as they are, so
        // callers see the raw failure text.
        if (StringUtils2.isEmpty(uploadCodeRes) || uploadCodeRes
                .equals("-1") || uploadCodeRes.toLowerCase().contains("exception")) {
            LogManager.log("",
                    "111----uploadCode--Empty->" + uploadCodeRes);
            return uploadCodeRes;
        }
        uploadCodeRes = CommonUtils
                .decryptResponse(url, uploadCodeRes);
        LogManager.log("", "111----uploadCode----res->" + uploadCodeRes);
        String serviceStatus;
        if (uploadNewVersion) {
            serviceStatus = CommonUtils
                    .getXmlValue(uploadCodeRes, "UploadApplyResponse",
                            "Status");
        } else {
            serviceStatus = CommonUtils
                    .getJsonValue(uploadCodeRes, "status");
        }
        // A "500" status wins. Otherwise success is judged only by "200" appearing anywhere in the
        // decrypted reply, and everything else is reported as "500".
        if (!StringUtils2.isEmpty(serviceStatus) && serviceStatus
                .equals("500")) {
            return "500";
        }
        if (uploadCodeRes.contains("200")) {
            return uploadCodeRes;
        } else {
            return "500";
        }

    }
    /**
     * 构造请求上传码请求的xml
     */
    private String buildUploadCode(boolean uploadNewVersion, UploadConfig cfg,
            String uploadid, String carry, String requestURL) {
        // Builds the apply body and encrypts it for requestURL. Any hashing failure leaves codes
        // null, which produces an empty body that is still encrypted and returned.
        String signcode = "";
        int uploadType = cfg.getUploadType();
        String[] strs = new String[]{carry, cfg.getClientId(),
                cfg.getClientType(), cfg.getClientVersion(), cfg.getDeviceId(), cfg.getPassword(),};
        String[] codes = null;
        try {
            // Types other than 4 and 5 send the six fields followed by an MD5 over their
            // concatenation. Types 4 and 5 send user name, password, carry and the MD5 of the
            // password.
            if (uploadType != 4 && uploadType != 5) {
                String md5s = Md5Utils.md5OfConcat(strs);
                codes = new String[]{carry, cfg.getClientId(),
                        cfg.getClientType(), cfg.getClientVersion(), cfg.getDeviceId(), cfg.getPassword(), md5s,};
            } else {
                String cifrstring = Md5Utils.md5(cfg.getPassword());
                codes = new String[]{cfg.getUserName(), cfg.getPassword(), carry, cifrstring};
            }
            // CSV uploads replace that array whatever the type: uploadid takes the password's
            // place in the list, while the hash is still computed over the fields that include the
            // password.
            if (cfg.isCsvUpload()) {
                try {
                    String md5s = "";

                    // This comma-joined string is only logged; md5OfConcat replaces it before use.
                    for (int i = 0; i < strs.length; i++) {
                        md5s += strs[i] + ",";
                    }
                    LogManager
                            .log("", "111----uploadCode--body-code md5 before -->"
                                    + md5s);
                    md5s = Md5Utils.md5OfConcat(
                            strs);
                    LogManager.log("", "111----uploadCode--body-code md5 after -->" + md5s);
                    codes = new String[]{carry, cfg.getClientId(),
                            cfg.getClientType(), cfg.getClientVersion(), cfg.getDeviceId(), uploadid, md5s,};
                } catch (Exception e) {
                    LogManager.log("", "111-->" + e.getMessage());
                    codes = null;
                }
            }
        } catch (Exception e) {
            LogManager.log("", "111-->" + e.getMessage());
        }

        // Types 4 and 5 without CSV send plain XML for new versions and JSON otherwise. Other
        // types without CSV send signed XML only for new versions and an empty body otherwise. CSV
        // uploads always send signed XML.
        if (codes != null) {
            if (!cfg.isCsvUpload()) {
                if (uploadType == 4 || uploadType == 5) {
                    if (uploadNewVersion) {
                        signcode = CommonUtils
                                .buildApplyXml(
                                        codes);
                    } else {
                        carry.equalsIgnoreCase("planinfo");
                        signcode = CommonUtils
                                .buildApplyJson(
                                        codes, "1", "");
                    }
                } else {
                    signcode = "";
                    if (uploadNewVersion) {
                        signcode = CommonUtils
                                .buildSignedApplyXml(
                                        codes);
                    }
                }
            } else {
                signcode = CommonUtils
                        .buildSignedApplyXml(
                                codes);
            }
        } else {
            signcode = "";
        }

        LogManager.log("", "111----uploadCode--body--->" + signcode);
        // The body is encrypted with requestURL, the same URL the request is posted to.
        return CommonUtils
                .encryptBody(requestURL,
                        signcode);
    }
}
