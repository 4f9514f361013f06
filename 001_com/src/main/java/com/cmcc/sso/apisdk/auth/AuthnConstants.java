/*
 * Turns an integer result code into a message taken from ResString, and collects the fixed string
 * keys and integer codes that the rest of the program shares. The single static method uses a
 * switch whose case labels are the int constants declared further down, so adding a code means
 * declaring a constant and then adding a matching case. A code with no case returns the
 * unknown-error string. The string constants are plain literals grouped as request and response
 * header names, request parameter names, auth-type tags and upgrade-related keys. The class holds
 * no state, so nothing has to be called in any order.
 */
package com.cmcc.sso.apisdk.auth;

import com.cmcc.sso.apisdk.values.ResString;

/**
 * Every member is static, so callers reach it through the class name. Every field is a static
 * final primitive or String with a literal initializer. That makes each one a compile-time
 * constant: it can be used as a switch label, and javac copies its value into any class that reads
 * it, so changing a value means recompiling those readers too.
 */
public class AuthnConstants {
	/**
	 * 根据返回码取结果字段
	 */
	public static String getResultString(int resc) {
		// Starts from the unknown-error string and replaces it only when a case matches, so there
		// is one exit and the result is always one of the ResString fields named here. For
		// example, getResultString(102102) returns str_network_error, while getResultString(999)
		// keeps str_unknow_error. The method reads no state and throws nothing of its own, so it
		// can be called for any int, including negative values.
		String result = ResString.str_unknow_error;
		// Java rejects two case labels with the same constant value. Several constants further
		// down share values (the RESULTCODE_ACCOUNT_LIMIT_* group repeats 103500 to 103503 and
		// 103901), so only one name per value can appear here. A code given under either name
		// still reaches the same case.
		switch(resc){
		// Client-side codes in the 1022xx and 1023xx range come first. Most map one-to-one to a
		// message whose field name follows the constant name.
		case CLIENT_CODE_BINDSERVICE_FAILED:
			result = ResString.str_bind_service_failed;
			break;
		case CLIENT_CODE_NETWORK_DISABLE:
			result = ResString.str_network_disable;
			break;
		case CLIENT_CODE_NETWORK_ERROR:
			result = ResString.str_network_error;
			break;
		case CLIENT_CODE_AUTOLOGIN_FAILED:
			result = ResString.str_autologin_failed;
			break;
		case CLIENT_CODE_APPCHECK_FAILED:
			result = ResString.str_check_appsign_failed;
			break;
		case CLIENT_CODE_PARAM_INPUT_ERROR:
			result = ResString.str_input_param_error;
			break;
		case CLIENT_CODE_GETTOKEN_RUNNING:
			result = ResString.str_gettoken_running;
			break;
		// The message chosen for this code is str_network_no_support, whose name does not follow
		// the constant's name the way its neighbours do. Changing the text for this code means
		// editing that field or this line.
		case CLIENT_CODE_LOGINTYPE_NO_SUPPORT:
			result = ResString.str_network_no_support;
			break;
		case CLIENT_CODE_SELECTED_USER_NO_EXIST:
			result = ResString.str_selected_user_no_exist;
			break;
		case CLIENT_CODE_SIPAPP_NO_SUPPORT:
			result = ResString.str_sipapp_no_support;
			break;
		case CLIENT_CODE_DATA_SMS_FAILED:
			result = ResString.str_data_sms_failed;
			break;
		case CLIENT_CODE_APPPWD_NULL:
			result = ResString.str_app_password_isnull;
			break;
		case CLIENT_CODE_NOT_MASTER_PHONE:
			result = ResString.str_not_master_phone;
			break;
		// CLIENT_CODE_SUCCESS is 0, so getResultString(0) gives str_client_success.
		// CLIENT_CODE_FAILED, which is 1, has no case and gives the unknown-error string.
		case CLIENT_CODE_SUCCESS:
			result = ResString.str_client_success;
			break;
		// These four labels fall through to one assignment. Any of 102220, 102221, 102222 or
		// 102223 yields str_network_error, the same text as CLIENT_CODE_NETWORK_ERROR (102102), so
		// a caller cannot tell them apart from the message alone.
		case CLIENT_CODE_RESPONSE_ISNULL:
		case CLIENT_CODE_RESPONSE_NO200:
		case CLIENT_CODE_RESPONSE_NO_RESULTCODE:
		case CLIENT_CODE_RESPONSE_NO_UNAME:
			result = ResString.str_network_error;
			break;
		case CLIENT_CODE_DIALOG_DOUBLESIM:
			result = ResString.str_result_double_sim;
			break;
		case CLIENT_CODE_USER_CANCEL:
			result = ResString.str_user_cancellogin;
			break;
		// Server codes in the 1031xx range begin here. The message fields for this group carry the
		// str_result_string_ prefix.
		case SERVER_CODE_SIGN_VALIDATE_FAIL:
			result = ResString.str_result_string_sign_validate_fail;
			break;
		case SERVER_CODE_SIGN_AUTH_FAIL:
			result = ResString.str_result_string_sign_auth_fail;
			break;
		case SERVER_CODE_USER_NO_EXIST:
			result = ResString.str_result_string_user_no_exist;
			break;
		case SERVER_CODE_NO_SUPPORT_AUTH:
			result = ResString.str_result_string_no_support_auth;
			break;
		case SERVER_CODE_ERROR_PASSWORD:
			result = ResString.str_result_string_error_password;
			break;
		case SERVER_CODE_ERROR_USERNAME:
			result = ResString.str_result_string_error_username;
			break;
		case SERVER_CODE_RANDOM_EXIST:
			result = ResString.str_result_string_random_exist;
			break;
		case SERVER_CODE_SMS_PASSWORD_ERROR:
			result = ResString.str_result_string_sms_password_error;
			break;
		case SERVER_CODE_SMS_PASSWORD_EXPIRE_ERROR:
			result = ResString.str_result_string_sms_password_expire_error;
			break;
		case SERVER_CODE_RAND_ERROR:
			result = ResString.str_result_string_rand_error;
			break;
		case SERVER_CODE_WAPIP_ERROR:
			result = ResString.str_result_string_wapip_error;
			break;
		case SERVER_CODE_REQ_ERROR:
			result = ResString.str_result_string_req_error;
			break;
		case SERVER_CODE_TOKEN_VALIDATE_ERROR:
			result = ResString.str_result_string_token_validate_error;
			break;
		case SERVER_CODE_KS_EXPIRE_ERROR:
			result = ResString.str_result_string_ks_expire_error;
			break;
		case SERVER_CODE_KS_NO_EXIST:
			result = ResString.str_result_string_ks_no_exist;
			break;
		case SERVER_CODE_TV_SQN_ERROR:
			result = ResString.str_result_string_tv_sqn_error;
			break;
		case SERVER_CODE_MAC_ERROR:
			result = ResString.str_result_string_mac_error;
			break;
		// SERVER_CODE_SOURCEID_NOEXIST (103118) reuses the message of SERVER_CODE_USER_NO_EXIST
		// (103103), so both codes produce identical text.
		case SERVER_CODE_SOURCEID_NOEXIST:
			result = ResString.str_result_string_user_no_exist;
			break;
		case SERVER_CODE_APPID_NOEXIST_CODE:
			result = ResString.str_result_string_appid_no_exist;
			break;
		case SERVER_CODE_CLIENTAUTH_NOT_EXIST:
			result = ResString.str_result_string_clientauth_not_exist;
			break;
		case SERVER_CODE_PASSID_NOT_EXIST:
			result = ResString.str_result_string_passid_not_exist;
			break;
		case SERVER_CODE_BTID_NOT_EXIST:
			result = ResString.str_result_string_btid_not_exist;
			break;
		case SERVER_CODE_REDISINFO_NOEXIST_CODE:
			result = ResString.str_result_string_redisinfo_noexist_code;
			break;
		case SERVER_CODE_KSNAF_CALIDATE_FAIL:
			result = ResString.str_result_string_ksnaf_calidate_fail;
			break;
		case SERVER_CODE_MSISDN_FORMAT:
			result = ResString.str_result_string_msisdn_format;
			break;
		case SERVER_CODE_MOBILENUMBER_NOEXIST_CODE:
			result = ResString.str_result_string_mobilenumber_noexist_code;
			break;
		case SERVER_CODE_CRT_CHECK_TIMEOUT:
			result = ResString.str_result_string_crt_check_timeout;
			break;
		case SERVER_CODE_BTID_NOEXIST_CODE:
			result = ResString.str_result_string_btid_no_exist;
			break;
		case SERVER_CODE_MSGTYPE:
			result = ResString.str_result_string_msgtype;
			break;
		case SERVER_CODE_OLDPWD_CANNOTBE_NEWPWD:
			result = ResString.str_result_string_oldpwd_cannotbe_newpwd;
			break;
		case SERVER_CODE_PASSWORD_TOO_SIMPLE:
			result = ResString.str_result_string_password_too_simple;
			break;
		case SERVER_CODE_REGISTER_USER:
			result = ResString.str_result_string_register_user;
			break;
		case SERVER_CODE_SOURCEID_ILEGAL_CODE:
			result = ResString.str_result_string_sourceid_ilegal_code;
			break;
		case SERVER_CODE_NICKNAME_ILEGAL:
			result = ResString.str_result_string_nickname_ilegal;
			break;
		case SERVER_CODE_EMAIL_ILEGAL:
			result = ResString.str_result_string_email_ilegal;
			break;
		case SERVER_CODE_DM_ERROR:
			result = ResString.str_result_string_dm_error;
			break;
		case SERVER_CODE_SBDEC_ERROR:
			result = ResString.str_result_string_sbdec_error;
			break;
		case SERVER_CODE_CACHE_USERNO_EXIST:
			result = ResString.str_result_string_cache_userno_exist;
			break;
		case SERVER_CODE_CACHE_RAND_NO_EXIST:
			result = ResString.str_result_string_cache_rand_no_exist;
			break;
		case SERVER_CODE_SERVICE_ERROR:
			result = ResString.str_result_string_service_error;
			break;
		case SERVER_CODE_SEC_ERROR:
			result = ResString.str_result_string_sec_error;
			break;
		case SERVER_CODE_SENDMSG_ERROR:
			result = ResString.str_result_string_sendmsg_error;
			break;
		case SERVER_CODE_INTERFACE_ERROR:
			result = ResString.str_result_string_interface_error;
			break;
		case SERVER_CODE_SYNCPASSWORD_ERROR:
			result = ResString.str_result_string_synpasswd_error;
			break;
		case SERVER_CODE_CHANGEPWD_ERROR:
			result = ResString.str_result_string_changepwd_error;
			break;
		case SERVER_CODE_OTHER_ERROR:
			result = ResString.str_result_string_other_error;
			break;
		case SERVER_CODE_VALIDATAUSER_ERROR:
			result = ResString.str_result_string_validatauser_error;
			break;
		case SERVER_CODE_OLD_PASSWORD:
			result = ResString.str_result_string_old_password;
			break;
		// The SIP success code 103300 is mapped like any failure code, so a caller that wants to
		// separate success from failure must test the number itself rather than the returned
		// string.
		case SERVER_CODE_SIP_SUCCESS_CODE:
			result = ResString.str_result_string_sip_success_code;
			break;
		case SERVER_CODE_SIP_TOKEN_CHECK_FAILED:
			result = ResString.str_result_string_sip_token_check_failed;
			break;
		case SERVER_CODE_SIP_USER_EXIST:
			result = ResString.str_result_string_sip_user_exist;
			break;
		case SERVER_CODE_SIP_GETPASS_USER_NOT_EXIST:
			result = ResString.str_result_string_sip_getpass_user_not_exist;
			break;
		case SERVER_CODE_SIP_OFF_USER_NOT_EXIST:
			result = ResString.str_result_string_sip_off_user_not_exist;
			break;
		case SERVER_CODE_SIP_OPENACCOUNT_USERNAME:
			result = ResString.str_result_string_sip_openaccount_username;
			break;
		case SERVER_CODE_SIP_GETPASS_USERNAME_NOTNULL:
			result = ResString.str_result_string_sip_getpass_username_notnull;
			break;
		case SERVER_CODE_SIP_OFF_USERNAME_NOTNULL:
			result = ResString.str_result_string_sip_off_username_notnull;
			break;
		case SERVER_CODE_SIP_USERNAME:
			result = ResString.str_result_string_sip_username;
			break;
		case SERVER_CODE_SIP_OPERTYPE_NULL:
			result = ResString.str_result_string_sip_opertype_null;
			break;
		case SERVER_CODE_SIP_SOURCEID_NOT_EXIST:
			result = ResString.str_result_string_sip_sourceid_not_exist;
			break;
		// The SIP variant 103311 reuses the same message as the non-SIP code 103133
		// (SERVER_CODE_SOURCEID_ILEGAL_CODE), so the two codes give identical text.
		case SERVER_CODE_SIP_SOURCEID_ILEGAL_CODE:
			result = ResString.str_result_string_sourceid_ilegal_code;
			break;
		case SERVER_CODE_SIP_BTID_NOT_EXIST:
			result = ResString.str_result_string_sip_btid_not_exist;
			break;
		case SERVER_CODE_SIP_KS_NOT_EXIST:
			result = ResString.str_result_string_sip_ks_not_exist;
			break;
		case SERVER_CODE_SIP_SYS_ERROR:
			result = ResString.str_result_string_sip_sys_error;
			break;
		case SERVER_CODE_AUTHORIZATION_NULL:
			result = ResString.str_result_string_authorization_null;
			break;
		case SERVER_CODE_SIGNATURE_NULL:
			result = ResString.str_result_string_signature_null;
			break;
		case SERVER_CODE_AUTHWAY_INVALID:
			result = ResString.str_result_string_authway_invalid;
			break;
		case SERVER_CODE_DEFAULT_REGISTER_USER:
			result = ResString.str_result_string_default_register_user;
			break;
		case SERVER_CODE_ENCRYPTION:
			result = ResString.str_result_string_encryption;
			break;
		case SERVER_CODE_MSISDN_ISNULL:
			result = ResString.str_result_string_msisdn_isnull;
			break;
		case SERVER_CODE_DATAMSG_ISNULL:
			result = ResString.str_result_string_datamsg_isnull;
			break;
		case SERVER_CODE_EXIST:
			result = ResString.str_result_string_exist;
			break;
		case SERVER_CODE_SOURCEID_UPPER_LIMIT:
			result = ResString.str_result_string_sourceid_upper_limit;
			break;
		case SERVER_CODE_QUERY_NULL:
			result = ResString.str_result_string_query_null;
			break;
		case SERVER_CODE_MAC_INVALID:
			result = ResString.str_result_string_mac_invalid;
			break;
		case SERVER_CODE_QUREY_INVALID:
			result = ResString.str_result_string_qurey_invalid;
			break;
		case SERVER_CODE_SYS_REQEST_NULL:
			result = ResString.str_result_string_sys_reqest_null;
			break;
		case SERVER_CODE_SYS_RUNTIME_EXCEPTION:
			result = ResString.str_result_string_sys_runtime_exception;
			break;
		case SERVER_CODE_SYS_PARAMETER_VALIDATE_FAILED:
			result = ResString.str_result_string_sys_parameter_validate_failed;
			break;
		// The blacklist codes are 103500 to 103503. The RESULTCODE_ACCOUNT_LIMIT_FOR_* constants
		// carry the same four values, so getResultString(RESULTCODE_ACCOUNT_LIMIT_FOR_LOGIN)
		// evaluates to 103503 and returns str_result_string_sec_login_user_in_blacklist_code.
		case SERVER_CODE_SEC_REGISTER_USER_IN_BLACKLIST_CODE:
			result = ResString.str_result_string_sec_register_user_in_blacklist_code;
			break;
		case SERVER_CODE_SEC_CHANGEPASS_USER_IN_BLACKLIST_CODE:
			result = ResString.str_result_string_sec_changepass_user_in_blacklist_code;
			break;
		case SERVER_CODE_SEC_RESETPASS_USER_IN_BLACKLIST_CODE:
			result = ResString.str_result_string_sec_resetpass_user_in_blacklist_code;
			break;
		case SERVER_CODE_SEC_LOGIN_USER_IN_BLACKLIST_CODE:
			result = ResString.str_result_string_sec_login_user_in_blacklist_code;
			break;
		case SERVER_CODE_AT_MOBILE_NUMBER_ERROR:
			result = ResString.str_result_string_at_mobile_number_error;
			break;
		case SERVER_CODE_AT_MOBILE_NUMBER_NOT_REGISTER:
			result = ResString.str_result_string_at_mobile_number_not_register;
			break;
		case SERVER_CODE_AT_REQUEST_TIMEOUT:
			result = ResString.str_result_string_at_request_timeout;
			break;
		case SERVER_CODE_AT_USER_AFFIRM:
			result = ResString.str_result_string_at_user_affirm;
			break;
		case SERVER_CODE_AT_USER_CANCEL:
			result = ResString.str_result_string_at_user_cancel;
			break;
		case SERVER_CODE_AT_SOURCEID_ERROR:
			result = ResString.str_result_string_at_sourceid_error;
			break;
		case SERVER_CODE_AT_USER_NO_ONLINE:
			result = ResString.str_result_string_at_user_no_online;
			break;
		case SERVER_CODE_AT_USER_NO_AFFIRM:
			result = ResString.str_result_string_at_user_no_affirm;
			break;
		case SERVER_CODE_AT_MSG_SEND_FAIL:
			result = ResString.str_result_string_at_msg_send_fail;
			break;
		case SERVER_CODE_AT_OTHER_ERROR:
			result = ResString.str_result_string_at_other_error;
			break;
		// 103901 is also the value of RESULTCODE_ACCOUNT_LIMIT_FOR_GET_SMSCODE, so that name lands
		// on this case and returns str_result_sms_extend_limit_error.
		case SERVER_CODE_SMS_EXTEND_LIMIT_ERROR:
			result = ResString.str_result_sms_extend_limit_error;
			break;
		// The registration codes 103265 and 103266 map to fields without the str_result_string_
		// prefix, unlike most server codes above.
		case SERVER_CODE_REGISTER_USER_EXIST:
			result = ResString.str_result_string_user_exist_error;
			break;
		case SERVER_CODE_REGISTER_USER_PWD_ERROR:
			result = ResString.str_result_string_userpwd_error;
			break;
		// Codes 103270 to 103272 map to the str_result_check_random_* fields, so here the message
		// field names do not repeat the constant names.
		case SERVER_CODE_CERT_TIMEOUT_ERROR_CODE:
			result = ResString.str_result_check_random_timeout;
			break;
		case SERVER_CODE_CERT_ERROR_CODE:
			result = ResString.str_result_check_random_error;
			break;
		case SERVER_CODE_CERT_NOT_EXIST_ERROR_CODE:
			result = ResString.str_result_check_random_noexist;
			break;
		// Codes in the 1041xx and 1042xx range begin here. Their message fields use the
		// str_result_ prefix.
		case RESULTCODE_PASSID_ERROR:
			result = ResString.str_result_passid_error;
			break;
		case RESULTCODE_MSISDN_ERROR:
			result = ResString.str_result_msisdn_error;
			break;
		case RESULTCODE_EMAIL_ERROR:
			result = ResString.str_result_email_error;
			break;
		case RESULTCODE_NICNAME_ERROR:
			result = ResString.str_result_nicname_error;
			break;
		case RESULTCODE_AUTHTYPE_ERROR:
			result = ResString.str_result_authtype_error;
			break;
		case RESULTCODE_ENC_ALGORITHM_IDENDTIFY_ERROR:
			result = ResString.str_result_enc_algorithm_idendtify_error;
			break;
		case RESULTCODE_SIM_AUTHTYPE_ERROR:
			result = ResString.str_result_sim_authtype_error;
			break;
		case RESULTCODE_CODE_FORMAT_ERROR:
			result = ResString.str_result_code_format_error;
			break;
		case RESULTCODE_OPERATTION_ERROR:
			result = ResString.str_result_operattion_error;
			break;
		case RESULTCODE_TRANSACTION_ID_ERROR:
			result = ResString.str_result_transaction_id_error;
			break;
		case RESULTCODE_QUICK_AUTH_RESULT_ERROR:
			result = ResString.str_result_quick_auth_result_error;
			break;
		case RESULTCODE_URL_ERROR:
			result = ResString.str_result_url_error;
			break;
		case RESULTCODE_VERIFICATION_TYPE_ERROR:
			result = ResString.str_result_verification_type_error;
			break;
		case RESULTCODE_RESET_TYPE_ERROR:
			result = ResString.str_result_reset_type_error;
			break;
		case RESULTCODE_TOKEN_FORMAT_ERROR:
			result = ResString.str_result_token_format_error;
			break;
		case RESULTCODE_HEADER_MSG_ERROR:
			result = ResString.str_result_header_msg_error;
			break;
		case RESULTCODE_SIM_SMS_LENGTH_ERROR:
			result = ResString.str_result_sim_sms_length_error;
			break;
		case RESULTCODE_SIM_AUTH_UNNORMAL_PHONESTATUS:
			result = ResString.str_result_sim_auth_unnormal_phonestatus;
			break;
		case RESULTCODE_OTHER_FORMAT_ERROR:
			result = ResString.str_result_other_format_error;
			break;
		case RESULTCODE_TOKEN_INVALIDATE_NO_EXIST:
			result = ResString.str_result_token_invalidate_no_exist;
			break;
		case RESULTCODE_ONLINE_USERINFO_NO_EXIST:
			result = ResString.str_result_online_userinfo_no_exist;
			break;
		case RESULTCODE_SIM_NO_ABILITY:
			result = ResString.str_result_sim_no_ability;
			break;
		case RESULTCODE_USER_ALREADY_EXIST:
			result = ResString.str_result_user_already_exist;
			break;
		case RESULTCODE_NO_SETTING_SECURITY_QUESTION:
			result = ResString.str_result_no_setting_security_question;
			break;
		case RESULTCODE_SECURITY_QUESTION_VALIDATE_FAIL:
			result = ResString.str_result_security_question_validate_fail;
			break;
		case RESULTCODE_OVER_THREE_SECURITY_QUESTION:
			result = ResString.str_result_over_three_security_question;
			break;
		case RESULTCODE_SECURITY_QUESTION_NO_EXIST:
			result = ResString.str_result_security_question_no_exist;
			break;
		case RESULTCODE_PASSOWRD_VALIDATE_FAIL:
			result = ResString.str_result_passowrd_validate_fail;
			break;
		case RESULTCODE_SEND_SMS_FAIL:
			result = ResString.str_result_send_sms_fail;
			break;
		case RESULTCODE_SEND_EMAIL_FAIL:
			result = ResString.str_result_send_email_fail;
			break;
		case RESULTCODE_AUTH_CODE_VERIFICATION_FAIL:
			result = ResString.str_result_auth_code_verification_fail;
			break;
		case RESULTCODE_PASSWORD_ILLEGAL:
			result = ResString.str_result_password_illegal;
			break;
		case RESULTCODE_CUSTOMER_PASSWORD_VALIDATE_FAIL:
			result = ResString.str_result_customer_password_validate_fail;
			break;
		case RESULTCODE_IS_IMPLICIT_UA:
			result = ResString.str_result_is_implicit_ua;
			break;
		case RESULTCODE_NOT_IS_UA:
			result = ResString.str_result_not_is_ua;
			break;
		// CLIENT_CODE_SDK_NOT_COMPATIBLE (102224) sits last even though its value lies among the
		// client codes. A switch matches by value, not by position, so the order of cases has no
		// effect.
		case CLIENT_CODE_SDK_NOT_COMPATIBLE:
			result = ResString.str_response_not_compat;
			break;
		// Constants that have no case end here and keep the unknown-error string. Among them are
		// 1, 102211, 102302, 103000, 103134, 103200, 104000 and the GBA codes 106001 to 106003.
		// For example, getResultString(103000) returns str_unknow_error.
		default:
			break;
		}
		// Every path through the switch reaches this return, including the default.
		return result;
	}
	
