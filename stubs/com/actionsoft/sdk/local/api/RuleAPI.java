// Stand-in for the BPM platform's rule API, not the platform's code. executeAtScript evaluates the
// @sequence and @sequenceYear formulas: text outside a formula stays, a formula gives the next
// number of its counter left-padded with zeros to the given length. The counters live in memory;
// a @sequenceYear counter starts again each year.
package com.actionsoft.sdk.local.api;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleAPI {

    private static final Pattern SEQUENCE = Pattern.compile("@(sequence|sequenceYear)\\(\\s*([^,()]+?)\\s*,\\s*(\\d+)\\s*(,[^()]*)?\\)");

    private final Map<String, Long> counters = new HashMap<>();

    public synchronized String executeAtScript(String script) {
        Matcher m = SEQUENCE.matcher(script);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String counter = m.group(2);
            if (m.group(1).equals("sequenceYear")) {
                counter += "@" + Calendar.getInstance().get(Calendar.YEAR);
            }
            long next = counters.getOrDefault(counter, 0L) + 1;
            counters.put(counter, next);
            StringBuilder number = new StringBuilder(String.valueOf(next));
            while (number.length() < Integer.parseInt(m.group(3))) {
                number.insert(0, '0');
            }
            m.appendReplacement(out, number.toString());
        }
        return m.appendTail(out).toString();
    }
}
