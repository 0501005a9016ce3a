/*
 * Gathers the resource ids and styleable indices for the passcode views in one place. The
 * animation id and the attribute ids are literal numbers, while button_passcode is read from the
 * app's generated R class. The literal ids hold only while they match the ids the build assigns.
 */
package com.solrivex.mobile.view.passcode;

public final class PasscodeResources {
	
	public static final class AnimationIds {
		public static final int tremble_horizontal			= 2130772004;
	}
	
	// passcode indicator attrs
	public static final class PasscodeIndicatorStyleable {
		/**
		 * Each index is a position in the PasscodeIndicator array below, so the array order must
		 * match these indices. For example, index 3 selects the fourth attribute id when reading a
		 * TypedArray obtained with that array.
		 */
		public static final int										PasscodeIndicator_indicator_animation				= 0;
		public static final int										PasscodeIndicator_indicator_background				= 1;
		public static final int										PasscodeIndicator_indicator_background_active		= 2;
		public static final int										PasscodeIndicator_indicator_length					= 3;
		public static final int										PasscodeIndicator_indicator_level					= 4;
		public static final int										PasscodeIndicator_indicator_margin					= 5;
		public static final int										PasscodeIndicator_indicator_size					= 6;
		public static final int[]									PasscodeIndicator									= { 2130969015,
																															2130969016,
																															2130969017,
																															2130969018,
																															2130969019,
																															2130969020,
																															2130969021 };
	}
	
	public static final class PasscodeButtonIds {
		public static final int										button_passcode				= com.menulux.menu.R.layout.button_passcode;
	}

}