	// Header
	public final static String REQ_HEADER_KEY_RC_DATA = "rcData";
	/**
	 * Header names are matched exactly as written, so a key string that differs only in case is a
	 * different key.
	 */
	public final static String REQ_HEADER_KEY_QUERY = "query";
	/**
	 * The Authorization header name is kept in two spellings that differ only by the capital A, so
	 * each lookup has to use the spelling it expects.
	 */
	public final static String REQ_HEADER_KEY_AUTHORIZATION = "Authorization";
	public final static String REQ_HEADER_KEY_AUTHORIZATION_LOWERCASE = "authorization";
	public final static String REQ_HEADER_KEY_SIGNATURE = "signature";
	public final static String REQ_HEADER_KEY_USERMANAGE = "UserManage";
	/**
	 * RESP_HEADER_KEY_CERT and REQ_PARAMS_KEY_CERT both hold "cert". One names a response header
	 * and the other a request parameter, but they compare equal as strings.
	 */
	public final static String RESP_HEADER_KEY_CERT = "cert";
	public final static String RESP_HEADER_KEY_UPGRADE_INFO = "upgrade_info";
	public final static String RESP_HEADER_KEY_UPGRADE_SIGNATURE = "upgrade_signature";
	
	/**
	 * These names are read from responses rather than sent. RESP_HEADER_KEY_RESULTCODE holds the
	 * same spelling, "resultCode", that the codes handled by getResultString are named after.
	 */
	public final static String RESP_HEADER_KEY_QUERY = "Query-Result";
	public final static String RESP_HEADER_KEY_MAC = "mac";
	public final static String RESP_HEADER_KEY_AUTHENTICATE = "WWW-Authenticate";
	/**
	 * The header name "resultCode" is camel case. A lookup that compares names exactly has to use
	 * this spelling.
	 */
	public final static String RESP_HEADER_KEY_RESULTCODE = "resultCode";
	
