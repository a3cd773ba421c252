/*
 * Holds one compile-time flag that keeps developer mode switched off.
 */
package com.pelrovo.romanticshayari;

public final class Config {

    public static final boolean DEVELOPER_MODE = false;
}
