/*
 * Starts requests and tracks cancelable ones, so that calling a new cancelable request first
 * cancels every earlier tracked one.
 */
package web;

import java.util.Stack;

public class RequestManager<T> {

    Stack<Request<?>> mCancelableRequests = new Stack<Request<?>>();

    public void call(final Request<?> request) {

        if (request.isCancelable()) {
            clearStack();
            mCancelableRequests.push(request);
        }

        request.execute();
    }

    public void clearStack() {
        while (!mCancelableRequests.isEmpty()) {
            mCancelableRequests.pop().cancel(true);
        }
    }

}
