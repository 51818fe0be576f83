/*
 * Part of the stand-in for the Firebase Realtime Database client. The local file is never
 * refused, so nothing reports one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