	// Params
	public final static String REQ_PARAMS_KEY_MSISDN = "msisdn";
	/**
	 * Request parameter names start here. The parameter sent is the quoted value, not the constant
	 * name, so renaming a constant changes nothing on the wire, while editing a value changes
	 * every request built with it.
	 */
	public final static String REQ_PARAMS_KEY_PASSID = "passid";
	public final static String REQ_PARAMS_KEY_SOURCEID = "sourceId";
	public final static String REQ_PARAMS_KEY_SPASSWD = "spassword";
	/**
	 * The BTID key exists in upper and lower case as two separate constants, so a lookup finds a
	 * value only when it uses the spelling under which that value was stored.
	 */
	public final static String REQ_PARAMS_KEY_BTID = "BTID";
	public final static String REQ_PARAMS_KEY_BTID_LOWERCASE = "btid";
	public final static String REQ_PARAMS_KEY_KEK = "kek";
	public final static String REQ_PARAMS_KEY_CNONCE = "cnonce";
	public final static String REQ_PARAMS_KEY_ENCCKEK = "encckek";
	public final static String REQ_PARAMS_KEY_ENCCNONCE = "enccnonce";
	public final static String REQ_PARAMS_KEY_AUTHTYPE = "authType";
	public final static String REQ_PARAMS_KEY_SIGN = "esign";
	public final static String REQ_PARAMS_KEY_HMSISDN = "hmsisdn";
	public final static String REQ_PARAMS_KEY_CERT = "cert";
	
