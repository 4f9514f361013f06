package com.brinofen.iposm;

import com.security.bssp.ex.SecurityException;
import com.security.bssp.ext.MobileData;
import com.security.bssp.ext.SystemOperation;

/**
 * hexCert holds state from the last successful sign call. Concurrent calls on one instance can
 * make getCertInfo return the other call's certificate.
 */
public class HiCASignUtil
{
	private String CertFilePath = null;
	
	private String password = null;

	private String hexCert = null;

	/**
	 * 构造函数
	 * 
	 * @param certfile
	 *            证书文件路径
	 * @param pass
	 *            证书密码
	 */
	public HiCASignUtil(String certfile, String pass) {
		CertFilePath = certfile;
		this.password = pass;
	}

	/**
	 * 签名函数
	 * 
	 * @param indata
	 *            待签名的数据
	 * @return 返回签名后的结果，失败时返回 null
	 */
	public String sign(String indata) {
		String signData = null;

		SystemOperation op = new SystemOperation();
		MobileData md = null;

		try {
			// On SecurityException this returns null and leaves hexCert unchanged from any earlier
			// call.
			md = op.getSignPack(indata, CertFilePath, password);
		} catch (SecurityException e) {
			return signData;
		}

		hexCert = md.getHexCert();
		signData = md.getHexSignData();

		return signData;
	}

	/**
	 * 获取最近一次签名所用的证书
	 * 
	 * @return 返回证书内容
	 */
	public String getCertInfo() {
		return hexCert;
	}

	/**
	 * 验证函数
	 * 
	 * @param inData
	 *            被签名的数据
	 * @param hexsigndata
	 *            签名后的数据
	 * @param hexcert
	 *            签名使用证书
	 * @return 验证是否通过，true 通过， false 不通过
	 */
	public boolean verify(String inData, String hexsigndata, String hexcert) {
		boolean result = false;
		SystemOperation op = new SystemOperation();
		MobileData md = new MobileData();
		md.setHexSignData(hexsigndata);
		md.setHexCert(hexcert);
		md.setIndata(inData);

		try {
			// Only a return code of 0 counts as verified. Any other code, or an exception, yields
			// false.
			int ret = op.verify(md);
			
			if (ret == 0) {
				result = true;
			}
		} catch (SecurityException e) {
		}

		return result;
	}

}
