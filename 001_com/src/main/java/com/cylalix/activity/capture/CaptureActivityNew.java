/*
 * Runs a camera barcode scanner and a gallery QR decoder, then routes each decoded text to the
 * next screen. The surface callbacks and onResume decide when startCamera opens the camera and
 * creates a DecodeHandler. Frames go to that handler, and its replies come back through
 * resultHandler on the main thread, which either handles the text or asks for another frame.
 * onPause quits and clears the handler, so no frames are requested until the next startCamera.
 * handleScanResult beeps and vibrates, then returns the text to the caller or opens a widget, a
 * browser page or a plain result screen; the gallery path routes only to the last two.
 */
package com.cylalix.activity.capture;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.capture.camera.CameraManager;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.evledex.scanlib.zxing.utils.InactivityTimer;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

import java.io.IOException;
import java.util.Hashtable;

/**
 * This activity opens the camera and scans barcodes, drawing a viewfinder to
 * help the user place the barcode correctly. QR codes can also be decoded
 * from an image picked from the gallery.
 */
public class CaptureActivityNew extends BaseActivity implements SurfaceHolder.Callback, View.OnTouchListener {

    private DecodeHandler captureHandler;
    private ViewfinderNewView viewfinder;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the callback.
     */
    private boolean surfaceReady;
    private Hashtable<DecodeHintType, Object> decodeSource;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Set from the "isFromBAE" extra. When true, a scan result is handed back to the caller
     * instead of opening another screen.
     */
    private boolean fromBae = false;
    private TitleView titleView;
    /**
     * Written on the main thread in onActivityResult and read by the worker thread that decodes
     * the picked image.
     */
    private String imagePath;
    /**
     * Holds the most recent bitmap decoded from a picked image.
     */
    private Bitmap scanBitmap;
    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    private GestureDetector gestureDetector;
    /**
     * Only onFling acts; the other callbacks return false or do nothing.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }

        @Override
		public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float startX,
				float distanceY) {
			float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            // tan 30° ≈ 0.577, so flings more than 30° from horizontal are rejected. For example,
            // dx 100 and dy 50 gives 0.5 and passes. When x is 0 the ratio is not computed and
            // the fling is rejected too.
            if (0 == x ||  Math.abs(y/x) > 0.577F) {// tan()=(y/x) y/x=tan30=0.577
                return false;
            }

            // startX receives GestureDetector's horizontal fling velocity, so only a left-to-right
            // fling closes the screen. A right-to-left fling is still consumed by the return true
            // below.
            if (startX > 0) {
                finish();
            }
            return true;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture_new);

        fromBae = getIntent().getBooleanExtra("isFromBAE", false);

        CameraManager.init(this);
        viewfinder = (ViewfinderNewView) findViewById(R.id.viewfinder_view);

        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);
        gestureDetector = new GestureDetector(gestureListener);
        
        titleView = (TitleView) findViewById(com.czp.library.R.id.title);
        titleView.setTextVisible(View.VISIBLE);
        titleView.setVisible(View.VISIBLE);
        titleView.setRightText("相册");
        titleView.setRightTextListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickImage();
				
			}
		});
        ThemeLinearLayout layout = (com.cylalix.views.ThemeLinearLayout) findViewById(R.id.barcode_layout);
        layout.setLongClickable(true);
        // onDown returns false, so the listener never claims ACTION_DOWN. setLongClickable makes
        // the layout claim it, which keeps the rest of the gesture, and so any fling, arriving at
        // onTouch.
        layout.setOnTouchListener(this);

    }
    
    protected void pickImage() {
        // pick the image from sdcard
        Intent picPhotos = new Intent(Intent.ACTION_PICK, null);
        // 设置数据源类型
        picPhotos.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // Request code 3 is the one onActivityResult matches to decode the chosen image.
        startActivityForResult(picPhotos, 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            startCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeSource = null;
        // Do not play Beep if Ringer is silented.
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode, while vibration is switched on regardless
        // just below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        } else {
            playBeep = true;
        }
        // initBeep builds the player only once, so if the first resume was silent, a later resume
        // in normal mode creates it then.
        initBeep();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // Quitting and nulling the handler stops resultHandler from asking for more frames,
            // because it checks captureHandler for null; startCamera makes a fresh one on the next
            // resume.
            captureHandler.quit();
            captureHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
        // The camera is closed on a separate thread, so onDestroy returns without waiting for it.
        new Thread() {
            @Override
            public void run() {
                CameraManager.get().closeCamera();
            }
        }.start();
    }

    public void handleScanResult(String result, Bitmap barcode, boolean fromCamera) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        // An empty text only shows a toast, and the activity stays open.
        if (result.equals("")) {
            Toast.makeText(CaptureActivityNew.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else if (fromBae) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("displayContents", result);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            // Because the test is indexOf > 0, "wgttid" must appear after the first character. The
            // id runs from just past the first "=" to the first "&", or to the end when there is
            // no "&": both "a?wgttid=42&k=v" and "a?wgttid=42" give "42".
            if (result.indexOf("wgttid") > 0) {
                String widget_uuid;
                if (result.indexOf("&") > 0) {
                    widget_uuid = result.substring(result.indexOf("=") + 1, result.indexOf("&"));

                    Intent intent = new Intent(this, AppBAEActivity.class);
                    intent.putExtra("widget_uuid", widget_uuid);
                    intent.putExtra("isReloadMainPage", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    widget_uuid = result.substring(result.indexOf("=") + 1);

                    Intent intent = new Intent(this, AppBAEActivity.class);
                    intent.putExtra("widget_uuid", widget_uuid);
                    intent.putExtra("isReloadMainPage", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            } else {
                if(result.trim().startsWith("http")) {                 
                    openBrowser(result);
                } else if(result.startsWith("www")) {
                    openBrowser("http://" + result);
                } else {
                    Intent intent = new Intent(this, ScanBarCodeActivityNew.class);
                    intent.putExtra("displayContents", result);
                    startActivity(intent);
                }
            }
        }
    }

    private void startCamera(SurfaceHolder surfaceHolder) {
        try {
            // openCamera may throw IOException or RuntimeException. Either one shows the
            // permission dialog and skips the decode setup.
            CameraManager.get().openCamera(surfaceHolder);
        } catch (IOException ioe) {
            showPermissionError();
            return;
        } catch (RuntimeException e) {
            showPermissionError();
            return;
        }

        // A handler left from an earlier call is reused; after onPause it is null, so a new one is
        // made.
        if (captureHandler == null) {
            captureHandler = new DecodeHandler(this, decodeSource);
        }
        // Asks for one preview frame tagged DECODE, and later frames come only from resultHandler
        // after a FAILED reply.
        CameraManager.get().requestPreviewFrame(captureHandler, ScanStatus.DECODE);
    }
    
    private void showPermissionError() {
        DialogUtil.DialogClickListener l = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                DialogUtil.dismiss(dialog);
                // Closing the dialog ends the activity, since scanning cannot go on without the
                // camera.
                finish();
            }
        };

        DialogUtils.showOneButtonDialog(this, getString(R.string.msg_video_permission_deny), l);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated after a destroy opens the camera; later calls while the
        // surface is ready do nothing.
        if (!surfaceReady) {
            surfaceReady = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a surface that is gone.
        surfaceReady = false;
    }

    public ViewfinderNewView getViewfinder() {
        return viewfinder;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /** Where the decoder tells its results: a code's text is handled, a frame without one asks for the next. */
    public Handler getHandler() {
        return resultHandler;
    }

