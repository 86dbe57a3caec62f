package com.solmerix.wifi;

/**
 * Final class with no fields, constructors or methods declared.
 */
public final class EmptyHolder {
}
