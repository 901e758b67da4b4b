// Stand-in for the Facebook SDK 3.x (a sign-in and share service, not rebuilt): a request's response.
package com.facebook;

/**
 * Carries nothing, unlike the SDK's Response, which holds the graph object and any error.
 */
public class Response {
}
