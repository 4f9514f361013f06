/*
 * Mutable share data in public fields. Title and imageUrl have non-empty defaults, the other text
 * fields start empty, and extra, contentUrl and mediaUrl start null.
 */
package app.share2;

public class ShareContent {
		public String title = "分享";
		public String description = "";
		public String link = "";
		public String subtitle = "";
		public String imageUrl = "http://www.app-host.example/converge/img/share-logo.png";
		public String extra;
		public String qqTitle = "";
		public String qqDescription = "";
		public String qqLink = "";
		
		public String contentUrl;
		public String mediaUrl;
	}
