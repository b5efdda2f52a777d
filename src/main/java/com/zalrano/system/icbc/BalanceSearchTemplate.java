package com.zalrano.system.icbc;

import java.util.Map;

/**
 * QACCBAL: the balance of the accounts named in rd.
 */
public class BalanceSearchTemplate {

    private static final String[] IN_TAGS = {"TotalNum"};
    private static final String[] RD_TAGS = {"iSeqno", "AccNo"};

    public String getTemplate(Map<String, String> pub, Map<String, String> in, Map<String, String> rd) {
        return CmsTemplate.build(pub, IN_TAGS, in, RD_TAGS, rd);
    }
}
