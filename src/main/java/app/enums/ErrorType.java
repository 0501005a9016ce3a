/*
 * Lists error categories, each with a code from 0 to 9 that follows the declaration order. The
 * constructor stores the code through setValue.
 */
package app.enums;

public enum ErrorType {
	PreConditionError(0),
	ConnectionError(1),
	ServerError(2),
	ClientError(3),
	RedirectError(4),
	ContentError(5),
	AuthorizedError(6),
	ProcessingError(7),
	ConfigError(8),
	UnknownError(9);

	int		value;

	ErrorType(int value){
		setValue(value);
	}

	public void setValue(int value) {
		this.value = value;
	}
}
