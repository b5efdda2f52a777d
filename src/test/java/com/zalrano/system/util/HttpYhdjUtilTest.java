/*
 * Tests HttpYhdjUtil's Bank of China B2E calls against the local bank server. One token is
 * obtained in @BeforeClass and shared by every test. Each call is tried in two forms: a method
 * named after the transaction code returns the raw answer, and a getBy… method returns one named
 * field of it. The helpers build requests with XmlUtil and create fresh insids, so payments from
 * different tests never share an instruction id.
 */
package com.zalrano.system.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import bankstub.BankServer;
import com.actionsoft.bpms.util.DBSql;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpYhdjUtilTest {

    private static final String T = "E127000000001", C = "31800", O = "op01";
    private static final String PAYER = "800100053108091001", PAYEE = "800100053208091001", UNKNOWN = "800100000000000000";
    /**
     * Worked out once, when the class loads, as eight digits: year, month, day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private static String token;

    @BeforeClass
    public static void signOn() throws Exception {
        BankServer.start();
        // Every later request depends on this token; if sign-on fails, they are answered with
        // E101.
        token = HttpYhdjUtil.getToken0001ByXml(XmlUtil.b2e0001(T, "1", C, O, "b2e0001", "", TODAY, "pwd", "", ""), "token");
    }

    private static String insid() {
        // nanoTime gives a new insid on each call. The server keeps payments in a map by insid, so
        // reusing an insid would replace the earlier payment.
        return "I" + System.nanoTime();
    }

    private static BigDecimal balance(String account) {
        // BigDecimal keeps the comparisons exact. If the returned field is not a number, for
        // example after a refused request, this throws NumberFormatException.
        return new BigDecimal(HttpYhdjUtil.getByXmlBokbal(XmlUtil.b2e0005(T, "5", C, O, "b2e0005", token, "40001", account), "bokbal"));
    }

    private static String pay0009(String insid, String amount) {
        // Returns the insid echoed by the answer, which later tests pass to 0007 and to the
        // payment search.
        return HttpYhdjUtil.getByXml0009Rspcod(new XmlUtil().b2e0009(T, "9", C, O, "b2e0009", token, "", insid, "", "40001", PAYER, "Payer", "40002", PAYEE, "Payee", "", "", amount, "001", "1", "f", TODAY, "", ""), "insid");
    }

    @Test
    public void signOn0001GivesATokenAndRefusesAnEmptyPassword() {
        // The server makes a token from a UUID with its four hyphens removed, so 36 − 4 = 32
        // characters.
        assertEquals(32, token.length());
        String answer = HttpYhdjUtil.b2e0001(T, "1", C, O, "b2e0001", "", TODAY, "pwd", "", "");
        String printed = Captured.stdout(() -> new XmlUtil().ReadQdXml(answer));
        // ReadQdXml prints name:value pairs. (?s) lets . cross line breaks, so the token line may
        // appear anywhere in the output.
        assertTrue(printed, printed.contains("rspcod:B001") && printed.matches("(?s).*token1:\\w{32}.*"));
        assertEquals("E105", HttpYhdjUtil.getToken0001ByXml(XmlUtil.b2e0001(T, "1", C, O, "b2e0001", "", TODAY, "", "", ""), "rspcod"));
    }

    @Test
    public void token0002GivesANewToken() {
        String again = HttpYhdjUtil.getToken0002ByXml(XmlUtil.b2e0002(T, "2", C, O, "b2e0002", token, TODAY, ""), "token");
        assertEquals(32, again.length());
        // Each 0002 issues a new token. The server only adds tokens to its set, so the first token
        // still works for the other tests.
        assertNotEquals(token, again);
        assertTrue(HttpYhdjUtil.b2e0002(T, "2", C, O, "b2e0002", token, TODAY, "").contains("<token>"));
    }

    @Test
    public void balance0005AndTheDescriptionOfItsErrorCode() {
        assertTrue(HttpYhdjUtil.b2e0005(T, "5", C, O, "b2e0005", token, "40001", PAYER).contains("<bokbal>"));
        assertTrue(balance(PAYER).signum() > 0);
        // The database row is what lets getDzxxms turn E102 into its description. A code with no
        // row, like X999, gives "".
        DBSql.update("insert into BO_BFDA_YHFHM_XXWH (FHM, DZXXMS) values (?, ?)", "E102", "账户不存在");
        String code = HttpYhdjUtil.getByXmlBokbal(XmlUtil.b2e0005(T, "5", C, O, "b2e0005", token, "40001", UNKNOWN), "rspcod");
        assertEquals("E102", code);
        assertEquals("账户不存在", HttpYhdjUtil.getDzxxms(code));
        assertEquals("", HttpYhdjUtil.getDzxxms("X999"));
        // A token the server never issued is refused with E101 before the account is looked at.
        assertEquals("E101", HttpYhdjUtil.getByXmlBokbal(XmlUtil.b2e0005(T, "5", C, O, "b2e0005", "not-issued", "40001", PAYER), "rspcod"));
    }

    @Test
    public void transfersMoveTheBalances() throws Exception {
        BigDecimal payer = balance(PAYER), payee = balance(PAYEE);
        String i = insid();
        assertTrue(HttpYhdjUtil.b2e0009(T, "9", C, O, "b2e0009", token, "", i, "", "40001", PAYER, "付款人", "40002", PAYEE, "收款人", "", "", "1.00", "001", "1", "f", TODAY, "", "").contains("<insid>" + i));
        i = insid();
        assertEquals(i, pay0009(i, "2.00"));
        // getByXml0010Rspcod takes no field name. The server puts the 0010 outcome directly in the
        // trn status rather than in a nested -rs element.
        assertEquals("B001", HttpYhdjUtil.getByXml0010Rspcod(XmlUtil.b2e0010(T, "10", C, O, "b2e0010", token, "", insid(), "", "40001", PAYER, "Payer", "", "40002", PAYEE, "", "3.00", "001", "1", "f", TODAY, "", "")));
        assertTrue(HttpYhdjUtil.b2e0010(T, "10", C, O, "b2e0010", token, "", insid(), "", "40001", PAYER, "Payer", "", "40002", PAYEE, "", "4.00", "001", "1", "f", TODAY, "", "").contains("B001"));
        i = insid();
        assertEquals(i, HttpYhdjUtil.getToken0061ByXml(XmlUtil.b2e0061(T, "61", C, O, "b2e0061", token, "", i, "", "40001", PAYER, "Payer", "40002", "", PAYEE, "Payee", "", "", "5.00", "001", "1", "", "f", TODAY, "", "", ""), "insid"));
        assertTrue(HttpYhdjUtil.b2e0061(T, "61", C, O, "b2e0061", token, "", insid(), "", "40001", PAYER, "付款人", "40002", "", PAYEE, "收款人", "", "", "6.00", "001", "1", "", "附言", TODAY, "", "", "").contains("B001"));
        i = insid();
        assertEquals(i, HttpYhdjUtil.getByXml0251Rspcod(new XmlUtil().b2e0251(T, "251", C, O, "b2e0251", token, i, "40001", PAYER, "Payer", "40002", PAYEE, "Payee", "", "", "", "7.00", "001", "1", "f"), "insid"));
        assertTrue(HttpYhdjUtil.b2e0251(T, "251", C, O, "b2e0251", token, insid(), "40001", PAYER, "付款人", "40002", PAYEE, "收款人", "", "", "", "8.00", "001", "1", "附言").contains("<obssid>"));

        // The eight payments are 1+2+3+4+5+6+7+8 = 36.00. BigDecimal.equals also compares scale,
        // so the balance text must keep two decimals before and after.
        assertEquals(payer.subtract(new BigDecimal("36.00")), balance(PAYER));
        assertEquals(payee.add(new BigDecimal("36.00")), balance(PAYEE));
        // Runs after the balance checks. The refused amount (E103) is not posted, so it does not
        // change the totals.
        assertEquals("E103", HttpYhdjUtil.getByXml0010Rspcod(XmlUtil.b2e0010(T, "10", C, O, "b2e0010", token, "", insid(), "", "40001", PAYER, "Payer", "", "40002", PAYEE, "", "999999999.00", "001", "1", "f", TODAY, "", "")));
    }

    @Test
    public void batch0078ComesBackThrough0079() throws Exception {
        String i = insid();
        // The batch total "30.00" equals the two rows at 15.00 each, as set by XmlUtilTest.payee.
        String xml = XmlUtil.b2e0078N(T, "78", C, O, "b2e0078", token, "", i, "", "40001", PAYER, "Payer", "001", "30.00", "2", "", "f", "u", TODAY, "",
            Arrays.asList(XmlUtilTest.payee(PAYEE, "1", "ID-1"), XmlUtilTest.payee("6217000000000009", "2", "ID-2")));
        assertEquals(i, HttpYhdjUtil.getByXml0078Rspcod(xml, "insid"));
        Hashtable row = HttpYhdjUtil.getByXml0079Bokbal(XmlUtil.b2e0079(T, "79", C, O, "b2e0079", token, "", i, "1", "10"));
        // The expected values are the second payee's, so with two rows the returned table holds
        // the later row's fields alongside the payer account.
        assertEquals(Arrays.asList(PAYER, "B001", "6217000000000009", "2", "ID-2", "15.00"),
            Arrays.asList(row.get("actacn"), row.get("rspcod"), row.get("toactn"), row.get("toidtp"), row.get("toidet"), row.get("pydamt")));

        i = insid();
        assertTrue(HttpYhdjUtil.b2e0078(T, "78", C, O, "b2e0078", token, "", i, "", "40001", PAYER, "付款人", "001", "9.00", "1", "", "f", "u", TODAY,
            "40002", "中国银行", PAYEE, "001", "9.00", "收款人", "1", "ID-9", "", "", "", "", "").contains("<insid>" + i));
        // An insid the server never stored is refused with E104, which gives an empty table.
        assertTrue(HttpYhdjUtil.getByXml0079Bokbal(XmlUtil.b2e0079(T, "79", C, O, "b2e0079", token, "", "no-such", "1", "10")).isEmpty());
    }

    @Test
    public void status0007OfAPayment() {
        String i = pay0009(insid(), "1.50");
        // 0007 finds the payment by the insid that pay0009 returned; an unknown insid gives E104.
        assertEquals("B001", HttpYhdjUtil.getByXml0007Rspcod(XmlUtil.b2e0007(T, "7", C, O, "b2e0007", token, i, ""), "rspcod"));
        assertEquals("E104", HttpYhdjUtil.getByXml0007Rspcod(XmlUtil.b2e0007(T, "7", C, O, "b2e0007", token, "no-such", ""), "rspcod"));
        String answer = HttpYhdjUtil.b2e0007(T, "7", C, O, "b2e0007", token, i, "");
        assertTrue(answer.contains("<insid>" + i));
        assertTrue(Captured.stdout(() -> XmlUtil.ReadJycxXml(answer)).contains("rspcod:B001"));
    }

    @Test
    public void detail0035Statement0077AndQuery0022() {
        // Posts 12.34 today so that the detail and the monthly statement both contain a debit to
        // look for.
        pay0009(insid(), "12.34");
        XmlUtil model = new XmlUtil();
        assertEquals("B001", HttpYhdjUtil.getByXml0035Bokbal(model.b2e0035(T, "35", C, O, "b2e0035", token, "40001", PAYER, "", TODAY, TODAY, "", "", "1", "10", ""), "rspcod"));
        assertTrue(HttpYhdjUtil.b2e0035(T, "35", C, O, "b2e0035", token, "40001", PAYER, "", TODAY, TODAY, "", "", "1", "10", "").contains("<debitamt>12.34</debitamt>"));

        // The first six characters of TODAY give the month, yyyyMM, which the server widens to day
        // 01 through day 31.
        String statement = HttpYhdjUtil.b2e0077(T, "77", C, O, "b2e0077", token, "40001", PAYER, TODAY.substring(0, 6), "1", "10");
        // lastbal is the balance at the end of the month, which here must equal the current
        // balance written with toPlainString.
        assertTrue(statement, statement.contains("<debitamt>12.34</debitamt>") && statement.contains("<lastbal>" + balance(PAYER).toPlainString() + "</lastbal>"));
        assertTrue(Captured.stdout(() -> XmlUtil.ReadDZdXml(statement)).contains("bocb2e"));

        assertEquals("B001", HttpYhdjUtil.getByXml0022Rspcod(model.b2e0022(T, "22", C, O, "b2e0022", token, "40001", PAYER, TODAY, TODAY, "", "", ""), "rspcod"));
        assertEquals("E102", HttpYhdjUtil.getByXml0022Rspcod(model.b2e0022(T, "22", C, O, "b2e0022", token, "40001", UNKNOWN, TODAY, TODAY, "", "", ""), "rspcod"));
        // Asked for "rspmsg", this call returns text that contains the <b2e0022-rs> element, so
        // the check looks for that tag.
        assertTrue(HttpYhdjUtil.getByXml0022Rspcod(model.b2e0022(T, "22", C, O, "b2e0022", token, "40001", PAYER, TODAY, TODAY, "", "", ""), "rspmsg").contains("<b2e0022-rs>"));
        assertTrue(HttpYhdjUtil.b2e0022(T, "22", C, O, "b2e0022", token, "40001", PAYER, TODAY, TODAY, "", "", "").contains("B001"));
    }
}
