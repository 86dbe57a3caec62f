package com.solmerix.wifi.testing;

import android.os.Environment;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android's getExternalFilesDirs gives the app's folder on each mounted volume, the primary one
 * first; Robolectric 4.18 gives one folder whatever volumes ShadowEnvironment holds. Named in
 * robolectric.properties, this gives one a volume of ShadowEnvironment's, as Android does.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowVolumes extends ShadowContextImpl {
	@Implementation
	@Override
	protected File[] getExternalFilesDirs(String type) {
		File[] dirs = Environment.buildExternalStorageAppFilesDirs(RuntimeEnvironment.getApplication().getPackageName());
		for (File dir : dirs) {
			dir.mkdirs();
		}
		return dirs;
	}
}
