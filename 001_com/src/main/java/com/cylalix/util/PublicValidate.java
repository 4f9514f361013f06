/*
 * Validates login, registration, password-change and e-mail form input. Each method checks its
 * fields in a fixed order and stops at the first failed check, usually after showing a one-button
 * dialog with a string resource, returning false; it returns true only when every check passes.
 * Several methods begin with the phone check in userPhoneReisterValidate, and password rules come
 * from RegexUtils and Tools, so the order of checks decides which message the user sees.
 */
package com.cylalix.util;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.china.R;

public class PublicValidate {
	/**
	 * Order is phone, non-empty code, RegexUtils.isPassword, then match: with a valid phone and
	 * code and an accepted password, a differing passwd gives the mismatch dialog and false.
	 */
	public static boolean userInfoValidate(String userName, String validation, String password, String passwd, 
			Context context) {
		boolean flag = userPhoneReisterValidate(userName, context);
		
		if(flag){
			if (Tools.isEmpty(validation)) {
				DialogUtils.showOneButtonDialog(context,"", context.getString(
						R.string.validate_validation_is_not_empty));
				flag = false;
				return flag;
			}
		}else{
			return flag;
		}
		
		// This method shows nothing of its own when isPassword fails and just returns false.
		if (!RegexUtils.isPassword(password, context)) {
			return false;
		}
		if (password.equals(passwd)) { 
			
		} else {
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_userpassword_is_not_same));
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Unlike the registration check, the password rules are spelled out here: both fields
	 * non-empty and equal, then length, isAccount and isDigitalAndCharPwd, each failure with its
	 * own message.
	 */
	public static boolean userInfoResetValidate(String userName, String validation, String password, String passwd, 
			Context context) {
		boolean flag = userPhoneReisterValidate(userName, context);
		
		if(flag){
			if (Tools.isEmpty(validation)) {
				DialogUtils.showOneButtonDialog(context,"", context.getString(
						R.string.resetPassword_validation_is_not_empty));
				flag = false;
				return flag;
			}
		}else{
			return flag;
		}
		
		if (Tools.isEmpty(password) || Tools.isEmpty(passwd)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_userpassword));
			flag = false;
		}else{
			if (password.equals(passwd)) { 
				// numLengthVdt runs before the character checks, so a password of bad length gets
				// the length message even if it would also fail isAccount.
				if(!Tools.numLengthVdt(password)){
					DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
							context.getString(R.string.validate_validation_password_length));
					flag = false;
				} else if(!RegexUtils.isAccount(password)){
					DialogUtils.showOneButtonDialog(context,"", context.getString(
							R.string.validate_userpassword_is_not_shuffling));
					flag = false;
				}else if (!RegexUtils.isDigitalAndCharPwd(passwd)) {
					DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
							context.getString(R.string.validate_userpassword_is_not_simple));
					flag = false;
				}else if(!RegexUtils.isDigitalAndCharPwd(passwd) && !Tools.numLengthVdt(password)) {
					DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
							context.getString(R.string.validate_validation_password_length));
					flag = false;
				}  
			} else {
				DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
						context.getString(R.string.validate_userpassword_is_not_same));
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Checks run in order: old password present and of valid length, new and repeat present, new
	 * equals repeat, new differs from old, then isAccount, isDigitalAndCharPwd and length on the
	 * new one; e.g. old "abc123" with both new fields "abc123" gives tip_pwd_inconformity.
	 */
	public static boolean userInfoModifypwValidate(String oldpw, String newpw, String repeatpw,
			Context context) {
		boolean flag = true;
		if (Tools.isEmpty(oldpw)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(R.string.tip_please)
					+context.getString(R.string.old_password_tip));
			flag = false;
		}else if(!Tools.numLengthVdt(oldpw)){
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_userpassword_is_not_length));
			flag = false;
		}else if(Tools.isEmpty(newpw) || Tools.isEmpty(repeatpw)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_usernewpassword));
			flag = false;
		} else if(newpw.equals(repeatpw)){
			if(oldpw.equals(newpw)){
				DialogUtils.showOneButtonDialog(context, "", context.getString(
								R.string.tip_pwd_inconformity));
				flag = false;
			}
			else if(!RegexUtils.isAccount(newpw)){
				DialogUtils.showOneButtonDialog(context, "",
						context.getString(R.string.validate_userpassword_is_not_shuffling));
				flag = false;
			}else if(!RegexUtils.isDigitalAndCharPwd(repeatpw)){
				DialogUtils.showOneButtonDialog(context, "", context.getString(
								R.string.validate_userpassword_is_not_simple));
				flag = false;
			}else if(!Tools.numLengthVdt(newpw)){
				DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
						context.getString(R.string.validate_validation_password_length));
				flag = false;
			}
			else if (!RegexUtils.isDigitalAndCharPwd(repeatpw) && !Tools.numLengthVdt(newpw)) {
				DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
						context.getString(R.string.validate_validation_password_length));
				flag = false;
			}
		} else {
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_userpassword_is_not_same));
			flag = false;
		}
		return flag;
	}
	
	/**
	 * An empty address and one that RegexUtils.isEmail rejects get different messages; nothing
	 * else is checked.
	 */
	public static boolean resetMailValidate(String userName, Context context){
		boolean flag = true;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_email_is_not_empty));
			flag = false;
		} else {
			if (RegexUtils.isEmail(userName)) {
				
			} else {
				DialogUtils.showOneButtonDialog(context, "", 
						context.getString(R.string.validate_email_is_not_fit));
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Same flow as the phone registration check but keyed on an e-mail address: presence, isEmail,
	 * isPassword, then the two passwords must match.
	 */
	public static boolean userInfoMailValidate(String userName, String password,
			String passwd, int showVerfyCode, Context context) {
		boolean flag = true;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_email_is_not_empty));
			flag = false;
			return flag;
		} else {
			if (RegexUtils.isEmail(userName)) {
				
			} else {
				DialogUtils.showOneButtonDialog(context,"", context.getString(
						R.string.validate_email_is_not_fit));
				flag = false;
				return flag;
			}
		}
		if (!RegexUtils.isPassword(password, context)) {
			return false;
		}
		if (password.equals(passwd)) { 
			
		} else {
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_userpassword_is_not_same));
			flag = false;
		}
		return flag;
	}
	/**
	 * Returns false at once on a bad phone, so the verification-code prompt only appears for a
	 * valid number.
	 */
	public static boolean userInfoValidateCode(String userName, String verifyCode, Context context) {
		boolean flag = userPhoneReisterValidate(userName, context);
		
		if(flag){
			if (Tools.isEmpty(verifyCode)) {
				DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
						"请输入动态密码");
				flag = false;
			}
		}else{
			return flag;
		}
		return flag;
	}
	
	/**
	 * flag starts false and only the last branch sets it, so the result is either one of three
	 * messages with false, or true; e.g. a 129-character name gets the length message, while 128
	 * passes.
	 */
	public static boolean userAccountLoginValidate(String userName,
			String password, Context context) {
		boolean flag = false;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_username_is_not_empty));
		} else if (userName.length() > 128) {
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_username_is_not_lenth));
		} else if (Tools.isEmpty(password)) {
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_userpassword_is_not_length));
		} else {
			flag = true;
		}
		return flag;
	}

	
	/**
	 * Only presence of the name is checked; the password goes through isAccount,
	 * isDigitalAndCharPwd and numLengthVdt in turn, returning at the first failure.
	 */
	public static boolean userBindValidate(String userName,
			String password, Context context) {
		boolean flag = true;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_username_is_not_empty));
			flag = false;
			return flag;
		} else if (Tools.isEmpty(password)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_userpassword));
			flag = false;
			return flag;
		}
		if(!RegexUtils.isAccount(password)){
			DialogUtils.showOneButtonDialog(context,"", context.getString(
					R.string.validate_userpassword_is_not_shuffling));
			flag = false;
			return flag;
		}
		if (!RegexUtils.isDigitalAndCharPwd(password)) {
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_userpassword_is_not_simple));
			flag = false;
			return flag;
		} 
		if(!Tools.numLengthVdt(password)){
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_userpassword_is_not_length));
			flag = false;
			return flag;
		}
		if(!RegexUtils.isDigitalAndCharPwd(password) && !Tools.numLengthVdt(password)) {
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_validation_password_length));
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Same sequence as userBindValidate; only the dialog title of the length message differs.
	 */
	public static boolean userInfoValidate(String userName,
			String password, Context context) {
		boolean flag = true;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_username_is_not_empty));
			flag = false;
			return flag;
		} else if (Tools.isEmpty(password)) {
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_userpassword));
			flag = false;
			return flag;
		}
		if(!RegexUtils.isAccount(password)){
			DialogUtils.showOneButtonDialog(context, "", context.getString(
					R.string.validate_userpassword_is_not_shuffling));
			flag = false;
			return flag;
		}
		if (!RegexUtils.isDigitalAndCharPwd(password)) {
			DialogUtils.showOneButtonDialog(context, context.getString(R.string.validate_tip), 
					context.getString(R.string.validate_userpassword_is_not_simple));
			flag = false;
			return flag;
		} 
		if(!Tools.numLengthVdt(password)){
			DialogUtils.showOneButtonDialog(context, "", 
					context.getString(R.string.validate_userpassword_is_not_length));
			flag = false;
			return flag;
		}
		if(!RegexUtils.isDigitalAndCharPwd(password) && !Tools.numLengthVdt(password)) {
			DialogUtils.showOneButtonDialog(context, "", 
					context.getString(R.string.validate_validation_password_length));
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Requires exactly 11 characters before Tools.isPhoneNumber is consulted: "12345" gets the
	 * enter-phone prompt, while an 11-character string that isPhoneNumber rejects gets
	 * phone_format_error.
	 */
	public static boolean userPhoneReisterValidate(String userName, Context context){
		boolean flag = true;
		if (!TextUtils.isEmpty(userName)&&userName.length()==11) {
			if(!Tools.isPhoneNumber(userName)){
				DialogUtils.showOneButtonDialog(context,"", context.getString(
						R.string.phone_format_error));
				flag = false;
				return flag;
			}
		}else{
			DialogUtils.showOneButtonDialog(context, "", 
					context.getString(R.string.authorcmcc_tips_validatephone));
			flag = false;
			return flag;
		}
		
		return flag;
		
	}
	
	/**
	 * Only emptiness is checked, and the message is the phone prompt, not the username one.
	 */
	public static boolean userInfoValidate(String userName, Context context) {
		boolean flag = true;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context, "", 
					context.getString(R.string.authorcmcc_tips_validatephone));
			flag = false; 
		}
		return flag;
	}
	
	/**
	 * Rejects empty names, names RegexUtils.isNumeric accepts and names over 128 characters, in
	 * that order, so an all-numeric 200-character name gets the all-number message.
	 */
	public static boolean userInfoValidateUsername(String userName, Context context) {
		boolean flag = true;
		if (Tools.isEmpty(userName)) {
			DialogUtils.showOneButtonDialog(context, "", 
					context.getString(R.string.validate_username_is_not_empty));
			flag = false;
		} else { 
			if(RegexUtils.isNumeric(userName)){
				DialogUtils.showOneButtonDialog(context, "", context.getString(
						R.string.validate_username_is_not_allnumber));
				flag = false;
			}else if (userName.length() > 128) {
				DialogUtils.showOneButtonDialog(context, "", context.getString(
						R.string.validate_username_is_not_lenth));
				flag = false;
			}
		}
		return flag;
	}

}
