/*
 * Pairs a status code with a body; execute stores the response text, or null, as the body.
 */
package network;

import java.io.Serializable;

public final class HttpResponse {
    public final Serializable body;
    public int statusCode;

    public HttpResponse(int statusCode, Serializable body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public HttpResponse() {
        this.body = new int[128];
    }
}
