/*
 * Decodes camera preview frames on the thread that owns this handler's looper and reports each
 * outcome to the capture activity's handler. A DECODE message carries the frame bytes, with the
 * width in arg1 and the height in arg2. The frame is rotated a quarter turn, decoded once as is
 * and once more after binarization, and a failure posts message 4. A decoded payload becomes a
 * string, passes through the QR validation classes according to the code type they report, and
 * goes back as message 3 with a cropped greyscale bitmap. A QUIT message or quit() stops all
 * further handling.
 */
package com.cylalix.activity.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.cmcc.omp.sdk.rest.qrcodec.Qr_CodeValidate;
import com.cmcc.omp.sdk.rest.qrcodec.Qr_codec;
import com.cmcc.omp.sdk.rest.qrcodec.common.LocalType;
import com.founder.BinaryLib.BinaryByFounderInterface;
import com.google.zxing.DecodeHintType;
import com.cylalix.activity.capture.camera.CameraManager;
import com.cylalix.activity.capture.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

	private final CaptureActivityNew activity;
	/**
	 * Once false, handleMessage ignores every message, including ones already queued.
	 */
	private boolean running = true;
	/**
	 * True while a network validation runs; a frame decoded during that time is dropped without
	 * sending any result.
	 */
	private boolean isValidating = false;

	DecodeHandler(CaptureActivityNew activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
		// Value 1 matches ScanStatus.DECODE.
		case 1:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		// Value 2 matches ScanStatus.QUIT; quitting the looper ends this thread's message loop, so
		// no later frame is handled.
		case 2:
			running = false;
			Looper.myLooper().quit();
			break;
		}
	}

	/** Stops decoding: frames still in the queue are dropped. */
	void quit() {
		running = false;
		// Only pending DECODE messages are removed; any other queued message still arrives but is
		// ignored because running is already false.
		removeMessages(ScanStatus.DECODE);
	}

	/*
	 * Decode barcode
	 */

	private void decoder(PlanarYUVLuminanceSource source, int result, byte[] barcodeInfo, int type) {
		Bitmap img = source.renderCroppedGreyscaleBitmap();

		String strlen1;
		byte[] arrayNull = new byte[4];
		String str = null;

		try {
			// The first four bytes of barcodeInfo hold the payload length as decimal text, for
			// example "0012" means 12 bytes of text starting at index 4.
			strlen1 = new String(barcodeInfo, 0, 4);

			// Four zero bytes mean the decoder wrote no length, so no result is sent.
			if ((new String(arrayNull, 0, 4)).equals(strlen1)) {
				return;
			}

			// A prefix that is not decimal digits throws NumberFormatException, which is caught
			// below, so again no result is sent.
			int len = Integer.parseInt(strlen1);
			// Pure ASCII bytes make this false and are read as GBK, which gives the same
			// characters for them.
			boolean isUTF8 = BytesIsUTF8(barcodeInfo);
			if (isUTF8)
				str = new String(barcodeInfo, 4, len, "UTF-8");
			else
				str = new String(barcodeInfo, 4, len, "GBK");


			/*
			 * 此部分用来判断是否为移动码
			 */
			// 正在验证过程中，不继续下去
			if (!isValidating) {
				// 开始判断二维码的类型
				Qr_CodeValidate validate = new Qr_CodeValidate(activity);
				// The reported type picks the branch: URL is validated over the network, NONE
				// keeps the text as decoded, and WEBSITE and every other type are replaced by the
				// matching lookup call.
				LocalType CMCode = validate.checkIsCMCode(str);

				if (CMCode.equals(LocalType.URL)) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
					isValidating = true;
					// A null reply is replaced by a message asking the user to scan again;
					// isValidating is reset on both branches before the result is sent.
					String val_result = validate.qr_CodeValidate(str);
					if (val_result != null){
						str = val_result; isValidating = false;
					}
					else{
						str = "您的网络不通畅，请重新拍码！";isValidating = false;
					}
				}
				else if (CMCode.equals(LocalType.WEBSITE)){
					String val_result = validate.getURLResult(str);
					str = val_result;
				}
				else if (CMCode == LocalType.NONE){

				}
				else{
					String val_result = validate.getCMResult(str);
					str = val_result;
				}
			}
			else
				return ;

			// Message 3 matches ScanStatus.SUCCEEDED; the text is the message object and the
			// bitmap travels in the data bundle under barcode_bitmap.
			Message message = Message.obtain(activity.getHandler(), 3, str);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", img);
			message.setData(bundle);
			message.sendToTarget();

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the bytes form complete UTF-8 sequences and at least one byte has its
	 * high bit set, so all-ASCII input returns false. The caller passes the whole buffer, length
	 * prefix included.
	 */
	public Boolean BytesIsUTF8(byte[] inputStream) {
		int encodingBytesCount = 0;

		Boolean allTextsAreASCIIChars = true;

		for (int i = 0; i < inputStream.length; i++) {
			byte current = inputStream[i];
			// 判断最高位是否为0
			if ((current & 0x80) == 0x80)
				allTextsAreASCIIChars = false;

			// 当前不在多字节字符中
			if (encodingBytesCount == 0) {
				if ((current & 0x80) == 0)
					continue;

				// 判断此字节是否是11开头
				if ((current & 0xC0) == 0xC0) {
					// A lead byte of the form 11xxxxxx announces continuation bytes. For 0xE4
					// (11100100) the shift by two leaves 10010000; one more shift clears the top
					// bit, so two continuation bytes are expected.
					encodingBytesCount = 1;
					current <<= 2;

					while ((current & 0x80) == 0x80) {
						current <<= 1;
						encodingBytesCount++;
					}
				} else {
					// 非法的首字节
					return false;
				}
			} else {
				// 剩余字节必须是10开头
				if ((current & 0xC0) != 0x80)
					return false;

				// Each 10xxxxxx byte uses up one expected continuation byte; a sequence cut off at
				// the end leaves a non-zero count and returns false.
				encodingBytesCount--;
			}

		}
		// 不完整
		if (encodingBytesCount != 0)
			return false;

		return !allTextsAreASCIIChars;
	}

	/**
	 * Runs once per DECODE message on this handler's thread. If the first decode call throws,
	 * neither message 3 nor message 4 is sent for that frame.
	 */
	private void decode(byte[] data, int width, int height) {

		// Only the first width*height bytes, the luminance plane, are rotated; the rest of the new
		// buffer stays zero. Pixel (x, y) moves to row x, column height-1-y, a clockwise quarter
		// turn: in a 4x2 frame, (0,0) lands at index 1.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		// The rotated frame is height wide and width tall, so the two are swapped before the
		// source is built.
		int tmp = width; // Here we are swapping
		width = height;
		height = tmp;

		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
		// Output buffer for the decoder: four length characters, then the payload.
		byte[] barcodeInfo = new byte[1024];

		Qr_codec decoderQRApi = new Qr_codec(activity);

		try {
			// 首先直接解码
			int result = decoderQRApi.qr_decode(source.getWidth(), source.getHeight(), source.getWidth(),
					source.getMatrix(), barcodeInfo);

			// A non-negative result means the code was decoded.
			if (result >= 0) {
				// 解码成功
				decoder(source, result, barcodeInfo, 1);
			} else {
				// 方正的二值化算法
				// 先采用方正的图像二值化算法，然后再解码
				byte[] binarized = source.getMatrix();
				// Binarizes the array returned by getMatrix, and that same array is then decoded
				// again.
				BinaryByFounderInterface.BinaryByFounder(binarized, source.getWidth(), source.getHeight());
				try {
					// If this retry throws, result keeps the first negative value, so the failure
					// message is still sent.
					result = decoderQRApi.qr_decode(source.getWidth(), source.getHeight(), source.getWidth(),
							binarized, barcodeInfo);
				} catch (Exception err) {
					err.printStackTrace();
				}

				if (result >= 0) {
					decoder(source, result, barcodeInfo, 1);
				} else {
					try {
						// Message 4 matches ScanStatus.FAILED.
						Message message = Message.obtain(activity.getHandler(), 4);
						message.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
}
