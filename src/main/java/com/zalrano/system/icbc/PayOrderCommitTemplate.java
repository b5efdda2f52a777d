package com.zalrano.system.icbc;

import java.util.Map;

/**
 * PAYENT: one payment instruction, to be signed by the NC before it is submitted.
 */
public class PayOrderCommitTemplate {

    private static final String[] IN_TAGS = {"SettleMode", "TotalNum", "TotalAmt", "SignTime"};
    private static final String[] RD_TAGS = {"iSeqno", "PayType", "PayAccNo", "RecAccNo", "RecAccNameCN", "SysIOFlg", "CurrType", "PayAmt"};

    public String getTemplate(Map<String, String> pub, Map<String, String> in, Map<String, String> rd) {
        return CmsTemplate.build(pub, IN_TAGS, in, RD_TAGS, rd);
    }
}
