/*
 * Orders the setup stages: login, customer and language lookups, menu, image and video downloads,
 * then device, printer and licence checks. next advances one stage at a time. percentOf gives a
 * progress figure for a stage.
 */
package app.enums;

public enum SetupStep {
	InitState(0),
	LoginUserState(1),
	GetCustomerState(2),
	GetLanguageState(3),
	GetMenuState(4),
	DownloadMenuState(5),
	DownloadImageState(6),
	DownloadVideosState(7),
	GetDeviceState(8),
	GetPrinterState(9),
	GetLicenceState(10),
	ConfigDoneState(11),
	StoppedState(12),
	FatalState(13);
	
	int		value;
	
	private SetupStep(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * The chain is linear: InitState leads to LoginUserState and so on through ConfigDoneState to
	 * StoppedState. StoppedState and FatalState fall to the default branch, so a loop that keeps
	 * advancing after StoppedState lands in FatalState.
	 */
	public static SetupStep next(SetupStep state) {
		switch (state) {
		case InitState:
			return LoginUserState;
		case LoginUserState:
			return GetCustomerState;
		case GetCustomerState:
			return GetLanguageState;
		case GetLanguageState:
			return GetMenuState;
		case GetMenuState:
			return DownloadMenuState;
		case DownloadMenuState:
			return DownloadImageState;
		case DownloadImageState:
			return DownloadVideosState;
		case DownloadVideosState:
			return GetDeviceState;
		case GetDeviceState:
			return GetPrinterState;
		case GetPrinterState:
			return GetLicenceState;
		case GetLicenceState:
			return ConfigDoneState;
		case ConfigDoneState:
			return StoppedState;
		default:
			return FatalState;
		}
		
	}
	
	/**
	 * Progress rises by 10 per stage, except GetPrinterState, which sits at 85 between 80 and 90.
	 * StoppedState and FatalState fall to the default and report 0, so a progress bar fed by this
	 * value drops back to zero once setup ends.
	 */
	public static int percentOf(SetupStep state) {
		switch (state) {
		case InitState:
			return 0;
		case LoginUserState:
			return 10;
		case GetCustomerState:
			return 20;
		case GetLanguageState:
			return 30;
		case GetMenuState:
			return 40;
		case DownloadMenuState:
			return 50;
		case DownloadImageState:
			return 60;
		case DownloadVideosState:
			return 70;
		case GetDeviceState:
			return 80;
		case GetPrinterState:
			return 85;
		case GetLicenceState:
			return 90;
		case ConfigDoneState:
			return 100;
		default:
			return 0;
		}
		
	}
}
