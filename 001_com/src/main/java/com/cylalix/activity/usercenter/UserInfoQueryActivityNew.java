/*
 * Shows and edits the signed-in user's profile. On create it checks the login flag and reads
 * cached account fields from Preferences. It then asks the server for the profile, decrypts the
 * fields with CipherHelper, fills the views and writes the values back to Preferences. Nickname,
 * sex and city are edited on other screens, which report back through broadcasts that
 * userInfoReceiver handles. The birthday picker and city broadcasts call updateUserInfo, and a
 * successful update fetches the profile again. A new avatar goes from camera or gallery to the
 * crop screen, then to a JPEG multipart upload, with onActivityResult routing request codes 1
 * (camera), 3 (gallery) and 2 (crop).
 */
package com.cylalix.activity.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cylalix.web.page.WebPageOpener;
import com.cylalix.activity.PermissionHelperActivity;
import com.cylalix.activity.city.CitySelectActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.usercenter.gallery.CropImage;
import com.cylalix.bean.DialogItem;
import com.cylalix.bean.req.GetUserInfo;
import com.cylalix.bean.req.SetUserInfo;
import com.cylalix.bean.req.SetUserLogoReq;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.ResultSchema;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.net.SetUserInfoTask;
import com.cylalix.net.GetUserInfoTask;
import com.cylalix.net.WebLoader5;
import com.cylalix.net.UploadAvatarTask;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.AppUtil;
import com.cylalix.util.AreaUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.ResultUtil;
import com.cylalix.views.ActionSheetDialog;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;
import com.cylalix.wicity.core.StorageUtil;
import com.cylalix.wicity.core.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Extends PermissionHelperActivity for checkAndRequest, which runs a callback once runtime
 * permissions are granted or denied.
 */
public class UserInfoQueryActivityNew extends PermissionHelperActivity implements View.OnClickListener {

	/**********字段*******************/
	private String username;
	/**
	 * mobile, mail and username are read from Preferences in initViews and decide which value
	 * becomes account.
	 */
	private String mobile;
	private String mail;
	private String passportId;
	private String sessionId;
	/**
	 * Takes the first non-empty value among username, mobile and mail, in that order; stays null
	 * if all three are empty.
	 */
	private String account;
	private String cityName;
	private String logoUrl;
	/**
	 * Null until the first successful profile fetch; later replaced wholesale by the UserInfo each
	 * broadcast carries. Most edit paths check it before acting.
	 */
	private UserInfo userInfo;

	/**********字符串数组*************/
	private String[] sexNames;

	/**********TextView基本信息*************/
	private TextView nickNameView;
	private TextView emailView;
	private TextView phoneView;
	private TextView cityView;
	private TextView sexView;
	private TextView birthdayView;

	/**********ImageView头像*************/
	private WebImageView userImageView; //头像

	/**
	 * Built on the first birthday click and reused afterwards, so its listeners and title are set
	 * up only once.
	 */
	private DatePickerDialog birthdayPicker;

