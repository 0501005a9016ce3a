/*
 * Maps numeric HTTP status codes to named constants and back, and sorts a status into an
 * ErrorType. Each constant carries its code in statusCode, and fromCode turns an int into a
 * constant through a fixed switch. categoryOf takes a constant, handles 401 on its own, then
 * passes the code to categoryOfCode, which compares it against the class bases below. Codes with
 * no constant resolve to UnknownHttpStatusCode rather than null.
 */
package app.enums;

public enum HttpStatusCode 
{
	InfoContinue ( 100 ) ,
	InfoSwitchingProtocols ( 101 ) ,
	InfoProcessing ( 102 ) ,
	SuccOK ( 200 ) ,
	SuccCreated ( 201 ) ,
	SuccAccepted ( 202 ) ,
	SuccNonAuthInfo ( 203 ) ,
	SuccNoContent ( 204 ) ,
	SuccResetContent ( 205 ) ,
	SuccPartialContent ( 206 ) ,
	SuccMultiStatus ( 207 ) ,
	SuccAlreadyReported ( 208 ) ,
	SuccIMUsed ( 209 ) ,
	RediMultiChoices ( 300 ) ,
	RediMovedPermanently ( 301 ) ,
	RediFound ( 302 ) ,
	RediSeeOther ( 303 ) ,
	RediNot ( 304 ) ,
	RediUseProxy ( 305 ) ,
	RediSwitchProxy ( 306 ) ,
	RediTemporary ( 307 ) ,
	RediPermanent ( 308 ) ,
	CerrBadRequest ( 400 ) ,
	CerrUnauthorized ( 401 ) ,
	CerrPaymentRequired ( 402 ) ,
	CerrForbidden ( 403 ) ,
	CerrNotFound ( 404 ) ,
	CerrMethodNotAllowed ( 405 ) ,
	CerrNotAcceptable ( 406 ) ,
	CerrProxyAuthRequired ( 407 ) ,
	CerrRequestTimeout ( 408 ) ,
	CerrConflict ( 409 ) ,
	CerrGone ( 410 ) ,
	CerrLengthRequired ( 411 ) ,
	CerrPreconditionFailed ( 412 ) ,
	CerrRequestEntityTooLarge ( 413 ) ,
	CerrRequestURITooLong ( 414 ) ,
	CerrUnsupportedMediaType ( 415 ) ,
	CerrRequestedRangeNotSatisfy ( 416 ) ,
	CerrExpectationFailed ( 417 ) ,
	CerrImATeapot ( 418 ) ,
	CerrAuthTimeout ( 419 ) ,
	CerrMethodFailure ( 420 ) ,
	CerrEnhanceYourCalm ( 422 ) ,
	CerrUnprocessableEntity ( 423 ) ,
	CerrLocked ( 424 ) ,
	CerrFailedDependency ( 425 ) ,
	CerrUpgradeRequired ( 426 ) ,
	CerrPreconditionRequired ( 428 ) ,
	CerrTooManyRequests ( 429 ) ,
	CerrRequestHeaderFieldsTooLarge ( 431 ) ,
	CerrLoginTimeout ( 440 ) ,
	CerrNoResponse ( 444 ) ,
	CerrRetryWith ( 449 ) ,
	CerrBlockedWindowsParentControl ( 450 ) ,
	CerrLegalReasonsOrMSRedirect ( 451 ) ,
	CerrRequestHeaderTooLarge ( 494 ) ,
	CerrCertError ( 495 ) ,
	CerrNoCert ( 496 ) ,
	CerrHttpToHttps ( 497 ) ,
	CerrTokenExpiredInvalid ( 498 ) ,
	CerrClientClosedRequestOrTokenReqired ( 499 ) ,
	SerrInternalError ( 500 ) ,
	SerrNotImplemented ( 501 ) ,
	SerrBadGateway ( 502 ) ,
	SerrServiceUnavailable ( 503 ) ,
	SerrGatewayTimeout ( 504 ) ,
	SerrHttpVersionNotSupported ( 505 ) ,
	SerrVariantAlsoNegotiates ( 506 ) ,
	SerrInsufficientStorage ( 507 ) ,
	SerrLoopDetected ( 508 ) ,
	SerrBandwidthLimitExceeded ( 509 ) ,
	SerrNotExtended ( 510 ) ,
	SerrNetworkAuthRequired ( 511 ) ,
	SerrOriginError ( 520 ) ,
	SerrWebServerIsDown ( 521 ) ,
	SerrConnectionTimedOut ( 522 ) ,
	SerrProxyDeclinedRequest ( 523 ) ,
	SerrTimeoutOccurred ( 524 ) ,
	SerrNetworkReadTimeoutError ( 598 ),
	SerrNetworkConnectTimeoutError ( 599 ),
	/**
	 * Fallback returned by fromCode for any code without its own constant. Its 999 is not among
	 * fromCode's cases, so fromCode(999) also reaches it through the fallback return.
	 */
	UnknownHttpStatusCode (999);

	/**
	 * Lower bounds of each status class. categoryOfCode compares codes against these, unboxing the
	 * Integer values, so changing one shifts which ErrorType a code falls into.
	 */
	public static final Integer infoBase = 100;
	public static final Integer successBase = 200;
	public static final Integer redirectBase = 300;
	public static final Integer clientErrorBase = 400;
	public static final Integer serverErrorBase = 500;
	
	/**
	 * Package-private and not final. Calling setStatusCode on a constant changes the code for
	 * every user of that singleton, while fromCode keeps matching its own literal cases.
	 */
	int statusCode;
	
	HttpStatusCode ( int statusCode )
	{
		setStatusCode ( statusCode );
	}
	
	public int getStatusCode() 
	{
		return statusCode;
	}

