// Stand-in for ShareSDK (not rebuilt): nothing is shared or authorised; a listener hears a cancel.
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return false;
	}

	public void removeAccount(boolean removeCookie) {
	}

	public PlatformDb getDb() {
		return new PlatformDb();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	/**
	 * showUser and share only report onCancel to the listener, whereas ShareSDK carries out the
	 * request and reports onComplete or onError.
	 */
	public void showUser(String account) {
		if (listener != null) {
			listener.onCancel(this, ACTION_USER_INFOR);
		}
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onCancel(this, ACTION_SHARE);
		}
	}

	public static class ShareParams {
		public void setShareType(int type) {
		}

		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setUrl(String url) {
		}

		public void setImageUrl(String imageUrl) {
		}
	}
}
