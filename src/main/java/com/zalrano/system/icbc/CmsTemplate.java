package com.zalrano.system.icbc;

import java.util.Map;

/**
 * What the ICBC request templates share: the GBK-declared CMS frame, the pub tags, and the tags of
 * a map written in a fixed order, a value missing from the map written empty.
 */
class CmsTemplate {

    private static final String[] PUB_TAGS = {"TransCode", "CIS", "BankCode", "ID", "TranDate", "TranTime", "fSeqno"};

    static String build(Map<String, String> pub, String[] inTags, Map<String, String> in, String[] rdTags, Map<String, String> rd) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?><CMS><eb><pub>");
        tags(xml, PUB_TAGS, pub);
        xml.append("</pub><in>");
        tags(xml, inTags, in);
        if (rdTags != null) {
            xml.append("<rd>");
            tags(xml, rdTags, rd);
            xml.append("</rd>");
        }
        return xml.append("</in></eb></CMS>").toString();
    }

    private static void tags(StringBuilder xml, String[] tags, Map<String, String> values) {
        for (String tag : tags) {
            String value = values.get(tag) == null ? "" : values.get(tag);
            value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
        }
    }
}
