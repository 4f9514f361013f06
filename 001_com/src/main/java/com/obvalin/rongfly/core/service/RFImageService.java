/*
 * Prepares picked images for sending, passes picked videos on, and can decode a QR code from an
 * image, reporting each outcome by broadcast. onStartCommand copies the request extras into
 * fields. It then starts a SaveImageTask for a non-empty image list or broadcasts the video list
 * at once, and starts a ParseQrCodeTask when QR parsing is asked for. The pendingTasks counter is
 * raised in onStartCommand and lowered by each task's onPostExecute through stopMe, which keeps
 * the service running until every started task has finished. Stored image files go under a
 * per-phone folder, in subfolders named from the file's MD5 digest.
 */
package com.obvalin.rongfly.core.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.qrcode.ParseQRCodeUtils;

import java.io.File;
import java.util.ArrayList;

public class RFImageService extends Service
{

	/**
	 * Source image paths of the latest start request; SaveImageTask takes its own reference when
	 * it is created.
	 */
	private ArrayList<String> images;

	private ArrayList<Attachment> videos;

	/**
	 * Chooses the result action: 0 gives PROCESS_IMAGE_ACTION, 3 gives PROCESS_IMAGE_ACTION_LAST,
	 * and any other value gives PROCESS_IMAGE_ACTION1. It is 0 when the extra is absent.
	 */
	public int type;

	/**
	 * Requests a kept copy of the original for regular images. GIFs ignore it, and long images
	 * force it to true.
	 */
	private boolean isSrc;

	/**
	 * When true, non-GIF images also get a thumbnail file and, for long images, a cropped file.
	 */
	private boolean isOutThumb;

	/**
	 * Account phone number, used as the per-account folder name; it is 0 when the extra is absent.
	 */
	private long phone;

	/**
	 * Reset by every start request, so the time a task logs is measured from the latest request,
	 * not its own.
	 */
	private long startTime;

	/**
	 * Count of tasks started but not yet finished. It is only changed in onStartCommand and
	 * onPostExecute, which both run on the main thread.
	 */
	private int pendingTasks;

	public static final String PROCESS_IMAGE_ACTION = "com.obvalin.rongfly.image.action";

	public static final String PROCESS_IMAGE_ACTION1 = "com.obvalin.rongfly.image.action_other";

	public static final String PROCESS_IMAGE_ACTION_LAST = "com.obvalin.rongfly.image.action_last";
	private static final String TAG = "RFImageService";
		
	private boolean isParseQrCode = false;
	public static final String PROCESS_PARSEIMAGE_ACTION = "com.obvalin.rongfly.image.parse_qrcode"; //识别二维码动作
	private String qrImgPath;  //识别二维码的地址
	private String qrImgCompressPath; //二维码压缩地址

	/**
	 * Returning null means clients cannot bind; the service is used only through start requests.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		startTime = System.currentTimeMillis();
		LogObvalin.d(TAG, "onStartCommand  start");

		// The intent is used without a null check; START_NOT_STICKY, returned below, keeps the
		// system from restarting the service with a null intent.
		images = (ArrayList<String>) intent.getSerializableExtra("Extra_Select_Image_Uri_List");
		videos = (ArrayList<Attachment>) intent.getSerializableExtra("Extra_Select_Video_Uri_List");
		
		type = intent.getIntExtra("Extra_Select_Image_Brocast_Type", 0);
		isSrc = intent.getBooleanExtra("Extra_Select_Image_IsOrigin", false);
		isOutThumb = intent.getBooleanExtra("Extra_Select_Image_IsOutThumb", false);
		phone = intent.getLongExtra("Extra_Select_Image_Account_Phone", 0);

		isParseQrCode = intent.getBooleanExtra("Extra_Parse_QRCode_Brocast_Type", false);
		
		// Images take priority: with a non-empty image list, the videos go out with the image
		// results in one broadcast. A non-null but empty video list is still broadcast here.
		if(null != images && images.size() > 0)
		{
			pendingTasks++;
			new SaveImageTask().execute();
		}
		else if (videos != null)
		{
			Intent intent2;
			if (type == 0)
			{
				intent2 = new Intent(PROCESS_IMAGE_ACTION);
			}
			else if (type == 3)
			{
				intent2 = new Intent(PROCESS_IMAGE_ACTION_LAST);
			}
			else
			{
				intent2 = new Intent(PROCESS_IMAGE_ACTION1);
			}
			intent2.putExtra("result_video_list", videos);
			sendBroadcast(intent2);
		}
		//识别二维码
		if(isParseQrCode){
			qrImgPath=intent.getStringExtra("Extra_Parse_QRCode_ImagePath");
			qrImgCompressPath=intent.getStringExtra("Extra_Parse_QRCode_ImageCompressPath");
			LogObvalin.e("qr","要长按识别的图片路径:"+qrImgPath);
			pendingTasks++;
			new ParseQrCodeTask(qrImgCompressPath,qrImgPath).execute();
		}
		// Because pendingTasks carries over between requests, a video-only request stops the
		// service here only if no earlier task is still running.
		if (pendingTasks == 0)
		{
			stopSelf();
		}
		
		return START_NOT_STICKY;
	}

	/**
	 * Copies or compresses each image into the per-phone folder and builds one Attachment per
	 * image, in the order of the list.
	 */
	class SaveImageTask extends AsyncTask<Void, Void, Object>
	{
		// Request values captured when the task is created, so a later start request does not change them.
		private final ArrayList<String> images = RFImageService.this.images;
		private final ArrayList<Attachment> videos = RFImageService.this.videos;
		private final int type = RFImageService.this.type;
		private final boolean isSrc = RFImageService.this.isSrc;
		private final boolean isOutThumb = RFImageService.this.isOutThumb;
		private final long phone = RFImageService.this.phone;