    /**
     * Built on the main Looper, so results are handled on the UI thread whatever thread the
     * decoder posts from.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == ScanStatus.SUCCEEDED) {
                // The text arrives as message.obj and the barcode bitmap in the message data under
                // "barcode_bitmap".
                handleScanResult((String) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"), true);
            } else if (message.what == ScanStatus.FAILED && captureHandler != null) {
                CameraManager.get().requestPreviewFrame(captureHandler, ScanStatus.DECODE);
            }
        }
    };

    private void initBeep() {
        // Runs only when sound is wanted and no player exists yet, so repeated resumes reuse one
        // prepared player.
        if (playBeep && beepPlayer == null) {
            // The volume on STREAM_SYSTEM is not adjustable, and users found it
            // too loud, so we now play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(com.obvalin.rongfly.R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                // The descriptor can be closed once setDataSource has returned.
                file.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is dropped, and playBeepAndVibrate then skips the
                // sound.
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
    
    private void openBrowser(String url){
        Intent it_widgetlist = new Intent(this, BrowserWapActivity.class);
        // BrowserWapActivity receives the URL under "StartWidgetUUID", along with the title string
        // and an empty ad id.
        it_widgetlist.putExtra("StartWidgetUUID", url);
        it_widgetlist.putExtra("wap_title",getString(R.string.url_title));
        it_widgetlist.putExtra("ad_id", "");
        startActivity(it_widgetlist);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 switch(requestCode) {
	        // pick from file
	        case 3: {
	             // data is null when the picker returns nothing, for example when the user backs
	             // out.
	             if (data == null) {
	            	 Log.d("back", "back");
	                 return;
	             }
	            
	            String[] proj = {MediaStore.Images.Media.DATA};
	 		   // The MediaStore DATA column gives a file path. When that column is null, the path
	 		   // comes from FileUtils2.getPath, and when there is no cursor it comes from the
	 		   // URI's own path.
	 		   Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
	 			
	 			Uri uri = data.getData();
	 			if (cursor != null) {
	 				if (cursor.moveToFirst()) {
	 					imagePath = cursor.getString(cursor.getColumnIndexOrThrow(proj[0]));
	 					if (imagePath == null) {
	 						imagePath = FileUtils2.getPath(
	 								getApplicationContext(), data.getData());
	 						Log.i("123path  Utils", imagePath);
	 					}
	 					Log.i("123path", imagePath);
	 					
	 					
	 				}
	 				cursor.close();
	 				 
	 			} else {
	 				imagePath = uri.getPath();
	 			}
	        	
	           
	            	// Decoding a full image can be slow, so it runs on a worker thread.
	            	new Thread(new Runnable() {
						
						@Override
						public void run() {
		            	   Result result = decodeImage(imagePath);	            		  
		                   if (result == null) {
		                	   Log.i("123", "   -----------");
		                	   // A Toast needs a Looper on the thread that shows it, so one is
		                	   // prepared on this worker thread first.
		                	   Looper.prepare();
		               		   Toast.makeText(getApplicationContext(), "图片格式有误", Toast.LENGTH_SHORT).show();
		               		   Looper.loop();
		                   }else {
		                	   Log.i("123result", result.toString());
		                	   String string = result.toString();

				                if(string.trim().startsWith("http")) {               
				                    openBrowser(string);
				                    
				                } else if(string.startsWith("www")) {
				                    String url = "http://" + string;
				                    openBrowser(url);
				                    
				                } else {
				                	Intent intent=new Intent(CaptureActivityNew.this, ScanBarCodeActivityNew.class);
				                	 intent.putExtra("displayContents", string);
				                	 startActivity(intent);
				                    
				                }
		                   }
						}
					}).start();
	                
	            
	        }
	            break;
	    }
	}
	
	/**
     * 扫描二维码图片的方法
	 */
	protected Result decodeImage(String path) {
		Result result = null;
		// An empty or null path returns null at once.
		if (TextUtils.isEmpty(path)) {
			return null;
		} else {

			Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, this decodeFile only fills outWidth and outHeight and
			// returns no pixels.
			options.inJustDecodeBounds = true; // 先获取原大小
			scanBitmap = BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			// Scales the height toward about 200 pixels: a height of 1000 gives 5, and any height
			// under 200 gives 0, which is raised to 1 so the image is decoded at full size.
			int sampleSize = (int) (options.outHeight / (float) 200);
			if (sampleSize <= 0) { 
				sampleSize = 1; 
			}
			options.inSampleSize = sampleSize;
			scanBitmap = BitmapFactory.decodeFile(path, options);
			// A file that BitmapFactory cannot decode yields null.
			if (scanBitmap == null) {
				return null;
			}
			
			BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);		
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
			QRCodeReader reader = new QRCodeReader();

			try {
				// Any of the three ZXing decode failures is caught and falls through to return
				// null.
				return reader.decode(bitmap1, hints);
				
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (ChecksumException e) {
				e.printStackTrace();
			} catch (FormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
