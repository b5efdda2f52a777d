/*
 * Tests HttpIcbcUtil's ICBC calls (balance, payment commit, detail search and payment-order
 * search) against the local bank server started once in @BeforeClass. Calls that report through
 * the log are wrapped in Captured.stdout so the printed text can be asserted on. The tests check
 * for a contained fragment or a lower bound, such as at least two packages, rather than exact
 * totals. Each test uses its own amount or payee so that its rows can be picked out among the
 * others.
 */
package com.zalrano.system.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bankstub.BankServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpIcbcUtilTest {

    private static final String ACC = "0200004519000100324";
    private static final String PAYEE = "0200004519000100332";
    /**
     * One day in milliseconds, 86,400,000, used to move the date given to getDetail by whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private final HttpIcbcUtil icbc = HttpIcbcUtil.getInstance();

    @BeforeClass
    public static void bank() throws Exception {
        BankServer.start();
    }

    @Test
    public void balanceIsDecodedAndLogged() {
        // getAccountBalance is run only for what it prints, so the test checks the logged answer
        // rather than a return value.
        String log = Captured.stdout(icbc::getAccountBalance);
        assertTrue(log, log.contains("<AccNo>" + ACC + "</AccNo>") && log.contains("<Balance>") && log.contains("<RetCode>0</RetCode>"));
    }

    @Test
    public void paymentIsSignedSubmittedAndShowsInTheDetailOfBothAccounts() {
        // The one-element array lets the lambda hand commitPayOrder's return value out of
        // Captured.stdout.
        String[] answer = new String[1];
        String log = Captured.stdout(() -> answer[0] = icbc.commitPayOrder("25.10", ACC, PAYEE, "收款单位"));
        assertTrue(log, log.contains("操作成功") && answer[0].contains("<RetCode>0</RetCode>"));

        String detail = icbc.getDetail(ACC, new Date());
        // The payer's detail shows the payment with Drcrf 1, and the payee's detail, checked next,
        // shows the same amount with Drcrf 2 and the payer as counterpart.
        assertTrue(detail, detail.contains("<Drcrf>1</Drcrf><Amount>25.10</Amount><RecipAccNo>" + PAYEE + "</RecipAccNo><RecipName>收款单位</RecipName>"));
        assertTrue(icbc.getDetail(PAYEE, new Date()).contains("<Drcrf>2</Drcrf><Amount>25.10</Amount><RecipAccNo>" + ACC));
    }

    @Test
    public void detailCoversTheDayBeforeThroughTheGivenDay() {
        Captured.stdout(() -> icbc.commitPayOrder("3.33", ACC, "6222000000000001", "Window"));
        // The payment is dated today. It is found when the given date is tomorrow but not when it
        // is two days ahead or yesterday, so getDetail covers the day before the given date
        // through the given date.
        assertTrue(icbc.getDetail(ACC, new Date(System.currentTimeMillis() + DAY)).contains("<Amount>3.33</Amount>"));
        assertFalse(icbc.getDetail(ACC, new Date(System.currentTimeMillis() + 2 * DAY)).contains("<Amount>3.33</Amount>"));
        assertFalse(icbc.getDetail(ACC, new Date(System.currentTimeMillis() - DAY)).contains("<Amount>3.33</Amount>"));
    }

    @Test
    public void searchPayOrderReturnsTheRecordedInstructionsEachWithItsOwnPackageSignedToday() {
        Captured.stdout(() -> icbc.commitPayOrder("7.00", ACC, "6222000000000002", "Searched Payee"));
        Captured.stdout(() -> icbc.commitPayOrder("8.00", ACC, "6222000000000002", "Searched Payee"));
        String found = icbc.searchPayOrder();
        assertTrue(found, found.contains("<RecAccNo>6222000000000002</RecAccNo><RecAccNameCN>Searched Payee</RecAccNameCN>"));
        List<String> packages = new ArrayList<>();
        // Collects every fSeqno of the form PAYENT followed by digits. The next checks need at
        // least two of them, all distinct, so each commit has its own package.
        for (Matcher m = Pattern.compile("<fSeqno>(PAYENT\\d+)</fSeqno>").matcher(found); m.find(); ) {
            packages.add(m.group(1));
        }
        assertTrue(found, packages.size() >= 2);
        assertEquals(found, packages.size(), new HashSet<>(packages).size());
        assertTrue(found, found.contains("<SignTime>" + new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }

    @Test
    public void refusalsAndUnprefixedAnswersAreReported() {
        String unknown = icbc.getDetail("0200009999999999999", new Date());
        assertTrue(unknown, unknown.contains("<RetCode>E102</RetCode>"));

        String[] answer = new String[1];
        // An amount far above the balance comes back refused with E103.
        String tooMuch = Captured.stdout(() -> answer[0] = icbc.commitPayOrder("99999999.00", ACC, PAYEE, "Too much"));
        assertTrue(tooMuch, answer[0].contains("<RetCode>E103</RetCode>"));

        // "abc" is not a number: commitPayOrder returns the string "error" and logs the failure
        // text instead of an answer.
        String unparsable = Captured.stdout(() -> answer[0] = icbc.commitPayOrder("abc", ACC, PAYEE, "Bad amount"));
        assertTrue(unparsable, unparsable.contains("操作失败") && unparsable.contains("请求无法解析"));
        assertEquals("error", answer[0]);
    }
}
