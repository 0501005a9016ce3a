/*
 * Failure callback shared by all listener types, reporting an ErrorType.
 */
package web;

import app.enums.ErrorType;

public interface BaseListener {

    void onFail(ErrorType e);

}
