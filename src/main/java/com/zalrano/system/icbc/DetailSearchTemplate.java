package com.zalrano.system.icbc;

import java.util.Map;

/**
 * QHISD: the history detail of one account between two dates and two amounts.
 */
public class DetailSearchTemplate {

    private static final String[] IN_TAGS = {"AccNo", "BeginDate", "EndDate", "MinAmt", "MaxAmt"};

    public String getTemplate(Map<String, String> pub, Map<String, String> in) {
        return CmsTemplate.build(pub, IN_TAGS, in, null, null);
    }
}