	/**
	 * The camera path needs storage write as well, because the photo is written to a file under
	 * the picture directory.
	 */
	public static final String[] cameraPermissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};

	public static final String[] storagePermissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Holds the last chosen birthday. It seeds the picker's starting date, and saveBirthday reads
	 * it back.
	 */
	private Calendar calendar = Calendar.getInstance(); //当前时间，用于日期选择
	private List<DialogItem> dialogItems = new ArrayList<DialogItem>();
	private UserInfoQueryActivityNew activity;
	/**********临时图像文件*************/
	private File tempImageFile = null;
	/**
	 * Content Uri of the camera output or of the gallery pick; onActivityResult hands it to
	 * cropImage.
	 */
	Uri photoUri;
	/**
	 * Soft reference to the cropped bitmap; the previous one is cleared before it is replaced.
	 */
	private SoftReference<Bitmap> avatarBitmapRef = null;

	/**
	 * Created on the first rejected birthday and shown again on later ones instead of building a
	 * new alert.
	 */
	Dialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_new);
		// Sets up the status bar from the base class and lets a swipe close the screen.
		statusBarHelper.setup(true, this);
		setSwipeFinishEnabled(true);
		activity = this;
		// The receiver is registered before anything else so replies from the edit screens are
		// caught; onDestroy unregisters it.
		registerUserInfoReceiver();
		initViews();
		// Must run after initViews, since the request is built from account and passportId, which
		// initViews loads.
		requestUserInfo();
		((ThemeLinearLayout) findViewById(R.id.userinfoquery_layout)).setLongClickable(true);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// Without the login flag the views are never bound; the user is sent to the login screen
		// and this activity finishes.
		boolean flag = Preferences.getInstance().getBoolean("is_login", false);
		if (!flag) {
			showToast(getString(R.string.please_login));
			Intent i = new Intent(getApplicationContext(), WicityLoginActivity.class);
			startActivity(i);
			finish();
		} else {
			nickNameView = (TextView) findViewById(R.id.nick_name);
			emailView = (TextView) findViewById(R.id.email);
			phoneView = (TextView) findViewById(R.id.phone);
			sexView = (TextView) findViewById(R.id.sex);
			birthdayView = (TextView) findViewById(R.id.birthday);
			cityView = (TextView) findViewById(R.id.city_name);
			userImageView = (WebImageView) findViewById(R.id.user_image);
			userImageView.setOnClickListener(this);

			username = Preferences.getInstance().getString("username", "");
			mobile = Preferences.getInstance().getString("mobnum", "");
			mail = Preferences.getInstance().getString("mail", "");
			passportId = Preferences.getInstance().getString("passportid", "");
			sessionId = Preferences.getInstance().getString("usessionid", "");
			logoUrl = Preferences.getInstance().getString("userlogourl", "");

			// Example: username empty and mobile set gives account = mobile; mail is used only
			// when both others are empty.
			if (!"".equals(username)) {
				account = username;
			} else if (!"".equals(mobile)) {
				account = mobile;
			} else if (!"".equals(mail)) {
				account = mail;
			}

			//初始化头像
			if (!AppUtil.isEmpty(logoUrl)) {
				userImageView.setUserURLAsync(logoUrl, true);
			}
		}
	}

	/**
	 * 显示头像选项dialog
	 */
	private void showAvatarSheet() {
		// An action sheet with two entries, each asking for its own permissions before starting
		// the camera or gallery intent.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.take_title))
				.setCancelable(true).setCanceledOnTouchOutside(true);
		dialog.addSheetItem(getString(R.string.photo_take), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// On denial nothing is launched and only a failure toast is shown.
				checkAndRequest(cameraPermissions, new PermissionCallback() {
					@Override
					public void onGranted() {
						takePhoto();
					}
					@Override
					public void onDenied(String[] permissions) {
						ToastUtil.showShortToast("调用相机失败");
					}
				});
			}
		});
		dialog.addSheetItem(getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// The gallery needs storage access only, not the camera.
				checkAndRequest(storagePermissions, new PermissionCallback() {
					@Override
					public void onGranted() {
						pickFromGallery();
					}
					@Override
					public void onDenied(String[] permissions) {
						ToastUtil.showShortToast("调用图库失败");
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * do the picking from gallery
	 */
	protected void pickFromGallery() {
		// The pick result comes back in onActivityResult with request code 3, carrying the chosen
		// image's Uri as data.
		Intent pickPhotoFromGalleryIntent = new Intent(Intent.ACTION_PICK, null);
		pickPhotoFromGalleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			startActivityForResult(pickPhotoFromGalleryIntent, 3);
		} catch (Exception e) {
			DialogUtil.showTip(this,
					"\u60a8\u7684\u56fe\u5e93\u529f\u80fd\u597d\u50cf\u6709\u95ee\u9898\u54e6~\n\u8bf7\u5f00\u542f\u4ee5\u540e\u518d\u8bd5\u5427");
		}
	}

	protected void takePhoto() {
		Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The target file must exist before FileProvider can wrap it; it is null when creation
		// threw IOException.
		tempImageFile = this.createImageFile();
		if (tempImageFile == null) {
			ToastUtil.showShortToast("调用相机失败");
			return;
		}

		// Lets the camera app read the granted Uri.
		photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		//参数2要和清单文件中的authorities属性一致
		photoUri = FileProvider.getUriForFile(
				this,
				"com.cylalix.wicity.china.fileprovider",
				new File(tempImageFile.getAbsolutePath()));
		// With EXTRA_OUTPUT the camera writes the full image to the file, so the result intent's
		// data is not used for code 1.
		photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		try {
			// The result returns with request code 1 and is passed to cropImage along with
			// photoUri and tempImageFile.
			startActivityForResult(photoIntent, 1);
		} catch (Exception e) {
			DialogUtil.showTip(this,
					"\u60a8\u7684\u56fe\u5e93\u529f\u80fd\u597d\u50cf\u6709\u95ee\u9898\u54e6~\n\u8bf7\u5f00\u542f\u4ee5\u540e\u518d\u8bd5\u5427");
		}

	}

	@SuppressLint("NewApi")
	private File createImageFile(){
		// Any file with the same name is deleted and an empty one is created. An IOException turns
		// the result into null, which takePhoto checks.
		File dir = StorageUtil.getPictureDir();
		File imageFile = new File(dir,createImageFileName());

		try {
			if (imageFile.exists()){
				imageFile.delete();
			}
			imageFile.createNewFile();
		} catch (IOException e) {
			imageFile = null;
		}

		return imageFile;
	}

	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted AVATAR text is a literal prefix, followed by the date and time down to
		// seconds. Two captures in the same second therefore reuse one file name.
		String fileName = new SimpleDateFormat(
				"'AVATAR'_yyyyMMdd_HHmmss").format(date);
		return fileName + ".jpg";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets a flag shared through AppUtil each time this screen comes to the front.
		AppUtil.isAppResumed = true;
	}

	/**
	 * 获取用户资料，初始化界面
	 */
	private void requestUserInfo() {
		// Loaded here because handleUserInfoResult indexes it when it shows the sex.
		sexNames = getResources().getStringArray(R.array.sexs);
		// Account, passport id and user id are encrypted before sending; the TGC ticket and
		// version code go as they are.
		GetUserInfo getUserInfo = new GetUserInfo(CipherHelper.getInstance().encrypt(account), CipherHelper.getInstance().encrypt(passportId));
		getUserInfo.setUserid(CipherHelper.getInstance().encrypt(Preferences.getInstance().getString("user_id", "")));
		getUserInfo.setVersioncode(AppUtil.getVersionCode(this));
		getUserInfo.setTgcTicket(Preferences.getInstance().getString("tgc_ticket", ""));
		GetUserInfoTask getUserInfoTask = new GetUserInfoTask(this);
		getUserInfoTask.setOnWebLoadListener(new WebLoader5.WebLoadListener() {

			@Override
			public void onPaserEnd(Object t) {
				// The task hands back the parsed response as a plain Object, cast here to
				// UserInfoSchema.
				handleUserInfoResult((UserInfoSchema) t);
			}

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadError(String msg) {
				// Only the error path dismisses the progress indicator here.
				dismissLoading();
				Log.e("back", "" + msg);
				showToast(msg);
			}

			@Override
			public void onLoadEnd() {
			}

			@SuppressWarnings("deprecation")
			public void handleUserInfoResult(UserInfoSchema result) {
				String msg = "";
				if (result != null) {
					msg = ResultUtil.getResultMessage(result.getResult());
					try {
						if (ResultUtil.isSuccess(result.getResult())) {
							userInfo = result.getUserInfo();
							// Fields arrive encrypted and are decrypted in place before any of
							// them is read or stored.
							decodeUserInfo(userInfo);
							String userNameString = userInfo.getUsername();
							String emailString = userInfo.getMail();
							String mobnumString = userInfo.getMobnum();

							if (null != userNameString) {
								nickNameView.setText(userNameString);
							}

							if (null != emailString) {
								emailView.setText(emailString);
							}
							final String userSex = userInfo.getSex();
							if (userSex != null && !"".equals(userSex)) {
								// Example: code "1" shows sexNames[1]. A non-numeric or
								// out-of-range code throws, and the catch below shows the network
								// error toast.
								sexView.setText(sexNames[Integer.parseInt(userSex)]);
							}
							final String birthday = AppUtil.formatDate(userInfo.getBirthday());
							birthdayView.setText(birthday);
							final String areaCode = userInfo.getAreacode();
							// The area code is turned into a name through AreaUtil; an empty
							// result falls back to "".
							if (!AppUtil.isEmpty(areaCode)) {
								AreaUtil areaUtil = AreaUtil.getInstance(UserInfoQueryActivityNew.this); //获取操作行政区域的工具实例
								cityName = areaUtil.getAreaName(areaCode); //城市名
							}
							if (AppUtil.isEmpty(cityName)) {
								cityName = "";
							}
							phoneView.setText("" + userInfo.getMobnum());
							//设置城市名
							userInfo.setAreaName(cityName);
							String cityName;
							// The view text uses a separate lookup: two area codes get fixed
							// names, and all others go through AreaUtil.
							if ("623000".equals(userInfo.getAreacode())) {
								cityName = "甘南";
							} else if ("622900".equals(userInfo.getAreacode())) {
                                cityName = "临夏";
                            } else {
								AreaUtil areaUtil = AreaUtil.getInstance(UserInfoQueryActivityNew.this);
								cityName = areaUtil.getAreaName(userInfo.getAreacode());
							}
							cityView.setText(cityName);

							//保存用户资料到配置文件
							Preferences.getInstance().putString("username", userNameString);
							Preferences.getInstance().putString("mobnum", mobnumString);
							Preferences.getInstance().putString("mail", emailString);
							Preferences.getInstance().putString("sex", userSex);
							Preferences.getInstance().putString("birthday", userInfo.getBirthday());
							Preferences.getInstance().putString("areacode", areaCode);
							//加载并缓存用户头像
							if (userInfo.getUserlogolist() != null) {
								String userlogourl = userInfo.getUserlogolist().getUserlogoURL();
								if (!StringUtil.isEmpty(userlogourl)) {
									Preferences.getInstance().putString("userlogourl", userlogourl);
									userImageView.setUserURLAsync(userlogourl, true);
								}
							}

							WebPageOpener.update(UserInfoQueryActivityNew.this);
						} else {
							if (msg != null && !StringUtil.isEmpty(msg)) {
								Log.e("back", "" + msg);
								showToast(msg);
							} else {
								Log.e("back", "" + result.getResultdesc());
								showToast(result.getResultdesc());
							}
						}
					} catch (Exception e) {
						Log.e("back", "" + msg, e);
						showToast(getString(R.string.net_error));
					}
				} else {
					msg = getString(R.string.net_error);
					showToast(msg);
				}

			}
		});
		// The RPC call names the request type and its numeric code, with the message string from
		// GetUserInfo.
		getUserInfoTask.startLoad("https://api.service.example/AppClientServer/service/rpc",
				"getuserinforeq", "20040",
				getUserInfo.getMessageStr());
	}

	/**
	 * Decrypts the fields in place on the given object; areacode is not passed through decrypt.
	 */
	private void decodeUserInfo(UserInfo userInfo) {
		userInfo.setUsername(CipherHelper.getInstance().decrypt(userInfo.getUsername()));
		userInfo.setMail(CipherHelper.getInstance().decrypt(userInfo.getMail()));
		userInfo.setMobnum(CipherHelper.getInstance().decrypt(userInfo.getMobnum()));
		userInfo.setSex(CipherHelper.getInstance().decrypt(userInfo.getSex()));
		userInfo.setBirthday(CipherHelper.getInstance().decrypt(userInfo.getBirthday()));
		userInfo.setUserID(CipherHelper.getInstance().decrypt(userInfo.getUserID()));
		userInfo.setUserclass(CipherHelper.getInstance().decrypt(userInfo.getUserclass()));
	}

	private void dismissLoading() {
		AppUtil.dismissProgress();
	}

	public void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Paired with the registration in onCreate.
		unregisterUserInfoReceiver();
	}

	private void registerUserInfoReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cylalix.wicity.china.wicity_userinfo_city");
		filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindusername");
		filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindemail");
		filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindephone");
		filter.addAction("com.cylalix.wicity.china.wicity_cancle_account");
		filter.addAction("com.cylalix.wicity.china.wicity_userinfo_chageavatar");
		filter.addAction("bind_sex");
		// Only senders holding this package-specific permission can deliver these actions.
		registerReceiver(userInfoReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
	}

	private void unregisterUserInfoReceiver() {
		if (userInfoReceiver != null) {
			unregisterReceiver(userInfoReceiver);
		}
	}

	private final BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {

		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each bind broadcast carries a full serialized UserInfo under "userInfo" that
			// replaces the field. Nothing happens if no profile has been loaded yet.
			if ("com.cylalix.wicity.china.wicity_userinfo_bindusername".equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
					nickNameView.setText(userInfo.getUsername());
				}
			} else if ("com.cylalix.wicity.china.wicity_userinfo_bindemail".equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
					emailView.setText(userInfo.getMail());
				}
			} else if ("com.cylalix.wicity.china.wicity_userinfo_bindephone".equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
				}
			} else if ("com.cylalix.wicity.china.wicity_cancle_account".equals(intent.getAction())) {//用户注销广播
				finish();
			} else if ("com.cylalix.wicity.china.wicity_userinfo_city".equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
					String memevent = getIntent().getStringExtra("memevent");
					if (memevent != null && !"".equals(memevent)) {
						updateUserInfo(userInfo, memevent);
					}

					updateUserInfo(userInfo, "");

					String cityName = userInfo.getAreaName();
					cityView.setText(cityName);
				}
			} else if ("bind_sex".equals(intent.getAction())) {
				if (userInfo != null) {
					userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
					String userSex = userInfo.getSex();
					// The sex code is parsed as an index into sexNames, the same way as in the
					// fetch handler.
					sexView.setText(sexNames[Integer.parseInt(userSex)]);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Each row opens its editor, passing the current userInfo and the memevent extra this
		// activity was started with.
		switch (v.getId()) {
			case R.id.user_image:
				showAvatarSheet();
				break;
			case R.id.rl_nickname:
				// With no profile loaded the nickname row does nothing, while the sex and city
				// rows show a tip toast.
				if (userInfo != null) {
					String memevent = getIntent().getStringExtra("memevent");
					Intent intent = new Intent();
					intent.putExtra("memevent", memevent);
					intent.setClass(getApplicationContext(),
							UserInfoBindingUsernameActivity.class);
					intent.putExtra("userInfo", userInfo);
					startActivity(intent);
				}
				break;
			case R.id.rl_sex:
				if (userInfo != null) {
					// 修改性别
					Intent intent = this.getIntent();
					Intent sexIntent = new Intent(this,
							UserInfoSelectSexActivityNew.class);
					String memevent = intent.getStringExtra("memevent");
					if (memevent != null && !"".equals(memevent)) {
						sexIntent.putExtra("memevent", memevent);
					}
					sexIntent.putExtra("userInfo", userInfo);
					startActivity(sexIntent);
				} else {
					showToast(getString(R.string.user_info_modify_tip));
				}
				break;
			case R.id.rl_birth:
				showBirthdayPicker();
				break;
			case R.id.rl_city:
				if (userInfo != null) {
					Intent intent = new Intent();
					intent.setClass(this, CitySelectActivity.class);
					intent.putExtra("userInfo", userInfo);
					// Request code 4; the city change comes back through the city broadcast
					// handled by userInfoReceiver.
					startActivityForResult(intent,
							4);
				} else {
					showToast(getString(R.string.user_info_modify_tip));
				}
				break;
		}
	}

	/**
	 * 处理裁剪结果
	 *
	 * @param data
	 */
	private void handleCropResult(Intent data) {
		// The crop screen returns the bitmap itself under the "data" extra, because cropImage sets
		// return-data to true.
		if (!AppUtil.isNull(data)) {
			try {
				if (avatarBitmapRef != null) {
					avatarBitmapRef.clear();
				}
				// Missing extras or a wrong type throws, and the catch shows the crop failure
				// toast.
				avatarBitmapRef = new SoftReference<>((Bitmap) data.getExtras().get("data"));
				if (!AppUtil.isNull(avatarBitmapRef.get()))
					uploadAvatar(avatarBitmapRef.get());
			} catch (Exception e) {
				e.printStackTrace();
				showToast(getString(R.string.maketext_crop_pic));
			}
		}
	}

	private void uploadAvatar(Bitmap bitmap) throws UnsupportedEncodingException {

		final UploadAvatarTask task = new UploadAvatarTask(this);
		// Session id and user id go into the logo request as stored, without encryption here.
		final String usessionid = Preferences.getInstance().getString("usessionid", "");
		final String userid = Preferences.getInstance().getString("user_id", "");
		final String memevent = getIntent().getStringExtra("memevent");

		SetUserLogoReq setUserLogo;
		// When a memevent extra is present, the request gets an extra fixed argument.
		if (memevent != null && !"".equals(memevent)) {
			setUserLogo = new SetUserLogoReq(usessionid, userid, "0000");
		} else {
			setUserLogo = new SetUserLogoReq(usessionid, userid);
		}

		StringBody stringBody = new StringBody(setUserLogo.getMessageStr());

		MultipartEntity entity = new MultipartEntity();

		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteArrayBody byteArrayBody = null;
		// JPEG at quality 80. If compress returns false, no listener is attached and nothing is
		// sent or shown.
		if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
			task.setOnWebLoadListener(new WebLoader5.WebLoadListener() {

				@Override
				public void onPaserEnd(Object t) {
					handleUploadResult(((ResultSchema) t));
				}

				@Override
				public void onLoadStart() {
				}

				@Override
				public void onLoadError(String msg) {
					// An empty error message gives no toast and leaves the temp file in place.
					if (!TextUtils.isEmpty(msg)) {
						showToast(msg);
						deleteTempImageFile();
					}
				}

				@Override
				public void onLoadEnd() {
				}

				public void handleUploadResult(ResultSchema result) {
					// Progress is dismissed before the result is checked, so every parsed outcome
					// clears it.
					AppUtil.dismissProgress();
					if (result != null) {
						if (ResultUtil.isSuccess(result.getResult())) {
							if (outputStream != null) {
								userImageView.setURLAsync(result.getUserlogourl());
							}
							//更新信息成功后更新配置文件
							Preferences.getInstance().putString("userlogourl", result.getUserlogourl());
							sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_userinfo_chageavatar"));
						}
						// The camera file is removed whether the server accepted the upload or
						// not.
						deleteTempImageFile();

						showToast(ResultUtil.getResultMessage(result.getResult()));
					} else {
						showToast(getString(R.string.loading_fail_checknet));
						deleteTempImageFile();
					}
				}
			});

			// The multipart body has two parts: "file" holds the JPEG bytes under a fixed file
			// name, and "descript" holds the request message.
			byteArrayBody = new ByteArrayBody(outputStream.toByteArray(), "android.jpg");
			entity.addPart("file", byteArrayBody);
			entity.addPart("descript", stringBody);

			task.startLoad("https://api.service.example/AppClientServer/service/rpc", "setuserlogoreq",
					"20067", entity, null);
		}
	}

	private void deleteTempImageFile() {
		// Does nothing on the gallery path, where no temp file was created.
		if (tempImageFile != null && tempImageFile.exists())
			tempImageFile.delete();
	}

	/**
	 * Callback functions
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1:
					// Camera (code 1): the image is read from photoUri and tempImageFile, not from
					// data.
					cropImage(photoUri, false, tempImageFile);
					break;
				case 2:
					if (data != null)
						handleCropResult(data);
					break;
				case 3:
					// Gallery (code 3): the picked Uri comes from data, and fromType true marks
					// the gallery source to the crop screen.
					photoUri = data.getData();
					cropImage(photoUri, true, null);

					break;
			}
		}
	}

	/**
	 * this method calls the crop image activity to crop image
	 *
	 * @param uri
	 */
	public void cropImage(Uri uri, boolean fromType, File file) {
		// Asks for a square 1:1 crop scaled to 150 by 150, returned as a bitmap in the result
		// extras.
		Intent intent = new Intent(UserInfoQueryActivityNew.this, CropImage.class);
		intent.setDataAndType(uri, "image");
		intent.putExtra("crop", "true");
		// indicate aspect of desired crop
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// indicate output X and Y
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("fromType", fromType);
		// file is null on the gallery path and the camera temp file otherwise.
		intent.putExtra("file", file);

		try {
			// The crop result returns with request code 2 and goes to handleCropResult.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			ToastUtil.showShortToast("调用图库失败");
		}
	}


	/**
	 * 选择生日
	 */
	private void showBirthdayPicker() {
		// Later clicks reopen the same dialog, which still shows the date last set in calendar.
		if (birthdayPicker != null) {
			birthdayPicker.show();
		} else {
			//SDK11以上的版本
			if (Build.VERSION.SDK_INT > 10) {
				birthdayPicker = new DatePickerDialog(UserInfoQueryActivityNew.this, R.style.MyAppTHeme, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Keeps calendar in step with the dialog's date callback.
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));

				// The positive button label is colored through a span over its full length.
				SpannableStringBuilder ssb = new SpannableStringBuilder("\u786e\u5b9a");
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4cbcf1")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView title = new TextView(UserInfoQueryActivityNew.this);
				title.setText("\u8bf7\u9009\u62e9\u60a8\u7684\u751f\u65e5\u65e5\u671f");
				title.setTextColor(Color.BLACK);
				title.setGravity(Gravity.CENTER);  //设置标题的Aligment 居中
				title.setTextSize(22);        //设置标题的字号
				title.setHeight(150);         //设置标题的高度
				birthdayPicker.setCustomTitle(title);
				// The positive button reads the date straight from the DatePicker, copies it into
				// calendar and saves it.
				birthdayPicker.setButton(DatePickerDialog.BUTTON_POSITIVE, ssb,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								DatePicker datePicker = birthdayPicker
										.getDatePicker();
								int year = datePicker.getYear();
								int month = datePicker.getMonth();
								int dayOfMonth = datePicker.getDayOfMonth();
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

								saveBirthday();
							}
						});

				birthdayPicker.setButton(DatePickerDialog.BUTTON_NEGATIVE,
						"\u53d6\u6d88", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog; calendar keeps its last saved date.
						birthdayPicker.cancel();
					}
				});

				birthdayPicker.show();
			} else {
				// Older platforms get the default dialog style, with the same title and buttons as
				// above.
				birthdayPicker = new DatePickerDialog(UserInfoQueryActivityNew.this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, monthOfYear);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));

				SpannableStringBuilder ssb = new SpannableStringBuilder("\u786e\u5b9a");
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4cbcf1")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView title = new TextView(UserInfoQueryActivityNew.this);
				title.setText("\u8bf7\u9009\u62e9\u60a8\u7684\u751f\u65e5\u65e5\u671f");
				title.setTextColor(Color.BLACK);
				title.setGravity(Gravity.CENTER);  //设置标题的Aligment 居中
				title.setTextSize(22);        //设置标题的字号
				title.setHeight(150);         //设置标题的高度
				birthdayPicker.setCustomTitle(title);

				birthdayPicker.setButton(DatePickerDialog.BUTTON_POSITIVE, ssb,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								DatePicker datePicker = birthdayPicker
										.getDatePicker();
								int year = datePicker.getYear();
								int month = datePicker.getMonth();
								int dayOfMonth = datePicker.getDayOfMonth();
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

								saveBirthday();
							}
						});

				birthdayPicker.setButton(DatePickerDialog.BUTTON_NEGATIVE,
						"\u53d6\u6d88", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						birthdayPicker.cancel();
					}
				});

				birthdayPicker.show();
			}
		}
	}

	private void saveBirthday() {
		// The date is formatted as yyyyMMdd and parsed back, giving midnight of the chosen day.
		// Example: today parses to 00:00, which is before now, so it is accepted; tomorrow is not,
		// so the error alert is shown.
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		String selectDate = sdf.format(calendar.getTime());
		Date currentDate = null;
		try {
			currentDate = sdf.parse(selectDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (currentDate != null && currentDate.before(nowDate)) {
			// 用户资料尚未加载时无法修改
			if (userInfo == null) {
				showToast(getString(R.string.user_info_modify_tip));
				return;
			}
			// Stored as a yyyyMMdd string on userInfo before the whole object is sent.
			userInfo.setBirthday(selectDate);

			String memevent = getIntent().getStringExtra("memevent");
			if (memevent != null && !"".equals(memevent)) {
				updateUserInfo(userInfo, memevent);
			}
			updateUserInfo(userInfo, "");
		} else {
			if (errorDialog == null) {
				errorDialog = DialogUtil.showAlert(this,
						"", getString(R.string.error_date));
			} else {
				errorDialog.show();
			}
		}
	}

	private void updateUserInfo(final UserInfo userInfo, String memevent) {
		// Only the session id comes from Preferences; every other field is sent from the given
		// userInfo.
		String usessionid = Preferences.getInstance().getString("usessionid", "");

		SetUserInfo setUserInfo = new SetUserInfo(usessionid, userInfo, memevent);
		SetUserInfoTask task = new SetUserInfoTask(this);
		task.setOnWebLoadListener(new WebLoader5.WebLoadListener() {

			@Override
			public void onPaserEnd(Object t) {
				handleUpdateResult((CommonBean) t);
			}

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadError(String msg) {
				showToast(msg);
			}

			@Override
			public void onLoadEnd() {
			}

			public void handleUpdateResult(CommonBean result) {
				if (result != null) {
					// A success fetches the whole profile again, so the views and Preferences show
					// what the server now holds.
					if (ResultUtil.SUCCESS.equals(result.getResult())) {
						requestUserInfo();
					} else {
						showToast(ResultUtil.getResultMessage(result.getResult()));
					}
				} else {
					showToast(getString(R.string.modify_fail));
				}
			}
		});
		task.startLoad("https://api.service.example/AppClientServer/service/rpc", "setuserinforeq",
				"20041", setUserInfo.getMessageStr());
	}

	/**
	 * Only onFling acts; every other callback returns false or does nothing.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			boolean result = true;
			// 计算斜率，如果斜率在30度以内，认为是在水平方向滑动
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			// Example: x = 100 and y = 50 give a slope of 0.5, which is at most 0.577, so the move
			// is horizontal and a positive velocityX closes the screen. x = 100 and y = 80 give
			// 0.8, so it returns false. x = 0 excludes purely vertical moves.
			if ((0 != x) && (Math.abs(y / x) <= 0.577F)) {
				if (velocityX > 0)
					finish();
			} else {
				result = false;
			}

			return result;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};
}
