package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.List;

/**
 * Version and package details of the installed app. getPurchasedSkus stands in for the app
 * store's purchase list, which this build has no access to: it answers that nothing was bought.
 */
public final class AppVersionHelper {

	/** From Android 7 a file:// URI may not leave the app, so files are shared through the FileProvider. */
	public static final boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

	private final Context context;

	public AppVersionHelper(Context context) {
		this.context = context;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Store stand-in: no purchases. */
	public List<String> getPurchasedSkus() {
		return Collections.emptyList();
	}
}
