package com.zalrano.system.icbc;

import java.util.HashMap;
import java.util.Map;

/**
 * QPAYENT: the submitted payment instructions, by package sequence number and serial number.
 */
public class PayOrderSearchTemplate {

    private static final String[] IN_TAGS = {"QryfSeqno", "QrySerialNo"};

    public String getTemplate(Map<String, String> pub, String qryfSeqno, String qrySerialNo) {
        Map<String, String> in = new HashMap<>();
        in.put("QryfSeqno", qryfSeqno);
        in.put("QrySerialNo", qrySerialNo);
        return CmsTemplate.build(pub, IN_TAGS, in, null, null);
    }
}
