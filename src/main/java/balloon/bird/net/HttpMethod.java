/*
 * HTTP verbs a request can use, passed to RestClient.execute.
 */
package balloon.bird.net;

public enum HttpMethod {
    PUT,
    POST,
    DELETE,
    GET
}