	public final static String REQ_PARAMS_KEY_RAND = "rand";
	public final static String REQ_PARAMS_KEY_LIFETIME = "lifetime";
	public final static String REQ_PARAMS_KEY_EXPIRETIME = "expiretime";
	
	public final static String REQ_PARAMS_KEY_APPID = "appid";
	public final static String REQ_PARAMS_KEY_APPKEY = "appkey";
	public final static String REQ_PARAMS_KEY_APPTYPE = "apptype";
	/**
	 * "Nonce" starts with a capital letter while the neighbouring keys are lower case, so it
	 * matches only when compared with that exact spelling.
	 */
	public final static String REQ_PARAMS_KEY_NONCE = "Nonce";
	public final static String REQ_PARAMS_KEY_APPSIGN = "appsign";
	public final static String REQ_PARAMS_KEY_SMSCODE = "verificationcode";
	
	/**
	 * The password keys carry an "enc" prefix in their values, which the constant names do not
	 * show.
	 */
	public final static String REQ_PARAMS_KEY_PASSWD = "encpasswd";
	public final static String REQ_PARAMS_KEY_HMAC = "hmac";
	public final static String REQ_PARAMS_KEY_OLDPASSWD = "encoldpasswd";
	
	public final static String REQ_PARAMS_KEY_VALIDCODE = "validcode";
	
	
	public final static String REQ_PARAMS_KEY_CLIENTVERSION = "clientversion";
	public final static String REQ_PARAMS_KEY_PACKAGENAME = "epackage";
	