		public SaveImageTask()
		{
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@SuppressWarnings("unused")
		@Override
		protected Object doInBackground(Void... params)
		{
			ArrayList<Attachment> compressImage = new ArrayList<Attachment>();

			// A null folder makes the task return null, which onPostExecute turns into a toast
			// instead of a broadcast.
			File phoneRF = StorageUtils.getRFSaveFileByPhone(getApplicationContext(), "uploadimages",
			        "/PrinofenX/PrinofenX/images/", phone + "");

			if (phoneRF == null)
			{
				return null;
			}

			for (int i = 0; i < images.size(); i++)
			{
			    Attachment attachment = new Attachment();
			    boolean imgSrc = isSrc;
                String imageUri = images.get(i);
                // A bounds-only decode reads the width and height without loading the pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUri, options);
                int actualWidth = options.outWidth;
                int actualHeight = options.outHeight;
                options.requestCancelDecode();

                // Width over height. For example, 1000x4000 gives 0.25, below 1/3, and 3000x900
                // gives 3.33, above 3; both count as long images.
                float ratio = (float) actualWidth / (float) actualHeight;

                File file = new File(imageUri);
                // The first two and next two digest characters form a two-level folder, so a
                // digest starting "ab12" is stored under phoneRF/ab/12. The same content picked
                // from another path maps to the same files, so the isExists checks below reuse
                // earlier results.
                String md5Name = MD5Util.getMD5(file);
                long length = file.length();
                String first = md5Name.substring(0, 2);
                String second = md5Name.substring(2, 4);
                String fileA = phoneRF.getAbsolutePath() + "/" + first + "/" + second;

                File connFile = new File(fileA);

                if (connFile != null && !connFile.exists())
                {
                    connFile.mkdirs();
                }                
                
                boolean isGif = BitmapUtils.isGif(imageUri);
                LogObvalin.d(TAG, "压缩图片 start" + " length = " + length + " actualWidth = " + actualWidth + " actualHeight =" + actualHeight);
                if (isGif)
                {
                	// imgSrc is reset for each image, so setting it here, or to true for long
                	// images below, affects only this image.
                	imgSrc = false;
                	String srcPath = connFile.getAbsolutePath() + "/" + "src_" + md5Name + ".gif";
					BitmapUtils.copyFile(imageUri, srcPath);
                	attachment.localType = 4;
                	attachment.type = 4;
                	attachment.localAttachmentUri = srcPath;
                	attachment.localCompressUri = srcPath;
                    attachment.sendImgType = 2; // gif图
                    LogObvalin.d(TAG, "发送Gif图片" + " sendImgType = " + attachment.sendImgType);
                }
                else
                {
                    // Non-GIF images are sorted first by file size, then by shape.
                    attachment.localType = 1;
                    attachment.type = 1;
                    // This branch leaves imgSrc alone, so quality still follows isSrc even though
                    // the stored file is the original.
                    if (length <= 102400L)
                    {
                        // 100KB以内：压缩图、原图都是 原图。
                        File dest = new File(connFile, "src_" + md5Name + ".jpg");
                        BitmapUtils.copyFile(imageUri, dest.getAbsolutePath());
                        attachment.localAttachmentUri = dest.getAbsolutePath();
                        attachment.localCompressUri = dest.getAbsolutePath();
                        attachment.sendImgType = 4; // 超小图原图
                        LogObvalin.d(TAG, "发送超小图" + " sendImgType = " + attachment.sendImgType);

                    }
                    else if (ratio > 3 || ratio < (float) 1 / 3) // 超长图 >100kb
                    {
                        // 处理原图
                    	imgSrc = true;
                        File src = new File(connFile, "src_" + md5Name + ".jpg");
                        BitmapUtils.copyFile(imageUri, src.getAbsolutePath());
                        attachment.localAttachmentUri = src.getAbsolutePath();
                        // 处理压缩图
                        File compress = new File(connFile, "compress_" + md5Name + ".jpg");
                        // The compressed file is made only if it is not already there, while the
                        // original copy is written again each time.
                        if (!FileUtil.isExists(compress.getAbsolutePath()))
                        {
                            BitmapUtils.compressPicture(imageUri, compress.getAbsolutePath(), false);
                        }
                        attachment.localCompressUri = compress.getAbsolutePath();
                        attachment.sendImgType = 3; // 超长超宽图
                        LogObvalin.d(TAG, "发送 超长超宽图" + " sendImgType = " + attachment.sendImgType);
                    }
                    else
                    {   
                        File compress = new File(connFile, "compress_" + md5Name + ".jpg");
                        if (!FileUtil.isExists(compress.getAbsolutePath()))
                        {
                            // 宽、高均小于等于1280时进行质量压缩，否则按统一规格(宽、高)缩放压缩。
                            if (Math.max(actualWidth, actualHeight) <= 1280)
                            {
                                LogObvalin.d(TAG, "单张图片 > 100KB，且宽、高均小于等于 800，进行 70% 的压缩");
                                BitmapUtils.postCompress(file, null, compress);
                            }
                            else
                            {
                                LogObvalin.d(TAG, "单张图片 > 100KB，以宽、高中较长边为800进行缩放，进行 70% 的压缩");
                                BitmapUtils.compressPicture(imageUri, compress.getAbsolutePath(), false);
                            }
                        }
                        attachment.localCompressUri = compress.getAbsolutePath();
                        attachment.sendImgType = 1; // 常规图
                        // Here imgSrc still equals the request's isSrc, because only the GIF and
                        // long-image branches change it.
                        if (imgSrc)
                        {
                            // 处理原图
                            File src = new File(connFile, "src_" + md5Name + ".jpg");
                            BitmapUtils.copyFile(imageUri, src.getAbsolutePath());
                            attachment.localAttachmentUri = src.getAbsolutePath();

                        }
                        else
                        {
                            // 不处理原图
                            attachment.localAttachmentUri = compress.getAbsolutePath();
                        }
                        LogObvalin.d(TAG, "发送 常规图" + " sendImgType = " + attachment.sendImgType);
                    }


                    // The thumbnail name depends only on the digest, so an existing thumbnail is
                    // reused instead of being made again.
                    if (!isGif && isOutThumb)
                    {
                        // 处理缩略图
                        File thumb = new File(connFile, "thumb_" + md5Name + ".jpg");
                        // For long images, the thumbnail is made from the cropped file when one
                        // exists. If cropping left no file, it is made from the source image.
                        if (ratio > 3 || ratio < (float) 1 / 3) // 超长图
                        {
                            // 截取图片
                            LogObvalin.d(TAG, "超长图 截取图片");
                            File crop = new File(connFile, "crop_" + md5Name + ".jpg");
                            if (!FileUtil.isExists(crop.getAbsolutePath()))
                            {
                                BitmapUtils.getCropImage(imageUri, crop.getAbsolutePath());
                            }

                            attachment.localCropUri = crop.getAbsolutePath();
                            LogObvalin.d(TAG, "超长图 截取图片 attachment.localCropUri = " + attachment.localCropUri);
                            // 压缩缩略图
                            if (!FileUtil.isExists(thumb.getAbsolutePath()))
                            {
                                if (FileUtil.isExists(crop.getAbsolutePath()))
                                {
                                    BitmapUtils.compressPicture(crop.getAbsolutePath(), thumb.getAbsolutePath(), true);
                                }
                                else
                                {// 截图图片失败
                                    BitmapUtils.compressPicture(imageUri, thumb.getAbsolutePath(), true);
                                }
                            }
                        }
                        else
                        {
                            if (!FileUtil.isExists(thumb.getAbsolutePath()))
                            {
                                BitmapUtils.compressPicture(imageUri, thumb.getAbsolutePath(), true);
                            }
                       }
                        attachment.localThumbUri = thumb.getAbsolutePath();
                    }

                }

                // hdImageUri always keeps the caller's source path, whatever copies were made.
                attachment.hdImageUri = imageUri;
				// quality reflects imgSrc after the branch above, so GIFs always get 0 and long
				// images always get 1.
				attachment.quality = imgSrc ? 1 : 0;
				// The rotation is read from the stored attachment file, not from the source.
				int degree = BitmapUtils.readPicDegree(attachment.localAttachmentUri);

                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inJustDecodeBounds = true;
                // Dimensions are taken from the stored attachment file, not the source, and are
                // swapped when the reported rotation is 90, 270 or 360.
                BitmapFactory.decodeFile(attachment.localAttachmentUri, options2);

                // For example, a stored 4000x3000 file with degree 90 gives width 3000 and height
                // 4000.
                if (degree == 90 || degree == 270 || degree == 360)
                {
                    attachment.width = options2.outHeight;
                    attachment.height = options2.outWidth;
                }
                else
                {
                    attachment.width = options2.outWidth;
                    attachment.height = options2.outHeight;
                }
                options2.requestCancelDecode();

				compressImage.add(attachment);
            }
            
            return compressImage;
		}

		/**
		 * Runs on the main thread. The task calls stopMe() whether or not the broadcast was sent.
		 */
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			if (null != result)
			{
				ArrayList<Attachment> compressImage = (ArrayList<Attachment>) result;
				Intent intent = null;

				// Uses the same type-to-action mapping as onStartCommand, but with the type
				// captured when the task was created.
				if (type == 0)
				{
					intent = new Intent(PROCESS_IMAGE_ACTION);
				}
				else if (type == 3)
				{
					intent = new Intent(PROCESS_IMAGE_ACTION_LAST);
				}
				else
				{
					intent = new Intent(PROCESS_IMAGE_ACTION1);
				}
				intent.putExtra("compross_result_list", compressImage);
				// The video list captured at creation goes along with the images when one was
				// given.
				if (videos != null)
				{
					intent.putExtra("result_video_list", videos);
				}
				sendBroadcast(intent);
			}
			else
			{
				// Reached only when the per-phone folder could not be had.
				RFCoreUtils.getUiMgr().showShortToast(getApplicationContext(), "sd卡不能用");
			}
			LogObvalin.d(TAG, "onStartCommand  end ," + "consume = " + (System.currentTimeMillis() - startTime));
			stopMe();
		}

	}
	/**
	 * Lowers the count once per finished task. With two tasks, the first takes it from 2 to 1 and
	 * the service keeps running; the second takes it to 0 and the service stops.
	 */
	private void stopMe()
	{
		// Stops the service only once no task from any start request is still in progress.
		if (--pendingTasks <= 0)
		{
			stopSelf();
		}
	}	
	/**
	 * Decodes a QR code from imgPath in the background and broadcasts PROCESS_PARSEIMAGE_ACTION
	 * with the text or a failure flag.
	 */
	class ParseQrCodeTask extends AsyncTask<Void, Void, Object>{
		private String imgPath;
		private String compressPath;
		
		public ParseQrCodeTask(String compressPath,String imgPath){
			this.imgPath=imgPath;
			this.compressPath=compressPath;
		}
		@Override
		protected Object doInBackground(Void... params) {
			//解析二维码
			return ParseQRCodeUtils.parseQRcodeBitmap(imgPath);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// A null result is treated as a failed decode.
			com.google.zxing.Result r=(com.google.zxing.Result) result;
			Intent intent=new Intent(PROCESS_PARSEIMAGE_ACTION);
			// When the decoded text is empty, the broadcast carries neither the result nor the
			// failure extra.
			if(null!=r){
				String qr=r.getText();
				if(!TextUtils.isEmpty(qr))
				intent.putExtra("Extra_Parse_QRCode_Brocast_Result", qr);
			}else{
				intent.putExtra("Extra_Parse_QRCode_Brocast_Faliure", true);
				LogObvalin.e("qr","识别失败");
			}
			// The broadcast is always sent and stopMe always runs, whether or not a code was
			// found.
			sendBroadcast(intent);
			stopMe();
		}
		
	}
}
