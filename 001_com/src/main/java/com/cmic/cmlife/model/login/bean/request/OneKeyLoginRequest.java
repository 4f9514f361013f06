/*
 * Mutable three-level bean for a one-key login request. The outer object holds a RootBean with a
 * timestamp and message name, and that RootBean's BodyBean carries client, portal, city, token and
 * terminal fields. Nothing is created by default, so a caller must build the BodyBean, attach it
 * to a RootBean and pass that to setRoot before use. Unlike GetDynamicCodeRequest, it is not
 * Serializable and fills in no values itself.
 */
package com.cmic.cmlife.model.login.bean.request;

import com.cmic.common.proguard.AvoidProguard;

// 一键登陆请求封装的body
public class OneKeyLoginRequest  implements AvoidProguard {

	/**
	 * Null until setRoot is called, so getRoot can return null.
	 */
	private RootBean root;

	public RootBean getRoot() {
		return root;
	}

	public void setRoot(RootBean root) {
		this.root = root;
	}

	public static class RootBean implements AvoidProguard {

		/**
		 * Null until setBody is called; nothing ties timestamp or msgname to what the body holds.
		 */
		private BodyBean body;
		private String timestamp;
		private String msgname;

		public BodyBean getBody() {
			return body;
		}

		public void setBody(BodyBean body) {
			this.body = body;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getMsgname() {
			return msgname;
		}

		public void setMsgname(String msgname) {
			this.msgname = msgname;
		}

		public static class BodyBean  implements AvoidProguard{

			private String citycode;
			private String clienttype;
			private String portaltype;
			private String clientversion;
			private String portalversion;
			/**
			 * Carries the one-key login token; like every field here, it holds whatever the caller
			 * set, including null.
			 */
			private String token;
			private String terminalIdentify;

			public String getCitycode() {
				return citycode;
			}

			public void setCitycode(String citycode) {
				this.citycode = citycode;
			}

			public String getClienttype() {
				return clienttype;
			}

			public void setClienttype(String clienttype) {
				this.clienttype = clienttype;
			}

			public String getPortaltype() {
				return portaltype;
			}

			public void setPortaltype(String portaltype) {
				this.portaltype = portaltype;
			}

			public String getClientversion() {
				return clientversion;
			}

			public void setClientversion(String clientversion) {
				this.clientversion = clientversion;
			}

			public String getPortalversion() {
				return portalversion;
			}

			public void setPortalversion(String portalversion) {
				this.portalversion = portalversion;
			}

			public String getTerminalIdentify() {
				return terminalIdentify;
			}

			public void setTerminalIdentify(String terminalIdentify) {
				this.terminalIdentify = terminalIdentify;
			}

			public String getToken() {
				return token;
			}

			public void setToken(String token) {
				this.token = token;
			}
		}
	}
}