	public final static String REQ_PARAMS_KEY_CPUID = "cpuid";
	public final static String REQ_PARAMS_KEY_CELL_ID = "cell_id";
	public final static String REQ_PARAMS_KEY_LOC_INFO = "loc_info";
	public final static String REQ_PARAMS_KEY_DEV_MAC = "dev_mac";
	public final static String REQ_PARAMS_KEY_DEV_MODEL = "dev_model";
	public final static String REQ_PARAMS_KEY_OS = "os";
	public final static String REQ_PARAMS_KEY_WIFI_MAC = "wifi_mac";
	public final static String REQ_PARAMS_KEY_WIFI_SSID = "wifi_ssid";
	public final static String REQ_PARAMS_KEY_APPPWD = "appPassword";
	public final static String REQ_PARAMS_KEY_USERANME = "username";
	public final static String REQ_PARAMS_KEY_IMEI = "imei";
	/**
	 * The value "Phone_ID" does not follow the constant's name, so a search for the sent key must
	 * look for the value, not the name.
	 */
	public final static String REQ_PARAMS_KEY_ANDROID_ID = "Phone_ID";
	public final static String REQ_PARAMS_KEY_LAC = "lac";
	public final static String REQ_PARAMS_KEY_MNC = "mnc";
	public final static String REQ_PARAMS_KEY_ISSIPAPP = "isSipApp";
	public final static String REQ_PARAMS_KEY_SDKVERSION = "sdkversion";
	public final static String REQ_PARAMS_KEY_SIM_NUM = "sim_num";
	/**
	 * REQ_PARAMS_KEY_SOURCEID2 holds "sourceid", all lower case, while REQ_PARAMS_KEY_SOURCEID
	 * holds "sourceId". Exact comparison treats them as two different keys.
	 */
	public final static String REQ_PARAMS_KEY_SOURCEID2 = "sourceid";
	public final static String REQ_PARAMS_KEY_FILEDIR = "filedir";
	public final static String REQ_PARAMS_KEY_MSGTYPE = "msgtype";
	public final static String REQ_PARAMS_KEY_DEVARCH = "devArch";
	public final static String REQ_PARAMS_KEY_CURVERSION = "curVersion";
	/**
	 * These keys take the same form as the request parameter keys above: the quoted string is what
	 * gets used, not the constant name.
	 */
	public final static String REQ_PARAMS_KEY_TIMESTAMP = "timestamp";	
	public final static String REQ_PARAMS_KEY_UID = "uid";
	public final static String REQ_PARAMS_KEY_SQN = "sqn";
	
