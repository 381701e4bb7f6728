package info.lanletec.assetmgrutil;

import android.os.Build;

/** Which runtime permissions the screens ask for when they open. */
final class PermissionFlags {

	/** Shared storage needs WRITE_EXTERNAL_STORAGE only before scoped storage (Android 10). */
	static final boolean storageEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

	private PermissionFlags() {
	}
}