	public void setStatusCode( int statusCode )
	{
		this.statusCode = statusCode;
	}
	
	/**
	 * Matches literal case values rather than each constant's statusCode. Unlisted values such as
	 * 421, 0 or a negative number leave the switch unmatched. For every constant whose code has
	 * not been changed, fromCode(c.getStatusCode()) returns c.
	 */
	public static HttpStatusCode fromCode( int cd )
	{
		switch ( cd )
		{		
		case 100: return InfoContinue;
		case 101: return InfoSwitchingProtocols;
		case 102: return InfoProcessing;
		case 200: return SuccOK;
		case 201: return SuccCreated;
		case 202: return SuccAccepted;
		case 203: return SuccNonAuthInfo;
		case 204: return SuccNoContent;
		case 205: return SuccResetContent;
		case 206: return SuccPartialContent;
		case 207: return SuccMultiStatus;
		case 208: return SuccAlreadyReported;
		case 209: return SuccIMUsed;
		case 300: return RediMultiChoices;
		case 301: return RediMovedPermanently;
		case 302: return RediFound;
		case 303: return RediSeeOther;
		case 304: return RediNot;
		case 305: return RediUseProxy;
		case 306: return RediSwitchProxy;
		case 307: return RediTemporary;
		case 308: return RediPermanent;
		case 400: return CerrBadRequest;
		case 401: return CerrUnauthorized;
		case 402: return CerrPaymentRequired;
		case 403: return CerrForbidden;
		case 404: return CerrNotFound;
		case 405: return CerrMethodNotAllowed;
		case 406: return CerrNotAcceptable;
		case 407: return CerrProxyAuthRequired;
		case 408: return CerrRequestTimeout;
		case 409: return CerrConflict;
		case 410: return CerrGone;
		case 411: return CerrLengthRequired;
		case 412: return CerrPreconditionFailed;
		case 413: return CerrRequestEntityTooLarge;
		case 414: return CerrRequestURITooLong;
		case 415: return CerrUnsupportedMediaType;
		case 416: return CerrRequestedRangeNotSatisfy;
		case 417: return CerrExpectationFailed;
		case 418: return CerrImATeapot;
		case 419: return CerrAuthTimeout;
		case 420: return CerrMethodFailure;
		case 422: return CerrEnhanceYourCalm;
		case 423: return CerrUnprocessableEntity;
		case 424: return CerrLocked;
		case 425: return CerrFailedDependency;
		case 426: return CerrUpgradeRequired;
		case 428: return CerrPreconditionRequired;
		case 429: return CerrTooManyRequests;
		case 431: return CerrRequestHeaderFieldsTooLarge;
		case 440: return CerrLoginTimeout;
		case 444: return CerrNoResponse;
		case 449: return CerrRetryWith;
		case 450: return CerrBlockedWindowsParentControl;
		case 451: return CerrLegalReasonsOrMSRedirect;
		case 494: return CerrRequestHeaderTooLarge;
		case 495: return CerrCertError;
		case 496: return CerrNoCert;
		case 497: return CerrHttpToHttps;
		case 498: return CerrTokenExpiredInvalid;
		case 499: return CerrClientClosedRequestOrTokenReqired;
		case 500: return SerrInternalError;
		case 501: return SerrNotImplemented;
		case 502: return SerrBadGateway;
		case 503: return SerrServiceUnavailable;
		case 504: return SerrGatewayTimeout;
		case 505: return SerrHttpVersionNotSupported;
		case 506: return SerrVariantAlsoNegotiates;
		case 507: return SerrInsufficientStorage;
		case 508: return SerrLoopDetected;
		case 509: return SerrBandwidthLimitExceeded;
		case 510: return SerrNotExtended;
		case 511: return SerrNetworkAuthRequired;
		case 520: return SerrOriginError;
		case 521: return SerrWebServerIsDown;
		case 522: return SerrConnectionTimedOut;
		case 523: return SerrProxyDeclinedRequest;
		case 524: return SerrTimeoutOccurred;
		case 598: return SerrNetworkReadTimeoutError;
		case 599: return SerrNetworkConnectTimeoutError;				
		}
		return UnknownHttpStatusCode;
	}
	
	/**
	 * Returns AuthorizedError for 401 ahead of the range checks, which would otherwise give
	 * ClientError; every other status is categorised by its numeric code. A null status fails the
	 * identity test and then throws NullPointerException at getStatusCode.
	 */
	public static ErrorType categoryOf ( HttpStatusCode status ) 
	{
		if ( status == CerrUnauthorized )
		{
			return ErrorType.AuthorizedError;
		}
		
		return categoryOfCode ( status.getStatusCode() );
	}

	/**
	 * Tests ranges in order and returns on the first match: below 200 gives ProcessingError,
	 * 300–399 gives RedirectError, 400–499 gives ClientError, and 500 and above gives ServerError.
	 * For example, 404 fails the first two tests and passes the third, giving ClientError.
	 * UnknownHttpStatusCode's 999 has no upper bound to stop it, so it gives ServerError.
	 */
	private static ErrorType categoryOfCode ( int code ) 
	{
		// Covers every 1xx code and also any value under 100, including negatives.
		if ( code < successBase )
	    {
			return ErrorType.ProcessingError;
	    }

	    if ( code >= redirectBase && code < clientErrorBase )
	    {
	        return ErrorType.RedirectError;
	    }

	    if ( code >= clientErrorBase && code < serverErrorBase )
	    {
	        return ErrorType.ClientError;
	    }

	    if ( code >= serverErrorBase )
	    {
	        return ErrorType.ServerError;
	    }
	    
	    // Reached only for codes 200–299, since the earlier tests cover everything below 200 and
	    // everything from 300 up.
	    return ErrorType.UnknownError;
	}	
}