	/**
	 * The auth-type tags are short upper-case strings, and two of them carry an "_SDK" suffix.
	 * Each value equals its constant's suffix, so the text after AUTH_TYPE_ is the exact value.
	 */
	public final static String AUTH_TYPE_HS = "HS";
	public final static String AUTH_TYPE_GBA = "GBA";
	public final static String AUTH_TYPE_UP = "UP";
	public final static String AUTH_TYPE_CV = "CV";
	public final static String AUTH_TYPE_LT = "LT";
	public final static String AUTH_TYPE_NV = "NV";
	public final static String AUTH_TYPE_QAP = "QAP";
	public final static String AUTH_TYPE_DUP = "DUP";
	public final static String AUTH_TYPE_VC = "VC";
	public final static String AUTH_TYPE_CP = "CP";
	public final static String AUTH_TYPE_RP = "RP";
	public final static String AUTH_TYPE_WP = "WP";
	public final static String AUTH_TYPE_RG = "RG";
	public final static String AUTH_TYPE_CK = "CK";
	public final static String AUTH_TYPE_CK_SDK = "CK_SDK";
	public final static String AUTH_TYPE_QK_SDK = "QK_SDK";
	/**
	 * These keys sit in a separate group from the header and parameter keys and share no values
	 * with them. Most carry an "apk" or "upgrade" prefix, like the upgrade header names further
	 * up.
	 */
	public final static String KEY_SDK = "sdkCompat";
	public final static String KEY_SERVICE = "ssoserviceVersion";
	public final static String KEY_NEW_APK = "NewAPK";
	public final static String KEY_VERSION = "apkVersion";
	public final static String KEY_URL = "apkUrl";
	public final static String KEY_SIZE = "apkSize";
	public final static String KEY_NOTE = "apkNote";
	public final static String KEY_NAME = "apkName";
	public final static String KEY_INTERVAL = "upgradeInterval";
	public final static String KEY_TYPE = "upgradeType";
	
	
	/**
	 * Client codes use 0 for success and 1 for failure, and otherwise the range from 102001
	 * upward. Only CLIENT_CODE_SUCCESS of the two low values has a case in getResultString.
	 */
	public final static int CLIENT_CODE_FAILED = 1;
	public final static int CLIENT_CODE_SUCCESS = 0;
	public final static int CLIENT_CODE_BINDSERVICE_FAILED = 102001;
	public final static int CLIENT_CODE_NETWORK_DISABLE = 102101;
	public final static int CLIENT_CODE_NETWORK_ERROR = 102102;
	public final static int CLIENT_CODE_AUTOLOGIN_FAILED = 102201;
	public final static int CLIENT_CODE_APPCHECK_FAILED = 102202;
	public final static int CLIENT_CODE_PARAM_INPUT_ERROR = 102203;
	public final static int CLIENT_CODE_GETTOKEN_RUNNING = 102204;
	public final static int CLIENT_CODE_LOGINTYPE_NO_SUPPORT = 102205;
	public final static int CLIENT_CODE_SELECTED_USER_NO_EXIST = 102206;
	public final static int CLIENT_CODE_SIPAPP_NO_SUPPORT = 102207;
	public final static int CLIENT_CODE_DATA_SMS_FAILED = 102208;
	public final static int CLIENT_CODE_APPPWD_NULL = 102209;
	public final static int CLIENT_CODE_NOT_MASTER_PHONE = 102210;
	/**
	 * CLIENT_CODE_RANDOM_NULL (102211) has no case in getResultString, so it yields the
	 * unknown-error string.
	 */
	public final static int CLIENT_CODE_RANDOM_NULL = 102211;
	/**
	 * 102220 to 102223 are the four response codes that getResultString folds into
	 * str_network_error.
	 */
	public final static int CLIENT_CODE_RESPONSE_ISNULL = 102220;
	public final static int CLIENT_CODE_RESPONSE_NO200 = 102221;
	public final static int CLIENT_CODE_RESPONSE_NO_RESULTCODE = 102222;
	public final static int CLIENT_CODE_RESPONSE_NO_UNAME = 102223;
	/**
	 * 102224 follows the response codes numerically and has its own case near the end of
	 * getResultString.
	 */
	public static final int CLIENT_CODE_SDK_NOT_COMPATIBLE = 102224;
	/**
	 * CLIENT_CODE_CALL_SERVICE_OVERDUED (102302) is the only code in the 1023xx block with no case
	 * in getResultString, so it yields the unknown-error string.
	 */
	public final static int CLIENT_CODE_DIALOG_DOUBLESIM= 102300;
	public final static int CLIENT_CODE_USER_CANCEL = 102301;
	/**
	 * 102302 has no case in getResultString, so it yields str_unknow_error.
	 */
	public final static int CLIENT_CODE_CALL_SERVICE_OVERDUED = 102302;
	
	// GBA错误码 
	public static final int CLIENT_GBA_ENV_ERROR = 106001;
	/**
	 * The GBA codes 106001 to 106003 have no case in getResultString, so each returns the
	 * unknown-error string.
	 */
	public static final int CLIENT_GBA_CER_ERROR = 106002;
	public static final int CLIENT_GBA_CHALLENGE_ERROR = 106003;
	
	// 错误码错误信息
	public final static int SERVER_CODE_SUCCESS = 103000;
	/**
	 * Server codes start at 103000 for success, which has no case in getResultString. Failures run
	 * from 103101 upward, mostly in steps of one.
	 */
	public final static int SERVER_CODE_SIGN_VALIDATE_FAIL = 103101;
	
