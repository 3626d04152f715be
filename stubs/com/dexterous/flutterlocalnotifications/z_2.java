/* Stand-in for a shrunk name: a shrinker's empty outline call. */
package com.dexterous.flutterlocalnotifications;

public final class z_2 {
    public static void a() {}
}
