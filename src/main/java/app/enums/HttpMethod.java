/*
 * Lists the HTTP methods GET, POST and PUT as plain constants.
 */
package app.enums;

public enum HttpMethod {
    GET, POST, PUT
}
