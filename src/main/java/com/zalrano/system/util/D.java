package com.zalrano.system.util;

/**
 * The log that the bank utilities write through.
 */
public class D {

    public static void info(String msg) {
        System.out.println(msg);
    }

    public static void err(String msg) {
        System.err.println(msg);
    }
}
