/*
 * Checks an embedded licence: a Base64 RSA public key and a Base64 signature must match the
 * embedded expiry string, and that expiry must still lie in the future. check runs verify first
 * and only then parses the expiry date; any exception in either step leaves the result false.
 */
package saf.framework.bae.appmanager.common.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignUtil {
	private static final String LINCENCE_FILE_NAME = "bae";
	private static final String KEY ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtZgONgqo1/5YPRJdHHNpCWUQiMgYWDO2j456F12ENjxOTylBTg6ZX59ysYGPgKPYHtrAKM3ubg2ALPdWYYuLt5ZucbHsE8F/NvWsp0wJfe1QRxfufzcbZUFmLRObOk2l0SKO6BWU5IFCA6X3ARM7j2YkWFXfF8+MznHECrOB+QwIDAQAB";
	private static final String LINCENCE ="bEGPwGPEcTk1vT2m1OXuqK9rxksO3Or37kU213WVb4FQl92qjpCdA7VtdMYSVJcQ/hQpm9I7m9Du7IQJIrvcTrQtYtj1OUh2uXEO0YcgnkKKabCBZVElfuvXI/vVi9LQj4I62A9gsUoYHRPujoM2ThEKPCQNtPd5IMxZ0H/Wr4Y=";
	private static final String LINCENCE_EXPIRES = "2043-03-31";
	
	public static boolean check()
	{
		boolean isLegal = false;
		try {
			if (SignUtil.verify(LINCENCE_FILE_NAME)) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				Date endDate = sf.parse(LINCENCE_EXPIRES);
				Date currentDate = new Date(System.currentTimeMillis());
				// The licence counts as valid only before midnight at the start of the expiry day,
				// in the default time zone.
				if (endDate.after(currentDate))
					isLegal = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLegal;
	}
	
	public static boolean verify(String dataInFile){
		boolean result = false;
		try {
			
			// Flag 0 is Base64.DEFAULT; the decoded bytes form an X.509 public key spec for the
			// RSA key factory.
			byte[] encodedKey = Base64.decode(KEY.getBytes(), 0);
			
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
			
			byte[] encodesdSign = Base64.decode(LINCENCE.getBytes(), 0);
			Signature sig = Signature.getInstance("MD5withRSA");
			
			sig.initVerify(pubKey);
			// The signed data is the expiry string's bytes in the platform default charset, so
			// changing the expiry constant without a new signature makes verify return false.
			sig.update(LINCENCE_EXPIRES.getBytes());
			if (sig.verify(encodesdSign)) {
				result = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
