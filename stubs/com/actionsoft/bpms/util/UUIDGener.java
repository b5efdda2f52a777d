// Stand-in for the BPM platform's UUIDGener, not the platform's code.
package com.actionsoft.bpms.util;

import java.util.UUID;

public class UUIDGener {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
