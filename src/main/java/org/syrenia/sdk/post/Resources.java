package org.syrenia.sdk.post;

/**
 * Holder class for the resource ids that are needed in the app
 */
public final class Resources {

	/**
	 * Hard-coded ids; they do not follow changes to the app's resources.
	 */
	public static final class Strings {
		public static final int app_name = 2131427348;
		public static final int hello_world = 2131427349;
		public static final int action_settings = 2131427350;
		public static final int i_follow = 2131427351;
		public static final int i_dont_follow = 2131427352;
	}

}
