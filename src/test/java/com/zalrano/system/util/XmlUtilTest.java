/*
 * Checks the request XML that XmlUtil builds. Each message is parsed with dom4j and its fields are
 * read at the path trans / trn-b2eNNNN-rq / b2eNNNN-rq. The payee helper at the end is shared with
 * HttpYhdjUtilTest, which sends the same rows to the bank server.
 */
package com.zalrano.system.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class XmlUtilTest {

    private static Element rq(String xml, String code) throws Exception {
        // dom4j's element returns null for a missing child, so a wrong code or path fails here
        // with NullPointerException rather than with an assertion.
        return DocumentHelper.parseText(xml).getRootElement().element("trans").element("trn-b2e" + code + "-rq").element("b2e" + code + "-rq");
    }

    @Test
    public void messagesOnlyBuiltCarryTheirFields() throws Exception {
        Element rq = rq(new XmlUtil().b2e0076("T1", "N1", "C1", "O1", "b2e0076", "tok", "I76", "40001", "A1", "Payer", "A2", "Payee", "Addr", "Bank", "12.50", "001", "use", "20261218"), "0076");
        assertEquals("I76", rq.elementText("insid"));
        assertEquals("A1", rq.element("fractn").elementText("actacn"));
        assertEquals("A2", rq.element("toactn").elementText("actacn"));
        assertEquals("12.50", rq.elementText("trnamt"));

        // b2e0003 is given no account or amount, yet its message carries account
        // 800100053108091001 and amount 99.99, which the builder writes itself.
        String sample = XmlUtil.b2e0003("T1", "N1", "C1", "O1", "b2e0003", "tok", "20261218", "pwd", "");
        assertEquals("tok", DocumentHelper.parseText(sample).getRootElement().element("head").elementText("token"));
        rq = rq(sample, "0003");
        assertEquals("800100053108091001", rq.element("fractn").elementText("actacn"));
        assertEquals("99.99", rq.elementText("trnamt"));
    }

    @Test
    public void transferMessagesKeepMarkupInNamesAsTextAndNameThePayeeBank() throws Exception {
        Element rq = rq(new XmlUtil().b2e0009("T1", "N1", "C1", "O1", "b2e0009", "tok", "", "I9", "", "40001", "A1", "Payer", "40002", "A2", "A&B <Co>", "", "", "1.00", "001", "1", "fees & <tax>", "20261218", "", ""), "0009");
        // The text parses and reads back unchanged, so the &, < and > in names and notes reach the
        // XML as text rather than as markup.
        assertEquals("A&B <Co>", rq.element("toactn").elementText("toname"));
        assertEquals("fees & <tax>", rq.elementText("furinfo"));

        rq = rq(XmlUtil.b2e0010("T1", "N1", "C1", "O1", "b2e0010", "tok", "", "I10", "", "40001", "A1", "Payer", "", "40002", "A2", "", "1.00", "001", "1", "f", "20261218", "", ""), "0010");
        // The payee bank number sits under toactn and the payer's under fractn, though the two are
        // passed as separate arguments.
        assertEquals("40002", rq.element("toactn").elementText("toibkn"));
        assertEquals("40001", rq.element("fractn").elementText("fribkn"));
    }

    @Test
    public void b2e0078NWritesOneDetailPerPayeeWithItsOwnIdFields() throws Exception {
        List<BO_SKR> payees = Arrays.asList(payee("P1", "1", "ID-1"), payee("P2", "2", "ID-2"));
        Element rq = rq(XmlUtil.b2e0078N("T1", "N1", "C1", "O1", "b2e0078", "tok", "", "I78", "", "40001", "A1", "Payer", "001", "30", "9", "", "f", "u", "20261218", "", payees), "0078");
        // pybnum is 2, the size of the payee list, not the "9" passed among the arguments.
        assertEquals("2", rq.elementText("pybnum"));
        List<Element> details = rq.elements("detail");
        assertEquals(2, details.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("P" + (i + 1), details.get(i).elementText("toactn"));
            assertEquals(String.valueOf(i + 1), details.get(i).elementText("toidtp"));
            assertEquals("ID-" + (i + 1), details.get(i).elementText("toidet"));
        }
    }

    /**
     * Sets only account, name, amount and the two id fields. Bank number, bank name and currency
     * stay null, and every payee gets the amount "15.00".
     */
    static BO_SKR payee(String account, String idType, String idNumber) {
        BO_SKR skr = new BO_SKR();
        skr.setToactn(account);
        skr.setToname("Payee " + account);
        skr.setPydamt("15.00");
        skr.setToidtp(idType);
        skr.setToidet(idNumber);
        return skr;
    }
}