	public final static int SERVER_CODE_SIGN_AUTH_FAIL = 103102;
    public final static int SERVER_CODE_USER_NO_EXIST = 103103;
    public final static int SERVER_CODE_NO_SUPPORT_AUTH = 103104;
    public final static int SERVER_CODE_ERROR_PASSWORD = 103105;
    public final static int SERVER_CODE_ERROR_USERNAME = 103106;
    public final static int SERVER_CODE_RANDOM_EXIST = 103107;
    public final static int SERVER_CODE_SMS_PASSWORD_ERROR = 103108;
    public final static int SERVER_CODE_SMS_PASSWORD_EXPIRE_ERROR = 103109;
    public final static int SERVER_CODE_RAND_ERROR = 103110;
    public final static int SERVER_CODE_WAPIP_ERROR = 103111;
    public final static int SERVER_CODE_REQ_ERROR = 103112;
    public final static int SERVER_CODE_TOKEN_VALIDATE_ERROR = 103113;
    public final static int SERVER_CODE_KS_EXPIRE_ERROR = 103114;
    public final static int SERVER_CODE_KS_NO_EXIST = 103115;
    public final static int SERVER_CODE_TV_SQN_ERROR = 103116;
    public final static int SERVER_CODE_MAC_ERROR = 103117;
    /**
     * SERVER_CODE_SOURCEID_NOEXIST (103118) shares its message with SERVER_CODE_USER_NO_EXIST in
     * getResultString.
     */
    public final static int SERVER_CODE_SOURCEID_NOEXIST = 103118;
    //用户认证应用标识未注册
    public final static int SERVER_CODE_APPID_NOEXIST_CODE = 103119;
    public final static int SERVER_CODE_CLIENTAUTH_NOT_EXIST = 103120;
    //客户端认证错误PASSID不存在
    public final static int SERVER_CODE_PASSID_NOT_EXIST = 103121;
    //应用的公钥信息不存在
    public final static int SERVER_CODE_BTID_NOT_EXIST = 103122;
    //redis信息中找不到对应的值
    public final static int SERVER_CODE_REDISINFO_NOEXIST_CODE = 103123;
    //用户认证模块验证失败
    public final static int SERVER_CODE_KSNAF_CALIDATE_FAIL = 103124;
    public final static int SERVER_CODE_MSISDN_FORMAT = 103125;
    //手机号没有关联SourceID
    public final static int SERVER_CODE_MOBILENUMBER_NOEXIST_CODE = 103126;
    public final static int SERVER_CODE_CRT_CHECK_TIMEOUT = 103127;
    //应用的公钥ID不存在
    public final static int SERVER_CODE_BTID_NOEXIST_CODE=103128;
    //请求的Msgtype值无效
    public final static int SERVER_CODE_MSGTYPE=103129;
    public final static int SERVER_CODE_OLDPWD_CANNOTBE_NEWPWD=103130;
    public final static int SERVER_CODE_PASSWORD_TOO_SIMPLE=103131;
    public final static int SERVER_CODE_REGISTER_USER=103132;
    //应用用户标识非法
    public final static int SERVER_CODE_SOURCEID_ILEGAL_CODE=103133;
    /**
     * 103134 has no case in getResultString, so it yields str_unknow_error.
     */
    public final static int SERVER_CODE_MOBILENUMBER_IS_NULL_CODE=103134;
    //请求的nickname含有非法字符
    public final static int SERVER_CODE_NICKNAME_ILEGAL=103135;
    //邮箱地址非法
    public final static int SERVER_CODE_EMAIL_ILEGAL=103136;
    /**
     * 103200 has no case in getResultString, so it falls to the default and returns
     * str_unknow_error.
     */
    public final static int SERVER_CODE_DONT_NEED_UPDATE_KS_CODE = 103200;
    //密钥转发不成功
    public final static int SERVER_CODE_DM_ERROR = 103201;
    //密钥解密失败
    public final static int SERVER_CODE_SBDEC_ERROR = 103202;
    public final static int SERVER_CODE_CACHE_USERNO_EXIST = 103203;
    public final static int SERVER_CODE_CACHE_RAND_NO_EXIST = 103204;
    public final static int SERVER_CODE_SERVICE_ERROR = 103205;
    public final static int SERVER_CODE_SEC_ERROR = 103206;
    public final static int SERVER_CODE_SENDMSG_ERROR = 103207;
    // 接口调用错误
    public final static int SERVER_CODE_INTERFACE_ERROR = 103208;
    public final static int SERVER_CODE_SYNCPASSWORD_ERROR = 103209;
    public final static int SERVER_CODE_CHANGEPWD_ERROR = 103210;
    public final static int SERVER_CODE_OTHER_ERROR = 103211;
    public final static int SERVER_CODE_VALIDATAUSER_ERROR = 103212;
    public final static int SERVER_CODE_OLD_PASSWORD = 103213;
    
    // REGISTER FAIL
    public final static int SERVER_CODE_REGISTER_USER_EXIST = 103265;
    /**
     * The registration codes jump from 103213 to 103265 and 103266, leaving the values between
     * them unused in this class.
     */
    public final static int SERVER_CODE_REGISTER_USER_PWD_ERROR = 103266;
    //证书验证失败
    public final static int SERVER_CODE_CERT_TIMEOUT_ERROR_CODE = 103270;
    //证书解析错误
    public final static int SERVER_CODE_CERT_ERROR_CODE = 103271;
    //证书不存在
    public final static int SERVER_CODE_CERT_NOT_EXIST_ERROR_CODE = 103272;
    
    //SIP生成token成功
    public final static int SERVER_CODE_SIP_SUCCESS_CODE = 103300;
    // SIP应用token验证失败
    public final static int SERVER_CODE_SIP_TOKEN_CHECK_FAILED = 103301;
    //SIP应用的SIP帐号已存在
    public final static int SERVER_CODE_SIP_USER_EXIST = 103302;
    //SIP应用用户手机帐号不存在(取SIP密码的用户手机号码）
    public final static int SERVER_CODE_SIP_GETPASS_USER_NOT_EXIST = 103303;
    //SIP应用用户手机帐号不存在（取消SIP帐号业务时的用户手机号)
    public final static int SERVER_CODE_SIP_OFF_USER_NOT_EXIST = 103304;
    //开通SIP帐号用户手机号码为空
    public final static int SERVER_CODE_SIP_OPENACCOUNT_USERNAME = 103305;
    //取SIP密码:用户手机号码不为空
    public final static int SERVER_CODE_SIP_GETPASS_USERNAME_NOTNULL = 103306;
    //取消SIP帐号业务:用户手机号码不为空
    public final static int SERVER_CODE_SIP_OFF_USERNAME_NOTNULL = 103307;
    //修改SIP密码：SIP帐号不为空
    public final static int SERVER_CODE_SIP_USERNAME = 103308;
    //SIP业务操作类型不能为空
    public final static int SERVER_CODE_SIP_OPERTYPE_NULL = 103309;
    //SIP帐号不存在
    public final static int SERVER_CODE_SIP_SOURCEID_NOT_EXIST = 103310;
    //应用用户标识非法
    public final static int SERVER_CODE_SIP_SOURCEID_ILEGAL_CODE=103311;
    //应用标识未注册
    public final static int SERVER_CODE_SIP_BTID_NOT_EXIST = 103312;
    //公钥ID不合法
    public final static int SERVER_CODE_SIP_KS_NOT_EXIST = 103313;
    //SIP系统异常
    public final static int SERVER_CODE_SIP_SYS_ERROR = 103399;
    //参数Authorization没有包含在http头中或者格式错误
    public final static int SERVER_CODE_AUTHORIZATION_NULL = 103400;
    //参数Signature没有包含在http头中或者格式错误
    public final static int SERVER_CODE_SIGNATURE_NULL = 103401;
    //合作方网关认证方式不存在或错误
    public final static int SERVER_CODE_AUTHWAY_INVALID = 103402;
    //手机号码免密没有返回需要注册的号码
    public final static int SERVER_CODE_DEFAULT_REGISTER_USER = 103403;
    //解密错误
    public final static int SERVER_CODE_ENCRYPTION = 103404;
    //Query 参数缺少msisdn
    public final static int SERVER_CODE_MSISDN_ISNULL = 103405;
    //Body 参数data_msg错误
    public final static int SERVER_CODE_DATAMSG_ISNULL = 103406;
    //当前手机号已存在
    public final static int SERVER_CODE_EXIST = 103407;
    //用户关联的应用标识ID数量已经超过上限 
    public final static int SERVER_CODE_SOURCEID_UPPER_LIMIT = 103408;
    //返回header没有query字段
    public final static int SERVER_CODE_QUERY_NULL = 103409;
    //MAC无效 
    public final static int SERVER_CODE_MAC_INVALID = 103410;
    //合作方授权无效 
    public final static int SERVER_CODE_QUREY_INVALID = 103411;
    //数据请求为空
    public final static int SERVER_CODE_SYS_REQEST_NULL = 103412;
    //系统运行时异常
    public final static int SERVER_CODE_SYS_RUNTIME_EXCEPTION = 103413;
    //系统级参数验证失败
    public final static int SERVER_CODE_SYS_PARAMETER_VALIDATE_FAILED = 103414;

