/*
 * Final class with no members; it declares no constants or methods.
 */
package com.solmerix.wifi.activity.callback;

public final class Constants {
}
