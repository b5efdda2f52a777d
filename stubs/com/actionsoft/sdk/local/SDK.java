// Stand-in for the BPM platform's SDK entry point, not the platform's code.
package com.actionsoft.sdk.local;

import com.actionsoft.sdk.local.api.RuleAPI;

public class SDK {

    private static final RuleAPI RULE_API = new RuleAPI();

    public static RuleAPI getRuleAPI() {
        return RULE_API;
    }
}