    //黑名单 注册用户
    public final static int SERVER_CODE_SEC_REGISTER_USER_IN_BLACKLIST_CODE = 103500;
    //黑名单 修改密码
    public final static int SERVER_CODE_SEC_CHANGEPASS_USER_IN_BLACKLIST_CODE = 103501;
    //黑名单 找回密码
    public final static int SERVER_CODE_SEC_RESETPASS_USER_IN_BLACKLIST_CODE = 103502;
    //黑名单 登录
    public final static int SERVER_CODE_SEC_LOGIN_USER_IN_BLACKLIST_CODE=103503;
    
    //AT短信上下文手机号码错误
    public final static int SERVER_CODE_AT_MOBILE_NUMBER_ERROR = 103801;
    //AT短信上下文手机号码没有注册
    public final static int SERVER_CODE_AT_MOBILE_NUMBER_NOT_REGISTER = 103802;
    //AT短信上下文请求超时
    public final static int SERVER_CODE_AT_REQUEST_TIMEOUT = 103803;
    //AT短信上下文用户确认
    public final static int SERVER_CODE_AT_USER_AFFIRM = 103804;
    //AT短信上下文用户取消
    public final static int SERVER_CODE_AT_USER_CANCEL = 103805;
    //AT短信上下文sourceid错误
    public final static int SERVER_CODE_AT_SOURCEID_ERROR = 103806;
    //AT短信上下文用户不在线
    public final static int SERVER_CODE_AT_USER_NO_ONLINE = 103807;
    //AT短信上下文用户不确认
    public final static int SERVER_CODE_AT_USER_NO_AFFIRM = 103808;
    //AT短信上下文短信发送失败
    public final static int SERVER_CODE_AT_MSG_SEND_FAIL = 103809;
    //AT短信上下文其他错误
    public final static int SERVER_CODE_AT_OTHER_ERROR = 103899;
    //短信认证次数超过上限
    public final static int SERVER_CODE_SMS_EXTEND_LIMIT_ERROR = 103901;
    //注册
    public final static int RESULTCODE_ACCOUNT_LIMIT_FOR_REGISTER = 103500;
    //修改密码
    public final static int RESULTCODE_ACCOUNT_LIMIT_FOR_UPDATE_PWD = 103501;
    //重置密码
    public final static int RESULTCODE_ACCOUNT_LIMIT_FOR_RESET_PWD = 103502;
    //登录
    public final static int RESULTCODE_ACCOUNT_LIMIT_FOR_LOGIN = 103503;
    //获取短信验证码
    public final static int RESULTCODE_ACCOUNT_LIMIT_FOR_GET_SMSCODE = 103901;
    
    
    /**
     * Codes in the 104xxx range start at 104000 for success, which has no case in getResultString.
     * Failure codes run from 104101 upward.
     */
    public final static int RESULTCODE_SUCESS = 104000;
    public final static int RESULTCODE_PASSID_ERROR = 104101;
    public final static int RESULTCODE_MSISDN_ERROR = 104102;
    public final static int RESULTCODE_EMAIL_ERROR = 104103;
    public final static int RESULTCODE_NICNAME_ERROR = 104104;
    
    public final static int RESULTCODE_AUTHTYPE_ERROR = 104105;
    public final static int RESULTCODE_ENC_ALGORITHM_IDENDTIFY_ERROR = 104106;
    public final static int RESULTCODE_SIM_AUTHTYPE_ERROR = 104107;
    public final static int RESULTCODE_CODE_FORMAT_ERROR = 104108;
    public final static int RESULTCODE_OPERATTION_ERROR = 104109;
    public final static int RESULTCODE_TRANSACTION_ID_ERROR = 104110;
    public final static int RESULTCODE_QUICK_AUTH_RESULT_ERROR = 104111;
    public final static int RESULTCODE_URL_ERROR = 104112;
    public final static int RESULTCODE_VERIFICATION_TYPE_ERROR = 104113;
    public final static int RESULTCODE_RESET_TYPE_ERROR = 104114;
    public final static int RESULTCODE_TOKEN_FORMAT_ERROR = 104115;
    /**
     * The sequence skips 104116 to 104119 and resumes at 104120, so those four values have no
     * constant here.
     */
    public final static int RESULTCODE_HEADER_MSG_ERROR = 104120;
    public final static int RESULTCODE_SIM_SMS_LENGTH_ERROR = 104121;
    public final static int RESULTCODE_SIM_AUTH_UNNORMAL_PHONESTATUS = 104122;
    /**
     * 104199 closes the 1041xx group. The next group starts at 104201.
     */
    public final static int RESULTCODE_OTHER_FORMAT_ERROR = 104199;
    public final static int RESULTCODE_TOKEN_INVALIDATE_NO_EXIST = 104201;
    public final static int RESULTCODE_ONLINE_USERINFO_NO_EXIST = 104202;
    public final static int RESULTCODE_SIM_NO_ABILITY = 104203;
    public final static int RESULTCODE_USER_ALREADY_EXIST = 104204;
    public final static int RESULTCODE_NO_SETTING_SECURITY_QUESTION = 104205;
    public final static int RESULTCODE_SECURITY_QUESTION_VALIDATE_FAIL = 104206;
    public final static int RESULTCODE_OVER_THREE_SECURITY_QUESTION = 104207;
    public final static int RESULTCODE_SECURITY_QUESTION_NO_EXIST = 104208;
    public final static int RESULTCODE_PASSOWRD_VALIDATE_FAIL = 104209;
    public final static int RESULTCODE_SEND_SMS_FAIL = 104210;
    public final static int RESULTCODE_SEND_EMAIL_FAIL = 104211;
    public final static int RESULTCODE_AUTH_CODE_VERIFICATION_FAIL = 104212;
    public final static int RESULTCODE_PASSWORD_ILLEGAL = 104213;
    public final static int RESULTCODE_CUSTOMER_PASSWORD_VALIDATE_FAIL = 104214;
    public final static int RESULTCODE_IS_IMPLICIT_UA = 104215;
    /**
     * 104216 is the highest 104xxx code, and each 104xxx failure code from 104101 to here has its
     * own case in getResultString.
     */
    public final static int RESULTCODE_NOT_IS_UA = 104216;
}
