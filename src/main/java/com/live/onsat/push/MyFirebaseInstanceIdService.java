/*
 * Registers an instance-ID service subclass that adds nothing to its parent.
 */
package com.live.onsat.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

}
