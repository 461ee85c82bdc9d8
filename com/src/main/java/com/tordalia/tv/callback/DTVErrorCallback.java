/*
 * Receives digital TV error codes; the default handler ignores them, so subclasses override it.
 */
package com.tordalia.tv.callback;

public class DTVErrorCallback {
    public void onDTVError(int errorcode) {
    }
}
