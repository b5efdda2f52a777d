// Stand-in for the BPM platform's UtilDate, not the platform's code.
package com.actionsoft.bpms.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilDate {

    public static String datetimeFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
