// Stand-in for the Facebook SDK 3.x (a sign-in and share service, not rebuilt): the signed-in user.
package com.facebook.model;

/**
 * No getters, unlike the SDK's GraphUser, which has getId and getName.
 */
public interface GraphUser {
}
