/*
 * Holds a three-valued load status (not ready, ready or fatal) with no attached data.
 */
package app.enums;

public enum LoadState {
	NOT_READY,
	READY,
	FATAL
	
	
}
