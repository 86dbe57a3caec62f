/*
 * Runnable posted from BaseActivity.showLoading that starts the shared loading animation, and
 * skips it when dismissLoading has already cleared it.
 */
package com.solmerix.wifi.activity.base;

final class LoadingAnimationStarter implements Runnable  {

	final BaseActivity activity;

	LoadingAnimationStarter(BaseActivity access)  {
		this.activity = access;
	}

	public final void run() {
		if (BaseActivity.loadingAnimation != null)
			BaseActivity.loadingAnimation.start();
	}
}
