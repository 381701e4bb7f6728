package appconfig;

/**
 * Build switches for starting other apps (AssetBaseActivity.launchIntent): an intent is started
 * only when an installed app can handle it.
 */
public final class AppConfig {

	public static final boolean alwaysLaunchIntents = false;

	public static final boolean launchResolvedIntents = true;

	private AppConfig() {
	}
}
