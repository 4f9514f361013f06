/*
 * Shows the signed-in user's profile and lets the user replace the avatar. On creation it
 * registers a broadcast receiver and reads cached identity values from Preferences. It then
 * requests the profile using the encrypted account, passport and user id. The reply is decrypted
 * in place, shown in the text views and written back to Preferences. Tapping the avatar opens a
 * dialog whose items start the camera (request 1) or the gallery (request 3); both results go to
 * the crop screen (request 2), whose output is decoded, written to a new file and uploaded as
 * multipart.
 */
package com.cylalix.activity.usercenter;

import com.cylalix.control.content.JumpUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.usercenter.gallery.CropImage;
import com.cylalix.bean.DialogItem;
import com.cylalix.bean.req.GetUserInfo;
import com.cylalix.bean.req.SetUserLogoReq;
import com.cylalix.bean.resp.ResultSchema;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.manager.UserInfoManager;
import com.cylalix.manager.AvatarUploadManager;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;
import com.cylalix.db.dao.CityDao;
import com.cylalix.util.ResultUtil;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.views.WebImageView;
import com.cylalix.util.ShareDialogUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;
import com.cylalix.wicity.core.BitmapUtil;
import com.cylalix.wicity.core.StorageUtil;
import com.cylalix.wicity.core.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 功能：用户信息查看。
 */
public class UserInfoQueryActivity extends BaseActivity implements OnClickListener {

	/** 性别选择数组 */
	private String[] sexNames;
	/** 用户名 */
	private TextView nickNameView;
	/** 邮箱 */
	private TextView emailView;
	/** 号码 */
	private TextView phoneView;

	private TextView sexView;

	private TextView birthdayView;
	/** 地址 */
	private TextView cityNameView;

	/**
	 * Avatar view: initViews loads it from the cached logo URL, and a successful upload replaces
	 * it with avatarBitmap.
	 */
	private WebImageView userImage;
	/** 用户信息对象 */
	private UserInfo userInfo;

	/**
	 * Cached identity values from Preferences. account takes the first non-empty of username,
	 * mobile number and mail, and stays null if all three are empty.
	 */
	private String username, mobnum, passportId, usessionId, mail, account,
			userLogoUrl;

	/**
	 * City name resolved from the profile's area code. It is kept between loads, so an empty area
	 * code leaves any earlier name in place.
	 */
	private String areaName;

	// 拍照，从相册选择照片参数
	private Uri imageUri;

	private UserInfoQueryActivity self;

	// 对话框所需参数
	private List<DialogItem> dialogItems = new ArrayList<DialogItem>();

