// Stand-in for afinal's HttpHandler (not served by any registry): the handle of a running request.
package net.tsz.afinal.http;

public class HttpHandler<T> {

    volatile boolean stopped;

    /** Stops the request; no callback follows. */
    public void stop() {
        stopped = true;
    }

    public boolean isStop() {
        return stopped;
    }
}
