/*
 * Downloads the media attached to chat messages (original, compressed and thumbnail images, audio,
 * video, files, location map images and stickers) and writes the bytes into per-type storage
 * folders. It then stores the local path on the message, persists it through the session manager,
 * and reports the result by posting a session event or calling a listener. Large items come down
 * in chunks: each chunk's success callback writes its bytes at the chunk's start offset and then
 * issues the request for the next range, so one download is a chain of asynchronous requests
 * rather than a loop. Message fields such as downloadstatus, thumbnaildowning and
 * thumbImagedowning serve as in-progress flags that entry methods set, some also check, and
 * callbacks reset. createInstance must run once before any getInstance call, and file downloads
 * are tracked by message dbid so they can be cancelled.
 */
package com.obvalin.rongfly.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class RFDownRichMessageMgr {

    private static final String TAG = "RF_Session_RFDownRichMessageMgr";
    // 图片最大长度2M
    private static final long MAX_IMAGE_LENGTH = 1024 * 1024 * 2;
    // 分段下载时，每段的大小
    private static final long RANGE_SIZE = 100 * 1024;
    // 公众平台分段下载时，每段的大小
    private static final long RANGE_SIZE_PUBLIC = 300 * 1024;

    // 多媒体消息每个分片的大小
    private static final long RANGE_SIZE_SESSION = 100 * 1024;

    /**
     * The single instance; it is assigned only by createInstance and read through getInstance.
     */
    private static RFDownRichMessageMgr gRichMessageMgr = null;

    /**
     * Context captured at creation; it is used to resolve storage folders and to read the app
     * version name sent in the agent header.
     */
    private Context mContext = null;

    /**
     * In-flight requests started by downFile, keyed by the message's dbid. cancelDownFile looks
     * requests up here. Each downFile callback removes its entry, and every new chunk request puts
     * its own entry after being sent.
     */
    Map<Long, RFHttpRequest> mHttpMap = new HashMap<Long, RFHttpRequest>();
    
    public Map<Long, Object> callBackMap = new HashMap<Long, Object>();

    private RFDownRichMessageMgr() {
    }

    /**
     * Asserts that createInstance has already run; otherwise the assertion fires before a null
     * instance can be returned.
     */
    public static RFDownRichMessageMgr getInstance() {
        RFAssert.rfAssert(gRichMessageMgr != null);
        return gRichMessageMgr;
    }

    /**
     * Must be called exactly once: a second call trips the assertion that no instance exists yet.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(gRichMessageMgr == null);

        gRichMessageMgr = new RFDownRichMessageMgr();
        gRichMessageMgr.mContext = context;
    }
    public void init(Context context) {
    }

    public void clear() {

    }
    /**
     * Starts the chunked download of an image's original-size version into a per-account folder
     * resolved from the image's srcImageid. The file is named "src_" plus that id, with a .gif or
     * .jpg extension taken from the message's MIME type. Only the first range is requested here;
     * pointDownloadSrcImage carries the chain on.
     */
    public void downSrcImage(RFSessionBase sessionBase, final RFImageMessage message) {
    	long lastAccountMobilenum = RFAccountMgr.getInstance().getLastAccountMobilenum();
    	File saveFile = StorageUtils.getRFSaveFileByMd5(mContext, lastAccountMobilenum, "downloadimages", "/PrinofenX/PrinofenX/images/", message.srcImageid);
    	// A null folder means no storage location could be resolved, so nothing is downloaded and
    	// no flag is changed.
    	if (saveFile == null) {
    		return;
    	}

    	String subFileName = "/src_" + message.srcImageid;
    	String filePath;
    	// The comparison ignores case, so "IMAGE/GIF" also selects the .gif extension.
    	if (message.imgType.equalsIgnoreCase("image/gif")){
    		filePath = saveFile.getAbsolutePath() + subFileName + ".gif";
    	} else {
    		filePath = saveFile.getAbsolutePath() + subFileName + ".jpg";
    	}

    	// Public-platform sessions use 300 KB chunks and all other sessions use 100 KB chunks. The
    	// chosen size is carried through every recursive chunk call.
    	long rangeSize = RANGE_SIZE;;
    	if (sessionBase instanceof RFSessionPublic){
    		rangeSize = RANGE_SIZE_PUBLIC;
    	}
    	// downloadstatus 1 marks a download in progress, so a second call while the chain is
    	// running does nothing. The flag is set before the first request and cleared to 0 when the
    	// chain ends in success or failure.
    	if (message.downloadstatus != 1) {
    		LogObvalin.d(TAG, "file start down endPosition " + rangeSize);
    		message.downloadstatus = 1;

    		// The first range is 0..rangeSize inclusive. For example, with 100 KB chunks the
    		// header reads bytes=0-102400.
    		pointDownloadSrcImage(sessionBase, message, filePath, 0, rangeSize, rangeSize);

    	}

    }

    /**
     * Downloads one byte range of the original image and, from its success callback, requests the
     * next range until the end offset reaches the file size. The request is registered with the
     * session manager under the message uuid for the lifetime of each chunk and removed when that
     * chunk's callback runs.
     */
    final void pointDownloadSrcImage(final RFSessionBase sessionBase, final RFImageMessage
            message, final String filePath,
    		final long startPosition, final long endPosition, final long rangeSize) {
    	long fileSize = 0;
    	// A srcimgsize of 0 means the original size is unknown, so the compressed imagesize is
    	// used instead. The chosen value becomes the total for both the progress calculation and
    	// the stop test.
    	if (message.srcimgsize == 0) {
    		fileSize = message.imagesize;
    	} else {
    		fileSize = message.srcimgsize;
    	}
    	final long fileSizeF = fileSize;
    	final String versionName = SystemUtils.getVersionName(mContext);

			RFHttpRequest downImageRequest = RFHttpClient.newRequest(
					RFHttpMethod.getByteArray, message
					.srcimgdownloadurl, RFHttpRequest.RequestModule.msg);

			LogObvalin.d(TAG, "pointDownloadSrcImage downloadurl =  " + message
					.srcimgdownloadurl + "&range=" + startPosition + "-" + endPosition);
    		downImageRequest.setContenttype("application/vnd.oma.pres-content+xml");
    		downImageRequest.addHeader("Cache-Control", "no-cache");
    		// HTTP Range offsets are inclusive on both ends, so bytes=0-102400 asks for 102,401
    		// bytes.
    		downImageRequest.addHeader("Range", "bytes=" + startPosition + "-" + endPosition);
    		downImageRequest.addHeader("x-obvalin-agent", "Android " + versionName);

    		final RFSessionMgr instance = RFSessionMgr.getInstance();


			// The request is stored before sending so that other session-manager code can find it
			// by uuid while the chunk is pending.
			instance.putRequstToMap(message.uuid, downImageRequest);


			RFHttpClient.getInstance().sendRequest(downImageRequest, new IHttpCallBack<ByteBuffer>() {

        @Override
        public void onSuccess(int arg1, Map<String, String> arg2, ByteBuffer arg3) {

        	LogObvalin.d(TAG, "pointDownloadSrcImage response.length =  " + arg3.array().length);
        	byte[] downData = arg3.array();

			// The map entry is dropped as soon as any successful response arrives, before its
			// status and body are checked.
			instance.removeRequstFromMap(message.uuid);

        	// Only status 200 with a non-empty body counts as a good chunk. Any other status or an
        	// empty body deletes the partial file and reports failure code 4.
        	if (arg1 == 200 && downData != null && downData.length >= 1) {
        		// Progress compares the chunk's end offset with the total. With end 204799 and
        		// size 500000, 20479900 / 500000 truncates to 40. The clamp keeps end offsets
        		// beyond the size from reporting more than 100.
        		int progress = (int) (endPosition * 100 / fileSizeF);
        		if (progress > 100) {
        			progress = 100;
        		}
        		message.progress = progress;

        		LogObvalin.d(TAG, "progress = " + progress);

        		File file = new File(filePath);

                // Progress is pushed to the session manager before the bytes are written to disk.
                instance.updateDownProgress(progress, message);
                /**
                 * 将得到的字节流写到file文件中，注意偏移量
                 */
        		FileUtil.writeBytesToFile(file, arg3.array(), startPosition);
                // The chain continues while the end offset is below the total size. Once it
                // reaches or passes the size, the image is treated as complete.
                if (endPosition < fileSizeF) {
                        // The next chunk starts at the previous end offset, so each new range
                        // begins on the last byte of the one before.
                        long startPositionNew = endPosition;
                        long endPositionNew = 0;
                        // A full chunk is requested while it still fits inside the file. With
                        // start 102400, rangeSize 102400 and size 500000, 204800 ≤ 500000, so the
                        // end becomes 204800 before the decrement.
                        if (startPositionNew + rangeSize <= fileSizeF) {
                            endPositionNew = startPositionNew + rangeSize;
                        } else {
                            endPositionNew = startPositionNew + fileSizeF;
                        }
                        // The decrement turns the exclusive end into an inclusive Range end:
                        // 204800 becomes 204799.
                        endPositionNew = endPositionNew - 1;

                        LogObvalin.d(TAG, "file startPosition =  " + startPositionNew + "" +
                                "  endPosition :" + endPositionNew + "progress " + progress);
                        pointDownloadSrcImage(sessionBase, message, filePath, startPositionNew,
                                endPositionNew,
                                rangeSize);
                    } else {

                        // Clearing the flag lets downSrcImage start a new download of this message
                        // later. srcimgpath is set only here, once the last chunk has been
                        // written.
                        message.downloadstatus = 0;
                        // 保存到数据库
                        message.srcimgpath = filePath;

						LogObvalin.d(TAG, "file download ok ");

                        // The finished path is persisted first, and the session manager is then
                        // told the download succeeded with type code 3.
                        instance.updateMsgBobyToDB(sessionBase, message);

                        instance.updateDownSuccess(message, 3);
                    }
        	} else {
        		LogObvalin.e(TAG, "file response is empty");
        		// The partial file is removed so that a later retry starts from an empty file, and
        		// srcimgpath is blanked so nothing points at the deleted file.
        		FileUtil.deleteFile(filePath);
        		message.downloadstatus = 0;
        		message.srcimgpath = "";

        		instance.updateDownFailed(message, 4);
				instance.removeRequstFromMap(message.uuid);
        	}
        }

        @Override
		public void onFailure(int errorCode) {
			//彩信下载图片失败
			if (RFConfig.sdkType == RFSdkType.MAIN) {
				RFStatisticsManager.writeClusterChatActionToFile("00007",""+errorCode);
			}
			LogObvalin.e(TAG, "pointDownloadSrcImage onFailure =  " + errorCode);
			FileUtil.deleteFile(filePath);
			message.downloadstatus = 0;
			message.srcimgpath = "";

			instance.updateDownFailed(message, 4);
			instance.removeRequstFromMap(message.uuid);
		}
    });

    }

    /**
     * 下载音频文件
     *
     * @param message
     */
    public void downAudio(RFSessionBase sessionBase, final RFAudioMessage message) {

        // Audio goes into a per-phone-number folder under the audios directory; a null folder
        // aborts without touching the message.
        File saveFile = StorageUtils.getRFSaveFileByPhone(
                mContext, "audios", "/PrinofenX/PrinofenX/audios/",
                "" + RFAccountMgr.getInstance().getLastAccountMobilenum());
        if (saveFile == null) {
            return;
        }

        final String filePath;
        // Non-public sessions name the file by the current time in milliseconds, so every call
        // writes a new file. Public sessions reuse media_uuid, so repeated downloads overwrite the
        // same file.
        if (!(sessionBase instanceof RFSessionPublic)){
        	filePath = saveFile.getAbsolutePath() + "/" + System.currentTimeMillis()
        			+ ".amr";
        } else {
        	filePath = saveFile.getAbsolutePath() + "/" + message.media_uuid
        			+ ".amr";
        }
        // The version name feeds the agent header, which is sent only for non-public sessions.
        final String versionName = SystemUtils.getVersionName(mContext);

        LogObvalin.d(TAG, "downAudio filepath =  " + filePath);

        // thumbnaildowning 1 marks the audio download in flight; both callbacks reset it to 0.
        message.thumbnaildowning = 1;

        RFHttpRequest downAudioRequest = RFHttpClient.newRequest(
                RFHttpMethod.getByteArray, message.downloadurl, RFHttpRequest.RequestModule.msg);
        // Public-platform audio is fetched without the content-type, cache and agent headers used
        // for other sessions.
        if (!(sessionBase instanceof RFSessionPublic)){
	         downAudioRequest.setContenttype("application/vnd.oma.pres-content+xml");
	         downAudioRequest.addHeader("Cache-Control", "no-cache");
	         downAudioRequest.addHeader("x-obvalin-agent", "Android " + versionName);
        }

        // Audio is fetched in one request with no Range header, and the whole body is saved at
        // once.
        RFHttpClient.getInstance().sendRequest(downAudioRequest, new IHttpCallBack<ByteBuffer>() {

            @Override
            public void onSuccess(int arg1, Map<String, String> arg2, ByteBuffer arg3) {

            	LogObvalin.d(TAG, "downAudio response.length =  " + arg3.array().length);
            	// The flag is cleared before the status is checked, so it is released on every
            	// successful callback, including non-200 ones.
            	message.thumbnaildowning = 0;
            	byte[] downData = arg3.array();
				LogObvalin.d(TAG, "downAudio bytes.length =  " + downData.length);
                if (arg1 == 200 && downData != null && downData.length >= 1) {

                	// The body replaces any existing file at this path. localpath is set and
                	// persisted only after the write.
                	FileUtil.saveByteToFile(new File(filePath), downData);

                    message.localpath = filePath;

                    RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);

                    // The LoadMultimediaMsg event tells subscribers that media for a message has
                    // arrived.
                    EBSession eventBus = new EBSession(EBSession.EBEventSession.LoadMultimediaMsg);

                    EventBus.getDefault().post(eventBus);
                } else {
					LogObvalin.e(TAG, "downAudio response is empty statusCode:" + arg1 + " bytes" +
							".length:" + downData.length);
					// A 304 response while the message still has no local copy starts the same
					// download again through the singleton.
					if (arg1 == 304 && TextUtils.isEmpty(message.localpath)){
                    	RFDownRichMessageMgr.getInstance().downAudio(sessionBase, message);
					}
				}
            }

            @Override
            public void onFailure(int arg1) {
                LogObvalin.e(TAG, "downAudio onFailure =  " + arg1);
				// Audio failures are recorded in statistics only in the MAIN SDK build; the
				// in-flight flag is still cleared afterwards.
				if (RFConfig.sdkType == RFSdkType.MAIN) {
					RFStatisticsManager.writeClusterChatActionToFile("00005",""+arg1);
				}
            	message.thumbnaildowning = 0;
            }
        });
    }

    /**
     * 下载视频文件
     *
     * @param message
     */
    public void downVideo(RFSessionBase sessionBase, final RFVideoMessage message) {

        // Session videos go into the per-phone-number videos folder, named by the current time in
        // milliseconds with an .mp4 extension.
        File saveFile = StorageUtils.getRFSaveFileByPhone(
                mContext, "videos", "/PrinofenX/PrinofenX/videos/",
                "" + RFAccountMgr.getInstance().getLastAccountMobilenum());
        if (saveFile == null) {
            return;
        }

        String filePath = saveFile.getAbsolutePath() + "/" + System.currentTimeMillis()
        		+ ".mp4";

        long fileSize = message.size;
        // A download starts only when the video has no local copy yet and no chain is running.
        // thumbnaildowning 1 is the running marker, and pointDownloadVideo clears it at the end.
        if (TextUtils.isEmpty(message.localpath) && message.thumbnaildowning != 1) {
        	LogObvalin.d(TAG, "file start down endPosition " + RANGE_SIZE_SESSION);

        	message.thumbnaildowning = 1;

        	// The first range is 0..102400 inclusive; later ranges follow the same arithmetic as
        	// pointDownloadSrcImage, using the fixed session chunk size.
        	pointDownloadVideo(sessionBase, message, filePath, 0, RANGE_SIZE_SESSION);
        }
    }

    /**
     * Fetches one range of a session video, writes it at its start offset and chains to the next
     * range until the end offset reaches message.size. The final chunk stores localpath and posts
     * an event that carries the video path.
     */
    final void pointDownloadVideo(final RFSessionBase sessionBase, final
    RFVideoMessage message, final String filePath,
    		final long startPosition, final long endPosition) {
    	// message.size is the total for both the progress value and the stop test, read fresh on
    	// each chunk.
    	final long fileSize = message.size;
    	final String versionName = SystemUtils.getVersionName(mContext);

    		RFHttpRequest downVideoRequest = RFHttpClient.newRequest(
    				RFHttpMethod.getByteArray, message.downloadurl, RFHttpRequest.RequestModule.msg);

    		// The URL and range are only logged; the range itself travels in the Range header
    		// below.
    		LogObvalin.d(TAG, "downVideo downloadurl =  " + message.downloadurl + "&range=" + startPosition + "-" + endPosition);
    		downVideoRequest.setContenttype("application/vnd.oma.pres-content+xml");
    		downVideoRequest.addHeader("Cache-Control", "no-cache");
    		// Inclusive byte range, for example bytes=102400-204799 for the second chunk.
    		downVideoRequest.addHeader("Range", "bytes=" + startPosition + "-" + endPosition);

    		downVideoRequest.addHeader("x-obvalin-agent", "Android " + versionName);
    		

    		RFHttpClient.getInstance().sendRequest(downVideoRequest, new IHttpCallBack<ByteBuffer>() {

        @Override
        public void onSuccess(int arg1, Map<String, String> arg2, ByteBuffer arg3) {

        	LogObvalin.d(TAG, "downVideo response.length =  " + arg3.array().length);
        	byte[] downData = arg3.array();

        	// Only status 200 with a non-empty body advances the chain. Anything else just clears
        	// the flag and ends the chain, leaving the partial file in place.
        	if (arg1 == 200 && downData != null && downData.length >= 1) {
        		// With end 102400 and size 1,000,000, 10240000 / 1000000 truncates to 10 percent.
        		// Values above 100 are clamped.
        		int progress = (int) (endPosition * 100 / fileSize);
        		if (progress > 100) {
        			progress = 100;
        		}
        		message.progress = progress;

        		File file = new File(filePath);
        		// 分段下载更新消息状态
        		RFSessionMgr.getInstance().updateUploadFileProcess(progress, message);
        		/**
        		 * 将得到的字节流写到file文件中，注意偏移量
        		 */
        		FileUtil.writeBytesToFile(file, arg3.array(), startPosition);

                // Same continuation rule as the image chain: the next start equals this end, and a
                // full 100 KB chunk is taken while start plus chunk size stays within the file,
                // then one is subtracted for the inclusive end.
                if (endPosition < fileSize) {
                        long startPositionNew = endPosition;
                        long endPositionNew = 0;
                        if (startPositionNew + RANGE_SIZE_SESSION <= fileSize) {
                            endPositionNew = startPositionNew + RANGE_SIZE_SESSION;
                        } else {
                            endPositionNew = startPositionNew + fileSize;
                        }
                        endPositionNew = endPositionNew - 1;

                        LogObvalin.d(TAG, "file startPosition =  " + startPositionNew
                                + "  endPosition :" + endPositionNew + "progress " + progress);
                        pointDownloadVideo(sessionBase, message, filePath, startPositionNew,
                                endPositionNew);
                } else {

                    // Completion clears the flag so that downVideo can be called again, then sets
                    // localpath, persists it and posts the event with the video path.
                    message.thumbnaildowning = 0;
                    // 保存到数据库
                    message.localpath = filePath;

            		LogObvalin.d(TAG, "file download ok ");

                    RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);

                    EBSession eventBus = new EBSession(EBSession.EBEventSession.LoadMultimediaMsg);
                    eventBus.setVideoPath(filePath);
                    EventBus.getDefault().post(eventBus);
                }

        	} else {
        		LogObvalin.d(TAG, "file response is empty");
        		message.thumbnaildowning = 0;
        	}
        }

        @Override
        public void onFailure(int arg1) {
			// Video failures are logged to statistics only in the MAIN SDK build. localpath is
			// blanked, so the next downVideo call passes its empty-path check and restarts from
			// offset 0.
			if (RFConfig.sdkType == RFSdkType.MAIN) {
				RFStatisticsManager.writeClusterChatActionToFile("00006",""+arg1);
			}
            LogObvalin.e(TAG, "pointDownloadVideo onFailure =  " + arg1);
            message.thumbnaildowning = 0;
            message.localpath = "";
        }
    });
    }

    /**
     * 下载视频缩略图
     *
     * @param message
     */
    public void downVideoImage(RFSessionBase sessionBase, final RFVideoMessage message) {

        // Video thumbnails share the per-phone-number folder layout, but the path passed is the
        // images directory.
        File saveFile = StorageUtils.getRFSaveFileByPhone(
                mContext, "videos", "/PrinofenX/PrinofenX/images/",
                "" + RFAccountMgr.getInstance().getLastAccountMobilenum());
        if (saveFile == null) {
            return;
        }
        // thumbImagedowning 1 marks the thumbnail fetch as running; both callbacks reset it to 0.
        message.thumbImagedowning = 1;

        final String versionName = SystemUtils.getVersionName(mContext);

        // The time-based name with a "_video" suffix gives each call its own file.
        final String filePath = saveFile.getAbsolutePath() + "/"
                + System.currentTimeMillis() + "_video" + ".jpg";
        LogObvalin.d(TAG, "downVideoImage msg.mImagePath =  " + filePath);

        RFHttpRequest downImageRequest = RFHttpClient.newRequest(
                RFHttpMethod.getByteArray, message.downthumbnailpath, RFHttpRequest.RequestModule.msg);

        downImageRequest.setContenttype("application/vnd.oma.pres-content+xml");
        downImageRequest.addHeader("Cache-Control", "no-cache");
        downImageRequest.addHeader("x-obvalin-agent", "Android " + versionName);

        // The thumbnail is fetched in a single request from downthumbnailpath, with no Range
        // header.
        RFHttpClient.getInstance().sendRequest(downImageRequest, new IHttpCallBack<ByteBuffer>() {

            @Override
            public void onSuccess(int arg1, Map<String, String> arg2, ByteBuffer arg3) {

                LogObvalin.d(TAG, "downVideoImage response.length =  " + arg3.array().length);

				byte[] downData = arg3.array();
				LogObvalin.d(TAG, "downVideoImage bytes.length =  " + downData.length);
                // The flag is released before the body is checked, so a failed status also frees
                // it.
                message.thumbImagedowning = 0;

                if (arg1 == 200 && downData != null && downData.length >= 1) {
                	FileUtil.saveByteToFile(new File(filePath), downData);
                    message.thumbnailpath = filePath;

                    // A database error is only logged, so the refresh event is still posted with
                    // the in-memory thumbnailpath already set.
                    try {
                        RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);
                    } catch (Exception e) {
                        LogObvalin.e(TAG, "decodeByteArray e", e);
                    }
                    
                    EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.LoadMultimediaMsg));
                } else {
                	// A non-200 status or an empty body leaves thumbnailpath unchanged and posts
                	// no event.
                	LogObvalin.e("RF_", "downVideoImage response is empty");
                }
            }

            @Override
            public void onFailure(int arg1) {
            	// A transport failure only releases the flag; the message keeps its previous
            	// thumbnail path.
            	message.thumbImagedowning = 0;
                LogObvalin.e(TAG, "downVideoImage onFailure =  " + arg1);

            }
        });
    }

    /**
     * Downloads one inclusive byte range of a file message into a temp file on external storage
     * and chains to the next range. Every chunk's outcome is forwarded to back, so the caller
     * receives one onSuccess per chunk. When the last chunk lands, the temp file is moved to its
     * final name, the message is persisted and a statistics entry is written.
     */
    public void downFile(final RFFileMessage message,final IHttpCallBack back, final long startPosition, final long endPosition) {

        LogObvalin.e(TAG, "downFile downloadurl =  " + message.downloadurl);
        // thumbnaildowning 1 means the chain is running, 3 means finished. Responses that arrive
        // when the flag is not 1 are dropped without any callback, so resetting the flag stops the
        // chain.
        message.thumbnaildowning = 1;
        message.status = RFMessageStatus.Success;
        final RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.getByteArray, message.downloadurl,
                RFHttpRequest.RequestModule.msg);
        request.addHeader("Cache-Control", "no-cache");
        request.addHeader("Range", "bytes=" + startPosition + "-" + endPosition);
        // SSO is turned off for file downloads. Redirects are delivered to onFailure as 301 or
        // 302, with the new address in the request's error message, instead of being followed.
        request.setNeedSSO(false);
        request.setDeliver302(true);
        RFHttpClient.getInstance().sendRequest(request, new IHttpCallBack<ByteBuffer>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, Map arg2, ByteBuffer arg3) {
                LogObvalin.i(TAG,"fileMsg.thumbnaildowning = " + message.thumbnaildowning);
                if (message.thumbnaildowning == 1) {
                    // The entry for this chunk leaves the map before processing; the next chunk
                    // request adds a new one.
                    mHttpMap.remove(message.dbid);
                    LogObvalin.e(TAG, "downFile response.length =  " + arg3.array().length);
                    byte[] downData = arg3.array();
                    //追加写
                    String downFileName="";
                    File tempFile = null;
                    // The target folder is built only while external storage is mounted. Otherwise
                    // tempFile stays null and the chunk is reported as failure 500.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        String path = Environment.getExternalStorageDirectory() + "/PrinofenX/PrinofenX/download/file/";
                        File fileDir = new File(path);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // Only the last path element of fileName is used, so directory parts in
                        // the name cannot move the file outside the download folder.
                        downFileName = new File(message.fileName).getName();
                        // The temp name combines the message uuid with the file name, so two
                        // messages carrying the same file name write separate temp files.
                        String tempFileName = fileDir + "/temp_" + message.uuid+downFileName+ ".temp";
                        tempFile = new File(tempFileName);
                        downFileName = fileDir+"/" + downFileName;
                    }
                    if (tempFile != null && downData != null && downData.length >= 1) {
                      // Only HTTP 200 is accepted. Any other status is logged to statistics by
                      // message server type and SDK build and reported to back.onFailure with that
                      // status.
                      if (code == HttpURLConnection.HTTP_OK){
                          // Each chunk is written at its own start offset, so the temp file is
                          // filled in place rather than appended.
                          FileUtil.writeBytesToFile(tempFile, arg3.array(), startPosition);

                          LogObvalin.i(TAG,"写入 startPosition:"+startPosition+" 写入长度:"+arg3.array().length);
                            // The chain stops when the end offset reaches message.size. Otherwise
                            // the next range starts at this end and spans one full 100 KB chunk
                            // while it still fits, minus one for the inclusive end.
                            if (endPosition < message.size) {
                                long startPositionNew = endPosition;
                                long endPositionNew = 0;
                                if (startPositionNew + RANGE_SIZE_SESSION <= message.size) {
                                    endPositionNew = startPositionNew + RANGE_SIZE_SESSION;
                                } else {
                                    endPositionNew = startPositionNew + message.size;
                                }
                                endPositionNew = endPositionNew - 1;

                                LogObvalin.e(TAG, "file startPosition =  " + startPositionNew
                                        + "  endPosition :" + endPositionNew);
                                downFile(message, back, startPositionNew, endPositionNew);
                            } else {
                                // 3 marks the file as fully downloaded, so any later chunk
                                // response for this message is ignored by the check above.
                                message.thumbnaildowning = 3;

                                LogObvalin.e(TAG, "file download ok ");
                                
                                //不同类别的文件重命名,将md5值添加到名字后面
                                String md5strRename = FileUtil.saveDownLoadFile(tempFile, message.md5,downFileName);
                                LogObvalin.i(TAG,"tempFile ="+tempFile.toString()+"fileMsg.md5strRename = "+md5strRename);
                                message.filePath=downFileName;
                                if (!TextUtils.isEmpty(md5strRename)) {
                                	// With fileName "a.pdf" and returned text S, i is 1 and the
                                	// name becomes "aS.pdf". A name without a dot, such as
                                	// "readme", gets S appended to give "readmeS".
                                	int i = message.fileName.lastIndexOf(".");
                                    if (i < 0) {
                                        i = message.fileName.length();
                                    }
                                    String suffix = message.fileName.substring(i);
                                    message.fileName = message.fileName.substring(0, i)+md5strRename+suffix;
                                }

                                // The session currently shown in the UI is the one passed for the
                                // database update, since this method receives no session argument.
                                RFSessionBase session = RFSessionMgr.getInstance().getUISession();
                                RFSessionMgr.getInstance().updateMsgBobyToDB(session, message);

                                LogObvalin.e(TAG, "file download fileMsg.msgServerType = " + message.msgServerType);

                                // A statistics entry for the completed transfer is written only
                                // for server types 1 and 2, and the code depends on whether the
                                // build is MAIN or PAD.
                                if (message.msgServerType == 1) {
                                    if (RFConfig.sdkType == RFSdkType.MAIN){
                                        RFStatisticsManager.writeFileTransferActionToFile("00042");
                                    } else if (RFConfig.sdkType == RFSdkType.PAD){
                                        RFStatisticsManager.writeFileTransferActionToFile("00003");
                                    }
                                } else if (message.msgServerType == 2) {
                                    if (RFConfig.sdkType == RFSdkType.MAIN) {
                                        RFStatisticsManager.writeFileTransferActionToFile("00085");
                                    } else if (RFConfig.sdkType == RFSdkType.PAD) {
                                        RFStatisticsManager.writeFileTransferActionToFile("00007");
                                    }
                                }
                            }
                            // The caller's onSuccess runs for every accepted chunk, after the next
                            // chunk has been requested or the file has been finalised.
                            back.onSuccess(code, arg2, arg3);
                      }else{
                          LogObvalin.e(TAG, "downFile response is not 200,statuscode = " + code);
                        if (message.msgServerType == 1) {
                            if (RFConfig.sdkType == RFSdkType.MAIN){
                                RFStatisticsManager.writeFileTransferActionToFile("00043",
                                        "" + code);
                            } else if (RFConfig.sdkType == RFSdkType.PAD){
                                RFStatisticsManager.writeFileTransferActionToFile("00004",
                                        "" + code);
                            }
                        } else if (message.msgServerType == 2) {
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writeFileTransferActionToFile("00086",
                                        "" +code);
                            } else if (RFConfig.sdkType == RFSdkType.PAD) {
                                RFStatisticsManager.writeFileTransferActionToFile("00008",
                                        "" + code);
                            }
                        }
                          back.onFailure(code);
                      }

                    } else {
                        LogObvalin.e(TAG, "file response is empty");
                        // A missing temp file or an empty body reports 500 to the caller, while
                        // statistics record the actual HTTP status.
                        back.onFailure(500);
                        if (message.msgServerType == 1) {
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writeFileTransferActionToFile("00043", "" + code);
                            } else if (RFConfig.sdkType == RFSdkType.PAD) {
                                RFStatisticsManager.writeFileTransferActionToFile("00004", "" + code);
                            }
                        } else if (message.msgServerType == 2) {
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writeFileTransferActionToFile("00086", "" + code);
                            } else if (RFConfig.sdkType == RFSdkType.PAD) {
                                RFStatisticsManager.writeFileTransferActionToFile("00008", "" + code);
                            }
                        }
                    }
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onFailure(int response) {
                LogObvalin.e(TAG, "downFile onFailure statusCode =  " + response);
                // The map entry is removed whether or not the failure will be retried.
                mHttpMap.remove(message.dbid);
                // On a redirect, downloadurl is replaced for good and the same range is requested
                // again from the new address. If no address was delivered, nothing is reported to
                // the caller.
                if (response == 302 || response == 301) {
                    String url = request.getErrormsg();
                    LogObvalin.e(TAG, "downFile onFailure new url =  " + url);
                    if (!TextUtils.isEmpty(url)) {
                        message.downloadurl = url;
                        downFile(message, back, startPosition, endPosition);
                    }
                    
                } else {
                    back.onFailure(response);
                }
            }
        });
        // The request is stored after sendRequest returns, keyed by dbid, so cancelDownFile can
        // reach the latest chunk of a running chain.
        mHttpMap.put(message.dbid, request);
    }

    /**
     * Cancels the pending chunk request, if one is recorded for this message, and forgets it. The
     * message's flags are left unchanged.
     */
    public void cancelDownFile(RFFileMessage message) {
         RFHttpRequest request = mHttpMap.get(message.dbid);
        if (request != null) {
            RFHttpClient.getInstance().cancel(request);
            mHttpMap.remove(message.dbid);

        }
    }

    /**
     * 下载位置消息的地图图片
     *
     * @param message
     */
    public void downAddressImage(RFSessionBase sessionBase, final RFAddressMessage message) {

        // Location map images go into the per-phone-number address folder, saved without a file
        // extension under a time-based name.
        File saveFile = StorageUtils.getRFSaveFileByPhone(
                mContext, "address", "/PrinofenX/PrinofenX/images/",
                "" + RFAccountMgr.getInstance().getLastAccountMobilenum());
        if (saveFile == null) {
            return;
        }
        // thumbnaildowning 1 marks the map fetch as running; both callbacks reset it to 0.
        message.thumbnaildowning = 1;

        final String filePath = saveFile.getAbsolutePath() + "/" + System.currentTimeMillis();
		LogObvalin.d(TAG, "msg.longitude = " + message.longitude + " msg.latitude " + message
				.latitude + " msg.zoom = " + message.zoom);

        // A request is sent only when both coordinates are non-zero; a 0.0 longitude or latitude
        // skips the download entirely.
        if (message.longitude != 0.0 && message.latitude != 0.0) {

			// The center parameter is written as longitude first, then latitude, separated by a
			// comma.
			String baidumapUrl = message.longitude + "," + message.latitude;
    				
    		// A zoom of 0 leaves the zoom parameter off, so the map service applies its own
    		// default. Any other value is appended. Image size is fixed at 400 by 300.
    		if (message.zoom ==0) {
    			baidumapUrl = "http://api.map.baidu.com/staticimage?width=400&height=300&center=" + baidumapUrl;
    		} else {
    			baidumapUrl = "http://api.map.baidu.com/staticimage?width=400&height=300&center=" + baidumapUrl
    			+ "&zoom=" + message.zoom;
    		}
    		
			LogObvalin.d(TAG, "downAddressImage url =  " + baidumapUrl);

    		
    		final RFHttpRequest request = RFHttpClient.newRequest(
    				RFHttpMethod.getByteArray, baidumapUrl, RFHttpRequest.RequestModule.msg);
    		

    		RFHttpClient.getInstance().sendRequest(request, new IHttpCallBack<ByteBuffer>() {

    			@Override
    			public void onSuccess(int arg1, Map<String, String> arg2, ByteBuffer arg3) {

    				LogObvalin.d(TAG, "downAddressImage response.length =  " + arg3.array().length);

    				// The flag is released before the body is checked. The status code is not
    				// inspected here; any non-empty body is saved.
    				message.thumbnaildowning = 0;

                byte[] downData = arg3.array();
    				LogObvalin.d(TAG, "downAddressImage bytes.length =  " + downData.length);
                if (downData != null && downData.length >= 1) {

                    // 保存到文件
                    FileUtil.saveByteToFile(new File(filePath), downData);

                    // addressImgPath is set before decoding, so it points at the saved file even
                    // if the bytes do not form a bitmap.
                    message.addressImgPath = filePath;

                    try {

                        // When the bytes do not decode, decodeByteArray returns null and getWidth
                        // throws. The catch below then skips the database update while the refresh
                        // event is still posted.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(downData, 0,
                        		downData.length);

                        LogObvalin.d(TAG, "decodeByteArray bitmap "+bitmap.getWidth());

                        LogObvalin.d(TAG, "decodeByteArray bitmap "+bitmap.getHeight());

                        // 更新会话消息
                        RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);
                    } catch (Exception e) {
                        LogObvalin.e(TAG, "decodeByteArray e", e);
                    }

                    // 刷新界面
                    EBSession eventBus = new EBSession(EBSession.EBEventSession.LoadMultimediaMsg);
                    EventBus.getDefault().post(eventBus);
                } else {
                	LogObvalin.d(TAG, "downAddressImage response is empty");
                }
            }

            @Override
            public void onFailure(int errorCode) {
            	LogObvalin.e(TAG, "downAddressImage onFailure =  " + errorCode);
            	// A transport failure only releases the flag; addressImgPath keeps its previous
            	// value.
            	message.thumbnaildowning = 0;

			}
    });    		
        }      	

    }
    
    /**
	 * Bitmap的生成采用弱引用方式
	 * @param pathName inputPath
	 * @return bitmap 位图
	 */
	public static Bitmap convertToBitmap(String pathName) {
		// The first decode reads only the bounds into opt without allocating pixels. The second
		// decode loads the pixels with the sample size set below.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(pathName, opt);
		opt.inJustDecodeBounds = false;
		float ratio = 0.0f;
		// ratio is 0, so inSampleSize becomes 0. BitmapFactory treats any sample size of 1 or less
		// as 1, so the file is decoded at full size.
		int size = (int) Math.max(ratio, ratio);
		opt.inSampleSize = size;
		WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(
				BitmapFactory.decodeFile(pathName, opt));
		// createBitmap makes a bitmap from the decoded image held only through the weak reference.
		return Bitmap.createBitmap(weakReference.get());
	}

    /**
     * 公众平台：下载图片，无xml报文
     */
    public void downPublicImage(RFSessionBase sessionBase, final RFImageMessage message,
    		final ImageDownloadListener listener) {

        // Public-platform images use a shared folder that is not tied to the account, with the
        // file named by media_uuid. The .gif or .jpg extension is chosen by an exact,
        // case-sensitive MIME match.
        File saveFile = StorageUtils.getRFSaveFile(
                mContext, "downloadimages", "/PrinofenX/PrinofenX/images/");
        if (saveFile == null) {
            return;
        }
		LogObvalin.d(TAG, "downImage msg.imgType =  " + message.imgType);

        String filePath;
        if (message.imgType.equals("image/gif")){
        	filePath = saveFile.getAbsolutePath() + "/" + message.media_uuid + ".gif";
        } else {
        	filePath = saveFile.getAbsolutePath() + "/" + message.media_uuid + ".jpg";
        }

        RFHttpClient httpClient = RFHttpClient.getInstance();

		// downloadstatus 1 marks the fetch as running; a successful callback sets it back to 0.
		message.downloadstatus = 1;


		LogObvalin.d(TAG, "downImage msg.srcimgsize =  " + message.srcimgsize + " width = " + message.width + " height= " + message.height);

		String videopath = message.srcimgdownloadurl;
		
		LogObvalin.d(TAG, "downImage msg.imgdownloadurl =  " + videopath);

		// No content-type, cache or agent headers are added for public-platform images, and the
		// whole image comes in one request.
		final RFHttpRequest request = httpClient.newRequest(
				RFHttpMethod.getByteArray, videopath, RFHttpRequest.RequestModule.msg);
		//请求
		RFHttpClient over = RFHttpClient.getInstance();
		over.sendRequest(request, new IHttpCallBack<ByteBuffer>() {

			@Override
			public void onSuccess(int statusCode, Map<String, String> header, ByteBuffer arg3) {

				LogObvalin.d(TAG, "downImage response.length =  " + arg3.array()
						.length + "statusCode = " + statusCode);

				message.downloadstatus = 0;
				byte[] downData = arg3.array();
				LogObvalin.d(TAG, "downImage bytes.length =  " + downData.length);
				// Status 250 is rejected; any other status with a non-empty body is saved. The
				// listener is called without a null check, so callers must pass one.
				if (statusCode != 250 && downData != null &&downData.length >= 1) {
                    // 保存到文件
                    FileUtil.saveByteToFile(new File(filePath), downData);

					// quality 1 updates only imgpath; any other quality sets both srcimgpath and
					// imgpath to the same file.
					if (message.quality == 1) {
						message.imgpath = filePath;
					} else {
						message.srcimgpath = filePath;
						message.imgpath = filePath;
					}

					BitmapFactory.decodeByteArray(downData, 0, downData.length);
					LogObvalin.d(TAG, "downImage msg.width =  " + message.width + " msg.height = " + message.height);

                    // 更新会话消息 
					RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);
					// Success is reported to the session manager with type 1, while the listener
					// receives type 0 for the same download.
					RFSessionMgr.getInstance().updateDownSuccess(message,1);

					listener.onGetImgSuccess(filePath, 0);
					
					LogObvalin.d(TAG, "msg::"+message.toString());
				} else {
					LogObvalin.d(TAG, "downImage response is empty");
				}
			}

			@Override
			public void onFailure(int errorCode) {
				LogObvalin.e(TAG, "downImage onFailure =  " + errorCode);
				// downloadstatus is set to 1 here, and the listener is told of the failure with
				// type 0.
				message.downloadstatus = 1;

				listener.onGetImgFailure(0);
			}
		});
	}
    
    /**
     * 公众平台：下载视频文件
     */
    public void downPublicVideo(RFSessionBase sessionBase, final RFVideoMessage message) {

    	// Public videos go into the shared videos folder. media_uuid names the file, and the
    	// current time in milliseconds is used when it is empty.
    	File saveFile = StorageUtils.getRFSaveFile(
    			mContext, "videos", "/PrinofenX/PrinofenX/videos/");
        if (saveFile == null) {
            return;
        }
        
        String mediaUUid = message.media_uuid;
        if (TextUtils.isEmpty(mediaUUid)) {
        	mediaUUid = System.currentTimeMillis() + "";
        }
        String filePath = saveFile.getAbsolutePath() + "/" + mediaUUid + ".mp4";

        long fileSize = message.size;
        // A download starts only when there is no local copy and none is running; thumbnaildowning
        // 1 is the running marker.
        if (TextUtils.isEmpty(message.localpath) && message.thumbnaildowning != 1) {
			LogObvalin.d(TAG, "file start down endPosition " + RANGE_SIZE_PUBLIC);

			message.thumbnaildowning = 1;

			long startPosition = 0;
			long endPosition = RANGE_SIZE_PUBLIC;
			LogObvalin.d(TAG, "首次file startPosition =  " + startPosition + "" + "  endPosition :" +
					"" + endPosition);
			// Offsets 0 and 300 KB are passed on, but pointDownloadPublicVideo sends no Range
			// header, so the whole body arrives in one response.
			pointDownloadPublicVideo(sessionBase, message, filePath, 0, endPosition);
		}
    }
    
    /**
     * Fetches a public video in a single request. The passed offsets serve only as the write
     * position and as the end value in the progress calculation. thumbnaildowning ends at 0 on
     * success and 3 on any failure.
     */
    private void pointDownloadPublicVideo(final RFSessionBase sessionBase, final
    RFVideoMessage message, final String filePath,
    		final long startPosition, final long endPosition) {
    	final long fileSize = message.size;
    	final String versionName = SystemUtils.getVersionName(mContext);

    	RFHttpClient httpClient = RFHttpClient.getInstance();
    	final RFHttpRequest downVideoRequest = httpClient.newRequest(
    			RFHttpMethod.getByteArray, message.downloadurl, RFHttpRequest.RequestModule.msg);

    	LogObvalin.d(TAG, "downVideo downloadurl =  " + message.downloadurl);
		LogObvalin.d(TAG, "请求前 startPosition:" + startPosition + " endPositionFinal:" + endPosition);

    	httpClient.sendRequest(downVideoRequest, new IHttpCallBack<ByteBuffer>() {

    		@Override
    		public void onSuccess(int statusCode, Map<String, String> header, ByteBuffer arg3) {

    			LogObvalin.d(TAG, "downVideo response.length =  " + arg3.array().length);
    			byte[] downData = arg3.array();

		        // Status 250 or an empty body sets the flag to 3; any other status with data is
		        // written to the file.
		        if (statusCode != 250 && downData != null && downData.length >= 1) {
        		// Progress uses the passed end offset. On the first call that is 307200, so a
        		// 1,000,000-byte video reports 30 percent, clamped at 100.
        		int progress = (int) (endPosition * 100 / fileSize);
        		if (progress > 100) {
        			progress = 100;
        		}
        		message.progress = progress;

        		File file = new File(filePath);
        		// 分段下载更新消息状态

        		RFSessionMgr.getInstance().updateUploadFileProcess(progress, message);
        		/**
        		 * 将得到的字节流写到file文件中，注意偏移量
        		 */
        		FileUtil.writeBytesToFile(file, arg3.array(), startPosition);
        		// 下载失败
		            if (file.length() < arg3.array().length) {
        			// The file on disk is shorter than the body just written, so the download is
        			// marked failed with 3 and localpath is left unset.
        			message.thumbnaildowning = 3;
        			LogObvalin.d(TAG, "file download failed ");
		            } else  {
                        // 0 here means idle with a local copy. localpath is set, persisted and
                        // announced with a refresh event.
                        message.thumbnaildowning = 0;
                        // 保存到数据库
                        message.localpath = filePath;

		                LogObvalin.d(TAG, "file download ok ");

		                // 分段下载更新消息状态
		                RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);

                        // 会话消息下载成功之后刷新列表
                        EBSession eventBus = new EBSession(EBSession.EBEventSession
								.LoadMultimediaMsg);
                        EventBus.getDefault().post(eventBus);
                    }

        	} else {
        		LogObvalin.d(TAG, "file response is empty");
        		message.thumbnaildowning = 3;
        	}
        }

        @Override
        public void onFailure(int arg1) {
        	LogObvalin.e(TAG, "downAudio onFailure =  " + arg1);
        	// A transport failure marks the video 3 and blanks localpath. A later downPublicVideo
        	// call can then start again, because 3 is not the running marker.
        	message.thumbnaildowning = 3;
        	message.localpath = "";
        }

	});
	}

    /**
	 * 公众平台：下载视频文件的缩略图
	 */
	public void downPublicVideoImage(RFSessionBase sessionBase, final RFVideoMessage message) {

    	// Public video thumbnails use the shared images folder, named by media_uuid with a
    	// "_video" suffix, so a repeat fetch overwrites the same file.
    	File saveFile = StorageUtils.getRFSaveFile(
                mContext, "downloadimages", "/PrinofenX/PrinofenX/images/");
        if (saveFile == null) {
            return;
        }
        message.thumbImagedowning = 1;


		final String filePath = saveFile.getAbsolutePath() + "/"
    			+ message.media_uuid + "_video" + ".jpg";
        LogObvalin.d(TAG, "downVideoImage msg.mImagePath =  " + filePath);

        RFHttpClient httpClient = RFHttpClient.getInstance();
    	final RFHttpRequest request = httpClient.newRequest(
				RFHttpMethod.getByteArray, message.downthumbnailpath,
				RFHttpRequest.RequestModule.msg);
		//请求
        httpClient.sendRequest(request, new IHttpCallBack<ByteBuffer>() {

            @Override
            public void onSuccess(int arg1, Map<String, String> arg2, ByteBuffer arg3) {

            LogObvalin.d(TAG, "downVideoImage response.length =  " + arg3.array().length);
            byte[] downData =  arg3.array();
            LogObvalin.e(TAG, "downVideoImage bytes.length =  " + downData.length);
			// The flag is cleared before the body is checked, so every successful callback
			// releases it.
			message.thumbImagedowning = 0;

			// Status 250 or an empty body leaves thumbnailpath unchanged and posts no event.
			if (arg1 != 250 && downData != null && downData.length >= 1) {
            	FileUtil.saveByteToFile(new File(filePath), downData);

                
                message.thumbnailpath = filePath;

                try {
                    // Database errors are only logged, so the width, height and refresh event
                    // below still run.
                    RFSessionMgr.getInstance().updateMsgBobyToDB(sessionBase, message);
                } catch (Exception e) {
                    LogObvalin.e(TAG, "decodeByteArray e", e);
                }
                
                // Width and height come from the decoded thumbnail when it decodes; otherwise the
                // message keeps its previous dimensions.
                Bitmap bitmap = BitmapFactory.decodeByteArray(downData, 0, downData.length);
                if (bitmap != null) {
                    message.width = bitmap.getWidth();
                    message.height = bitmap.getHeight();
                }
				LogObvalin.d(TAG, "downVideoImage msg.width =  " + message.width + " msg.height = "
						+ "" + message.height);
                // 刷新界面
                EBSession eventBus = new EBSession(EBSession.EBEventSession.LoadMultimediaMsg);
                EventBus.getDefault().post(eventBus);

				LogObvalin.d(TAG, "msg.thumbnailpath:" + message.thumbnailpath);
            } else {
            	LogObvalin.d(TAG, "downVideoImage response is empty");
            }
        }

        @Override
        public void onFailure(int arg1) {
        	message.thumbImagedowning = 0;
        	LogObvalin.e(TAG, "downVideoImage onFailure =  " + arg1);

		}
	});

	}

	/**
	 * 下载图片 ,截图等图片
	 * @param sessionBase
	 * @param baseMessage
	 * @param message
	 * @param downImagePathType 1 压缩图，2 缩略图
	 */
	public void downImage(final RFSessionBase sessionBase, final RFBaseMessage baseMessage, final
	RFImageMessage message , final int downImagePathType, final ImageDownloadListener listener) {

		long lastAccountMobilenum = RFAccountMgr.getInstance().getLastAccountMobilenum();
		// The folder is resolved per account from the image's imageid, using the application
		// context from the core utilities instead of the stored context.
		File saveFile = StorageUtils.getRFSaveFileByMd5(RFCoreUtils.getApp().getApplication(),
				lastAccountMobilenum, "downloadimages", "/PrinofenX/PrinofenX/images/", message
						.imageid);
		if (saveFile == null) {
			return;
		}

		final String versionName = SystemUtils.getVersionName(mContext);
		LogObvalin.d(TAG, "downImage msg.imgType =  " + message.imgType);

		String filePath;
		String imageid = message.imageid;
		// downloadstatus 1 marks the fetch as running; every callback path sets it back to 0.
		message.downloadstatus = 1;
		LogObvalin.d(TAG, "downImage msg.imagesize =  " + message.imagesize + "   width = " + message.width + " height= " + message.height);
		// The default file is <imageid> with a .gif or .jpg extension chosen from the message's
		// MIME type, ignoring case.
		if (message.imgType.equalsIgnoreCase("image/gif")){
			filePath = saveFile.getAbsolutePath() + "/" + imageid + ".gif";
		} else {
			filePath = saveFile.getAbsolutePath() + "/" + imageid + ".jpg";
		}

		String videopath;
		// Type 2 fetches a small thumbnail by appending a thumb query to the image URL and saves
		// it as thumb_<imageid>.jpg. Every other type fetches imgdownloadurl as it is.
		if (downImagePathType == 2) {
			videopath = message.imgdownloadurl + "/thumb?thumb=thumb-weak";
			filePath = saveFile.getAbsolutePath()+"/thumb_"+imageid+".jpg";
		} else {
			videopath = message.imgdownloadurl;
		}
		// The final path is copied into a final variable so that the callback can use it.
		final String finalFilepath = filePath;
		LogObvalin.d(TAG, "downImage msg.imgdownloadurl =  " + videopath);

			RFHttpRequest downImageRequest = RFHttpClient.newRequest(
					RFHttpMethod.getByteArray, videopath, RFHttpRequest.RequestModule.msg);

			downImageRequest.setContenttype("application/vnd.oma.pres-content+xml");
			downImageRequest.addHeader("Cache-Control", "no-cache");

			downImageRequest.addHeader("x-obvalin-agent", "Android " + versionName);


		final RFSessionMgr instance = RFSessionMgr.getInstance();


		RFHttpClient.getInstance().sendRequest(downImageRequest, new IHttpCallBack<ByteBuffer>() {

        @Override
        public void onSuccess(int statusCode, Map<String, String> header, ByteBuffer arg3) {

        	LogObvalin.d(TAG, "downImage response.length =  " + arg3.array()
        			.length + "statusCode = " + statusCode);

        	message.downloadstatus = 0;
        	byte[] downData = arg3.array();
			LogObvalin.d(TAG, "downImage bytes.length =  " + downData.length);
			// Only status 200 with a non-empty body counts as success; anything else reports
			// failure to the session manager and the listener with the requested type.
			if (statusCode == HttpURLConnection.HTTP_OK && downData != null &&downData.length >= 1) {
        		File file = new File(finalFilepath);
                    // 保存到文件
        		FileUtil.saveByteToFile(file, downData);

    			// Type 2 records only thumbnailpath. Types other than 1 or 2 save the file but set
    			// no path on the message.
    			if (downImagePathType == 2){ // 如果下载的是缩略图
    				LogObvalin.d(TAG, "downImage 下载缩略图 成功  " );
    				message.thumbnailpath = finalFilepath;
    			} else if (downImagePathType == 1){
    				// 如果下载的是压缩图
    				LogObvalin.d(TAG, "downImage 下载压缩图 成功 " );
    				// The real image type is read from the downloaded file and overwrites the MIME
    				// type the message carried.
    				String imgType = BitmapUtils.getImageType(finalFilepath);
    				message.imgType = imgType;
    				LogObvalin.d(TAG, "downImage 下载压缩图 类型 imageType = " + imgType  );

    				// A file of 2,097,152 bytes or more that is not a GIF is kept as
    				// src_<imageid>.jpg for the original, and a compressed copy becomes the
    				// displayed imgpath. GIFs and smaller files are used as downloaded.
    				if (file.length() >= MAX_IMAGE_LENGTH){ // 如果是 下载压缩图，则判断是否大于2M 大于2M需要进行压缩
    					LogObvalin.d(TAG, "downImage 下载压缩图大于 2M 进行压缩");
    					if (!message.imgType.equalsIgnoreCase("image/gif")){
    						File file2 = new File(saveFile, "src_" + message.imageid + ".jpg");
    						BitmapUtils.copyFile(finalFilepath, file2.getAbsolutePath());
    						message.srcimgpath = file2.getAbsolutePath();

    						File compressFile = new File(saveFile, message.imageid + ".jpg");
    						BitmapUtils.compressPicture(finalFilepath, compressFile.getAbsolutePath
    								(), false);
    						message.imgpath = compressFile.getAbsolutePath();

						} else { // 如果是gif 不进行压缩
    						message.imgpath = finalFilepath;
						}
					} else { // 否则
    					message.imgpath = finalFilepath;
					}
				}

				// The enclosing baseMessage is persisted rather than the image part, so the new
				// paths are stored through their parent message.
				instance.updateMsgBobyToDB(sessionBase, baseMessage);

				// Success is reported with the requested type, 1 or 2, so the session manager can
				// tell which variant arrived. The listener is optional.
				instance.updateDownSuccess(message,downImagePathType);
				if (listener != null) {
					listener.onGetImgSuccess(finalFilepath, downImagePathType);
                }
			} else {
				LogObvalin.d(TAG, "downImage response is empty");
				message.downloadstatus = 0;

				instance.updateDownFailed(message,downImagePathType);
				if (listener != null) {
					listener.onGetImgFailure(downImagePathType);
                }
			}
        }

        @Override
        public void onFailure(int statusCode) {
			// Failures are recorded in statistics only in the MAIN SDK build. The listener is
			// optional, as in the success path.
			if (RFConfig.sdkType == RFSdkType.MAIN) {
				RFStatisticsManager.writeClusterChatActionToFile("00007",
						"" + statusCode);
			}
			LogObvalin.e(TAG, "downImage onFailure =  " + statusCode);
			message.downloadstatus = 0;

			instance.updateDownFailed(message,downImagePathType);
			if (listener != null) {
				listener.onGetImgFailure(downImagePathType);
            }
		}
	});

	}

    /***
	 *
	 * 下载表情等图片
	 * @param session  会话消息
	 * @param message 表情消息 实体
	 * @param downImagePathType 下载图片类型
	 */
	public void downCEImage(final RFSessionBase session,final RFBaseMessage baseMessage, final RFImageMessage message,
			final int downImagePathType, final ImageDownloadListener listener) {

		// Sticker-like images use the per-account folder resolved from imageid and are saved under
		// the bare imageid, without an extension.
		RFAccountMgr instance1 = RFAccountMgr.getInstance();
		long lastAccountMobilenum = instance1.getLastAccountMobilenum();
		File saveFile = StorageUtils.getRFSaveFileByMd5(mContext, lastAccountMobilenum,
				"downloadimages", "/PrinofenX/PrinofenX/images/", message.imageid);

		if (saveFile == null) {
			return;
		}

		// downloadstatus 1 marks the fetch as running; every callback path resets it to 0.
		message.downloadstatus = 1;
		// 本地文件存储路径
		String filePath = saveFile.getAbsolutePath()
				+ "/" + message.imageid;

		// 下载地址
		String imgurl = message.imgdownloadurl;

		LogObvalin.d(TAG, "downCEImage msg.imgdownloadurl =  " + imgurl);

			RFHttpRequest downImageRequest = RFHttpClient.newRequest(
					RFHttpMethod.getByteArray, imgurl, RFHttpRequest.RequestModule.msg);
			// Unlike downImage, this request asks for any content type and sends no custom
			// content-type or agent header.
			downImageRequest.addHeader("Cache-Control", "no-cache");
			downImageRequest.addHeader("accept", "*/*");

		final RFSessionMgr instance = RFSessionMgr.getInstance();
		final String finalFilepath = filePath;


			RFHttpClient.getInstance().sendRequest(downImageRequest, new IHttpCallBack<ByteBuffer>() {

			@Override
        public void onSuccess(int statusCode, Map<String, String> header, ByteBuffer arg3) {

            LogObvalin.d(TAG, "downCEImage response.length =  " + arg3.array()
                    .length + "statusCode = " + statusCode);

				message.downloadstatus = 0;
				byte[] downData = arg3.array();
				LogObvalin.d(TAG, "downCEImage bytes.length =  " + downData.length);
				// Only status 200 with a non-empty body is saved; anything else reports failure
				// with the requested type.
				if (statusCode == HttpURLConnection.HTTP_OK && downData != null && downData.length >= 1) {
					// 保存到文件
					FileUtil.saveByteToFile(new File(finalFilepath), downData);
					// imgpath is set before the type check because the saved file has no
					// extension. Its content decides between image/gif and image/jpg.
					message.imgpath = finalFilepath;
					// 更新会话消息并刷新会话界面

					if (BitmapUtils.isGif(filePath)) {
						message.imgType = "image/gif";
					} else {
						message.imgType = "image/jpg";
					}
					// The parent baseMessage is persisted so that the stored message picks up the
					// new path and type.
					instance.updateMsgBobyToDB(session, baseMessage);
					instance.updateDownSuccess(message, downImagePathType);
					if (listener != null) {
						listener.onGetImgSuccess(finalFilepath, downImagePathType);
                    }
				} else {
					LogObvalin.d(TAG, "downCEImage response is empty");
					message.downloadstatus = 0;
					instance.updateDownFailed(message, downImagePathType);
					if (listener != null) {
						listener.onGetImgFailure(downImagePathType);
                    }
				}
            }

			@Override
        public void onFailure(int errorCode) {
            // A transport failure clears the running flag and reports failure with the requested
            // type; the listener is optional.
            LogObvalin.e(TAG, "downCEImage onFailure =  " + errorCode);

				message.downloadstatus = 0;

				instance.updateDownFailed(message, downImagePathType);
				if (listener != null) {
					listener.onGetImgFailure(downImagePathType);
                }
			}
		});
	}


	/***
	 *
	 * 下载表情等图片
	 * @param session  会话消息
	 * @param message 表情消息 实体
	 * @param downImagePathType 下载图片类型
	 */
	public void downVemoticon(final RFSessionBase session, final RFVemoticonMessage message,
			final int downImagePathType, final ImageDownloadListener listener) {

		// Animated stickers go into the shared expression folder, named by their eid without an
		// extension, so every sticker with the same eid shares one file.
		File saveFile = StorageUtils.getRFSaveFile(
                mContext, "expression", "/PrinofenX/PrinofenX/images/");
        if (saveFile == null) {
            return;
        }

        // downloadstatus 1 marks the fetch as running; every callback path resets it to 0.
        message.downloadstatus = 1;
        // 本地文件存储路径
        String filePath = saveFile.getAbsolutePath()
                + "/" + message.eid;

        // 下载地址
        String imgurl = message.imgdownloadurl;

        LogObvalin.d(TAG, "downVemoticon msg.imgdownloadurl =  " + imgurl);
        RFHttpClient httpClient = RFHttpClient.getInstance();
        RFHttpRequest downImageRequest = httpClient.newRequest(
                RFHttpMethod.getByteArray, imgurl, RFHttpRequest.RequestModule.msg);
        // The same headers as downCEImage are sent: no cache and any accepted content type.
        downImageRequest.addHeader("Cache-Control", "no-cache");
        downImageRequest.addHeader("accept", "*/*");
        final RFSessionMgr instance = RFSessionMgr.getInstance();
        final String finalFilepath = filePath;
        httpClient.sendRequest(downImageRequest, new IHttpCallBack<ByteBuffer>() {

            @Override
            public void onSuccess(int httpReponse, Map<String, String> arg2, ByteBuffer arg3) {

                LogObvalin.d(TAG, "downVemoticon response.length =  " + arg3.array()
                        .length + "statusCode = " + httpReponse);

                message.downloadstatus = 0;
				byte[] downData = arg3.array();
				LogObvalin.d(TAG, "downVemoticon bytes.length =  " + downData.length);
				// Only status 200 with a non-empty body is saved; the type is then detected from
				// the file content, because the name has no extension.
				if (httpReponse == 200 && downData != null && downData.length >= 1) {
                    // 保存到文件
					FileUtil.saveByteToFile(new File(finalFilepath), downData);
                    message.imgpath = finalFilepath;
                    // 更新会话消息并刷新会话界面
					if (BitmapUtils.isGif(filePath)) {
						message.imgType = "image/gif";
					} else {
						message.imgType = "image/jpg";
                    }
                    // The sticker message itself is persisted, since there is no separate parent
                    // message here.
                    instance.updateMsgBobyToDB(session, message);
                    instance.updateDownSuccess(message, downImagePathType);
                    if (listener != null) {
                        listener.onGetImgSuccess(finalFilepath, downImagePathType);
                    }
                } else {
                    LogObvalin.d(TAG, "downVemoticon response is empty");
                    message.downloadstatus = 0;
                    instance.updateDownFailed(message, downImagePathType);
                    if (listener != null) {
                        listener.onGetImgFailure(downImagePathType);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // A transport failure clears the flag and reports failure with the requested type
                // to the session manager and, when present, the listener.
                LogObvalin.e(TAG, "downVemoticon onFailure =  " + errorCode);

                message.downloadstatus = 0;

                instance.updateDownFailed(message, downImagePathType);
                if (listener != null) {
                    listener.onGetImgFailure(downImagePathType);
                }
            }
        });
    }
    /**
     * 图片文件下载回调监听器
     */
    public interface ImageDownloadListener {
        /**
         * Receives the saved file path together with the type code the download used.
         */
        public void onGetImgSuccess(String filePath, int downImagePathType);

        /**
         * Receives the type code of the download that failed; no error detail is passed.
         */
        public void onGetImgFailure(int downImagePathType) ;
    }

}