	/**
	 * File the camera writes into; takePhoto sets it, and onActivityResult reads it when request 1
	 * returns.
	 */
	private File photoFile = null;
	/**
	 * Decoded crop result. handleCropResult sets it before upload, and it is shown in userImage
	 * only after the server accepts the upload.
	 */
	private Bitmap avatarBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		View view = findViewById(com.sina.weibo.R.id.title_layout);
		view.setBackgroundResource(R.color.white);
		self = this;
		// The receiver is registered before initViews, which may finish the activity, so the
		// unregister in onDestroy has a matching registration.
		registerUserInfoReceiver();
		initViews();
		// Runs even when initViews has just finished the activity for a logged-out user.
		loadUserInfo();
		((ThemeLinearLayout) findViewById(R.id.userinfoquery_layout))
				.setLongClickable(true);
	}

	private void initViews() {
		// The is_login flag chooses between redirecting to login and wiring the views; on the
		// redirect path every view field stays null.
		if (!Preferences.getInstance().getBoolean("is_login", false)) {
			showToast(getString(R.string.please_login));
			startActivity(new Intent(getApplicationContext(), WicityLoginActivity.class));
			finish();
		} else {
			nickNameView = (TextView) findViewById(R.id.nick_name);
			emailView = (TextView) findViewById(R.id.email);
			phoneView = (TextView) findViewById(R.id.phone);
			sexView = (TextView) findViewById(R.id.sex);
			birthdayView = (TextView) findViewById(R.id.birthday);
			cityNameView = (TextView) findViewById(R.id.city_name);
			userImage = (WebImageView) this.findViewById(R.id.user_image);
			userImage.setOnClickListener(this);

			username = Preferences.getInstance().getString("username", "");
			mobnum = Preferences.getInstance().getString("mobnum", "");
			mail = Preferences.getInstance().getString("mail", "");
			passportId = Preferences.getInstance().getString("passportid",
					"");
			usessionId = Preferences.getInstance().getString("usessionid",
					"");
			userLogoUrl = Preferences.getInstance().getString(
					"userlogourl", "");

			// Priority is username, then mobile number, then mail; for example an empty username
			// with a stored mobile number selects the mobile number.
			if (!"".equals(username)) {
				account = username;
			} else if (!"".equals(mobnum)) {
				account = mobnum;
			} else if (!"".equals(mail)) {
				account = mail;
			}

			if (!AppUtil.isEmpty(userLogoUrl)) {
				userImage.setUserURLAsync(userLogoUrl, true);
			}
			// Dialog items are only built on the logged-in path, so the avatar dialog has entries
			// only here.
			initDialogItems();
		}
	}

	private void initDialogItems() {
		// Four entries in display order: title, camera, album and cancel; only the camera and
		// album entries override onClick.
		dialogItems.add(new DialogItem(R.string.take_title,
				R.layout.custom_dialog_title));
		dialogItems.add(new DialogItem(R.string.photo_take,
				R.layout.custom_dialog_normal) {

			@Override
			public void onClick() {
				takePhoto();
			}
		});
		dialogItems.add(new DialogItem(R.string.photo_album,
				R.layout.custom_dialog_normal) {

			@Override
			public void onClick() {
				pickImage();
			}
		});
		dialogItems.add(new DialogItem(R.string.cancle_title,
				R.layout.custom_dialog_cancel));
	}

	protected void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// Request code 3 is matched in onActivityResult, which passes the picked Uri on to
		// cropping.
		startActivityForResult(intent, 3);
	}

	protected void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is created before launch so the camera can write into it through EXTRA_OUTPUT.
		photoFile = createPhotoFile();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 1);
	}

	/**
	 * Creates an empty JPEG file under wicity/images in the storage directory, making folders as
	 * needed. Returns null when there is no storage directory. If createNewFile throws, it shows a
	 * toast and still returns the File object.
	 */
	private File createPhotoFile() {
		File photoDir = StorageUtil.getStorageDir();
		File photoFile = null;
		if (photoDir != null) {
			File dirFile = new File(photoDir, "wicity/images");
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			photoFile = new File(dirFile, generatePhotoFileName());
			try {
				photoFile.createNewFile();
			} catch (IOException e) {
				showToast(getResources().getString(R.string.maketext_update_pic));
			}
		}
		return photoFile;
	}

	/**
	 * Formats the current time behind a quoted literal, giving AVATAR_ then yyyyMMdd_HHmmss then
	 * .jpg. Two calls within the same second give the same name, and createNewFile then leaves the
	 * existing file as is.
	 */
	private String generatePhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'AVATAR'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets a flag shared through AppUtil on every resume.
		AppUtil.resumeFlag = true;
	}

	/**
	 * 功能：加载用户信息。
	 */
	private void loadUserInfo() {
		// Loaded here because parseUserInfoSchema indexes this array with the numeric sex code
		// from the reply.
		sexNames = getResources().getStringArray(R.array.sexs);

		// Account, passport id and user id are encrypted with CipherHelper before sending; the
		// ticket and version code are sent as stored.
		GetUserInfo getUserInfo = new GetUserInfo(
				CipherHelper.getInstance().encrypt(account),
				CipherHelper.getInstance().encrypt(passportId));
		getUserInfo.setUserid(CipherHelper.getInstance().encrypt(
				Preferences.getInstance().getString("user_id", "")));
		getUserInfo.setVersioncode(AppUtil.getVersionCode(this));
		getUserInfo.setTgcTicket(Preferences.getInstance().getString(
				"tgc_ticket", ""));
		UserInfoManager getUserInfoTask = new UserInfoManager(self);
		getUserInfoTask.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object object) {
				// The manager has already parsed the reply into a UserInfoSchema before this
				// callback runs.
				parseUserInfoSchema((UserInfoSchema) object);
			}

			@Override
			public void onLoadStart() {
				showLoading();
			}

			@Override
			public void onLoadError(String errorInfo) {
				hideLoading();
				showToast(errorInfo);
			}

			@Override
			public void onLoadEnd() {

			}

			// Hides the loader. On success it decrypts, shows and caches the profile. Otherwise it
			// shows the mapped result message, or the server's resultdesc when that message is
			// empty. Any exception while handling a success, such as a non-numeric sex code, ends
			// in the network-error toast.
			public void parseUserInfoSchema(UserInfoSchema userInfoSchema) {
				hideLoading();
				if (userInfoSchema != null) {
					String resultDesc = ResultUtil.getResultMessage(userInfoSchema
							.getResult());
					try {
						if (ResultUtil.isSuccess(userInfoSchema.getResult())) {
							userInfo = userInfoSchema.getUserInfo();
							// Fields arrive encrypted and must be decrypted before they are shown
							// or cached.
							convertUserInfoFields(userInfo);
							String username = userInfo.getUsername();
							String mail = userInfo.getMail();
							String mobnum = userInfo.getMobnum();
							if (username != null) {
								nickNameView.setText(username);
							}
							if (mail != null) {
								emailView.setText(mail);
							}
							String sex = userInfo.getSex();
							if (sex != null && !"".equals(sex)) {
								// The sex string is used as an array index: "1" selects
								// sexNames[1]. A value outside the array throws, and the catch
								// below turns that into a toast.
								sexView.setText(sexNames[Integer
										.parseInt(sex)]);
							}
							String birth = userInfo.getBirthday();
							birthdayView.setText(AppUtil.formatDate(birth));

							String areacode = userInfo.getAreacode();
							if (!AppUtil.isEmpty(areacode)) {
								// The city name is looked up from the local CityDao data, not
								// taken from the reply.
								areaName = CityDao.getCityName(UserInfoQueryActivity.this, areacode);
							}

							if (AppUtil.isEmpty(areaName)) {
								areaName = "";
							}
							phoneView.setText(""
									+ userInfo.getMobnum());
							cityNameView.setText(areaName);
							userInfo.setAreaName(areaName);
							// Decrypted values replace the cached ones, so the next initViews
							// picks the account from fresh data.
							Preferences.getInstance().putString("username",
									username);
							Preferences.getInstance().putString("mobnum", mobnum);
							Preferences.getInstance().putString("mail", mail);
							Preferences.getInstance().putString("sex", sex);
							Preferences.getInstance().putString("birthday",
									birth);
							Preferences.getInstance().putString("areacode", areacode);
							JumpUtils.sso(UserInfoQueryActivity.this);
						} else {
							if (resultDesc != null
									&& !StringUtil.isEmpty(resultDesc)) {
								showToast(resultDesc);
							} else {
								showToast(userInfoSchema.getResultdesc());
							}
						}
					} catch (Exception e) {
						showToast(getString(R.string.net_error));
					}
				} else {
					showToast(getString(R.string.net_error));
				}
			}
		});
		// The method name and code are sent with the serialized request; the listener above
		// receives the parsed reply.
		getUserInfoTask.startLoad(
				"https://api.service.example/AppClientServer/service/rpc", "getuserinforeq",
				"20040", getUserInfo.getMessageStr());
	}

	/**
	 * Decrypts each listed field in place with CipherHelper. Fields not listed here, such as
	 * areacode, stay as received.
	 */
	private void convertUserInfoFields(UserInfo userInfo) {
		userInfo.setUsername(CipherHelper.getInstance().decrypt(
				userInfo.getUsername()));
		userInfo.setMail(CipherHelper.getInstance().decrypt(
				userInfo.getMail()));
		userInfo.setMobnum(CipherHelper.getInstance().decrypt(
				userInfo.getMobnum()));
		userInfo.setSex(CipherHelper.getInstance().decrypt(userInfo.getSex()));
		userInfo.setBirthday(CipherHelper.getInstance().decrypt(
				userInfo.getBirthday()));
		userInfo.setUserID(CipherHelper.getInstance().decrypt(
				userInfo.getUserID()));
		userInfo.setUserclass(CipherHelper.getInstance().decrypt(
				userInfo.getUserclass()));
	}

	private void showLoading() {
		AppUtil.showLoading(UserInfoQueryActivity.this);
	}

	private void hideLoading() {
		AppUtil.hideLoading();
	}

	public void showToast(String str) {
		ToastUtil.showShortToast(str);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver added in onCreate.
		unregisterUserInfoReceiver();
	}

	/** 广播接受者，信息返回成功后，更新UI */
	private final BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each bind action replaces userInfo with the broadcast extra only when a profile is
			// already loaded, so bind broadcasts before the first load are dropped. The username
			// and email branches also refresh their view.
			if ("com.cylalix.wicity.china.wicity_userinfo_bindusername"
					.equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent
							.getSerializableExtra("userInfo");
					nickNameView.setText(userInfo.getUsername());
				}
			} else if ("com.cylalix.wicity.china.wicity_userinfo_bindemail"
					.equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent
							.getSerializableExtra("userInfo");
					emailView.setText(userInfo.getMail());
				}
			} else if ("com.cylalix.wicity.china.wicity_userinfo_bindephone"
					.equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent
							.getSerializableExtra("userInfo");
				}
			} else if ("com.cylalix.wicity.china.wicity_cancle_account"
					.equals(intent.getAction())) {
				// Account cancellation closes this page.
				finish();
			}
		}

	};

	/** 注册用户信息广播 */
	private void registerUserInfoReceiver() {
		IntentFilter updateUserInfoIF = new IntentFilter();
		updateUserInfoIF
				.addAction("com.cylalix.wicity.china.wicity_userinfo_bindusername");
		updateUserInfoIF
				.addAction("com.cylalix.wicity.china.wicity_userinfo_bindemail");
		updateUserInfoIF
				.addAction("com.cylalix.wicity.china.wicity_userinfo_bindephone");
		updateUserInfoIF
				.addAction("com.cylalix.wicity.china.wicity_cancle_account");
		updateUserInfoIF
				.addAction("com.cylalix.wicity.china.wicity_userinfo_chageavatar");
		// With this broadcast permission, only senders holding it can deliver to the receiver.
		registerReceiver(userInfoReceiver, updateUserInfoIF,
				getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
	}

	/** 取消广播 */
	private void unregisterUserInfoReceiver() {
		if (userInfoReceiver != null) {
			unregisterReceiver(userInfoReceiver);
		}
	}

	/**
	 * 打开修改个人信息界面
	 */
	private void openModifyPage() {
		// The edit page needs the loaded profile, so taps before the load finishes only show a
		// tip.
		if (userInfo == null) {
			showToast(getString(R.string.user_info_modify_tip));
		} else {
			Intent intent = new Intent();
			intent.setClass(self, UserInfoModifyActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.user_image:
			// Opens the camera/album dialog built in initDialogItems.
			ShareDialogUtil.showItemDialog(self, dialogItems,
					R.style.CustomDialogNew);
			break;

		case R.id.rl_nickname:
			// Taps before the profile loads are ignored here, without a toast.
			if (userInfo != null) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						UserInfoBindingUsernameActivity.class);
				intent.putExtra("userInfo", userInfo);
				startActivity(intent);
			}
			break;
		// The sex, birthday and city rows all open the same modify page.
		case R.id.rl_sex:
			openModifyPage();
			break;
		case R.id.rl_birth:
			openModifyPage();
			break;
		case R.id.rl_city:
			openModifyPage();
			break;
		default:
		}

	}

	/**
	 * 获取裁剪后的图像
	 */
	private void handleCropResult(Intent picdata) {
		// The crop screen hands back its result Uri as the intent's action string, which is parsed
		// here. Decoding, saving and uploading then follow, and any exception ends in a
		// crop-failure toast.
		if (!AppUtil.isEmpty(picdata)) {
			try {
				imageUri = Uri.parse(picdata.getAction().toString());
				if (!AppUtil.isEmpty(imageUri)) {
					avatarBitmap = decodeBitmapFromUri(imageUri);
					saveAvatar(avatarBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(getString(R.string.maketext_crop_pic));
			}
		}
	}

	private Bitmap decodeBitmapFromUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			// BitmapFactory returns null for undecodable data; an unopenable Uri is logged, and
			// the method also returns null.
			InputStream is = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 保存头像到手机目录上
	 */
	private void saveAvatar(Bitmap bitmap) {
		try {
			// A fresh timestamped file receives the cropped bitmap. A null file means there is no
			// storage, and the method stops before upload. Any exception shows a toast and closes
			// the activity.
			File photo = createPhotoFile();
			if (AppUtil.isEmpty(photo)) {
				showToast(getResources().getString(R.string.maketext_sdk_not));
			} else {
				byte[] datas = BitmapUtil.toByteArray(bitmap);
				writeBytesToFile(photo, datas);
				uploadAvatar(photo);
			}
		} catch (Exception e) {
			showToast(getString(R.string.maketext_create_file));
			finish();
		}
	}

	/**
	 * 上传头像
	 */
	private void uploadAvatar(File photo) throws UnsupportedEncodingException {
		// The listener hides the loader in both the error and result paths; onLoadStart shows it.
		AvatarUploadManager uploadAvatarTask = new AvatarUploadManager(self);
		uploadAvatarTask.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object object) {
				handleAvatarResult((ResultSchema) object);
			}

			@Override
			public void onLoadStart() {
				Context context = UserInfoQueryActivity.this;
				AppUtil.showLoading(context);
			}

			@Override
			public void onLoadError(String errorInfo) {
				AppUtil.hideLoading();
				if (!TextUtils.isEmpty(errorInfo)) {
					showToast(errorInfo);
				}
			}

			@Override
			public void onLoadEnd() {

			}

			public void handleAvatarResult(ResultSchema schema) {
				AppUtil.hideLoading();
				if (schema != null) {
					if (ResultUtil.isSuccess(schema.getResult())) {
						// avatarBitmap was set in handleCropResult before the upload started. The
						// new logo URL is cached and announced by broadcast.
						userImage.setImageBitmap(avatarBitmap);
						Preferences.getInstance().putString("userlogourl",
								schema.getUserlogourl());
						sendBroadcast(new Intent(
								"com.cylalix.wicity.china.wicity_userinfo_chageavatar"));
						showToast(ResultUtil.getResultMessage(schema
								.getResult()));
					} else {
						showToast(schema.getResultdesc());
					}
				} else {
					showToast(getString(R.string.loading_fail_checknet));
				}
			}

		});

		// The body has two parts: the image file under "file", and under "descript" the request
		// message built from the session id and user id.
		FileBody iFile = new FileBody(photo);
		String sUsessionId = Preferences.getInstance().getString(
				"usessionid", "");
		SetUserLogoReq req = new SetUserLogoReq(sUsessionId, "");
		req.setUserid(Preferences.getInstance().getString("user_id", ""));
		StringBody descript = new StringBody(req.getMessageStr());

		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file", iFile);
		entity.addPart("descript", descript);

		uploadAvatarTask.startLoad("https://api.service.example/AppClientServer/service/rpc",
				"setuserlogoreq", "20067",
				entity, null);
	}

	/**
	 * 
	 * 功 能: 图片裁剪处理
	 */
	public void cropImage(Uri url) {
		// Results return under request code 2. The extras ask CropImage for a 1:1 crop scaled to
		// 150 by 150 pixels, without returning the image data inline.
		Intent intent = new Intent(self, CropImage.class);
		intent.setDataAndType(url, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 2);
	}

	/**
	 * Write and close errors are only logged, so saveAvatar goes on to upload whatever the file
	 * holds.
	 */
	private void writeBytesToFile(File file, byte[] bytes) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 拍照
				// The camera was given photoFile as its output, so the Uri is rebuilt from that
				// field rather than from data.
				imageUri = Uri.fromFile(photoFile);
				cropImage(imageUri);
				break;
			case 2: // 剪切图片返回
				if (data != null) {
					handleCropResult(data);
				}
				break;
			case 3: // 相册返回
				// The gallery returns the chosen image's content Uri in data.
				imageUri = data.getData();
				cropImage(imageUri);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only onFling acts; every other callback returns false or does nothing.
	 */
	private OnGestureListener gestureListener = new OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
							   float velocityX, float velocityY) {
			// x and y are the horizontal and vertical travel. For example, x=100 and y=50 give a
			// ratio of 0.5, which is handled, while y=60 gives 0.6, which is ignored. Zero x is
			// rejected first, so the division never divides by zero.
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();

			// Steep flings are ignored; a rightward fling closes the page
			boolean result;
			if (0 == x || Math.abs(y / x) > 0.577f) {
				result = false;
			} else {
				// Shallow flings are consumed in either direction, but only a positive velocityX
				// finishes the activity.
				if (velocityX > 0) {
					UserInfoQueryActivity.this.finish();
				}
				result = true;
			}

			return result;

		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
	};
}
