package com.solmerix.wifi;

public final class AttrIdHolder {
    /**
     * Eight consecutive int ids, kept in a public static array.
     */
    final public static int attrIds[] = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975 };
}
