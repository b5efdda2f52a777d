/*
 * Tests PZUtil.creatPz, which turns lists of BO rows into numbered voucher lines, and the supplier
 * lookups, using database rows inserted once in @BeforeClass. The rows link user pz-user, through
 * its ID number and account, to supplier V-PZ-1, and link the JK-PZ-1 row to that user. The main
 * test traces which inputs yield lines, in what order, and with which posting key, supplier and
 * special indicator.
 */
package com.zalrano.system.util;

import static org.junit.Assert.assertEquals;

import com.actionsoft.bpms.bo.engine.BO;
import com.actionsoft.bpms.util.DBSql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PZUtilTest {

    @BeforeClass
    public static void rows() {
        // pz-user carries the ID number ID51X and account 6222-pz, matched below by V-PZ-1's
        // lowercase STCEG id51x and its YHZH.
        DBSql.update("insert into ORGUSER (USERID, EXT5, EXTEND1) values (?, ?, ?)", "pz-user", "ID51X", "6222-pz");
        DBSql.update("insert into BO_ACT_JKGL_JKSQ (DJBH, ZDRZH) values (?, ?)", "JK-PZ-1", "pz-user");
        DBSql.update("insert into BO_ACT_JCSJ_GYSXX (NO, NAME, STCEG, PROFS, YHZH) values (?, ?, ?, ?, ?)", "V-PZ-1", "Loan Vendor", "id51x", "", "6222-pz");
        // V-PZ-SUM's PROFS value is what makes its external line come out with key 31 and no
        // special indicator.
        DBSql.update("insert into BO_ACT_JCSJ_GYSXX (NO, NAME, STCEG, PROFS, YHZH) values (?, ?, ?, ?, ?)", "V-PZ-SUM", "Summed", "", "汇总付款", "");
        DBSql.update("insert into VIEW_BFDA_SKDW (NO, SKDWLX) values (?, ?)", "C-PZ-1", "经销商");
        // A user with null ID number and account, whose JK-PZ-2 row is used to show that no
        // supplier is found.
        DBSql.update("insert into ORGUSER (USERID, EXT5, EXTEND1) values (?, ?, ?)", "pz-noid", null, null);
        DBSql.update("insert into BO_ACT_JKGL_JKSQ (DJBH, ZDRZH) values (?, ?)", "JK-PZ-2", "pz-noid");
    }

    /**
     * Takes alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static BO bo(Object... pairs) {
        BO bo = new BO();
        for (int i = 0; i < pairs.length; i += 2) {
            bo.set((String) pairs[i], pairs[i + 1]);
        }
        return bo;
    }

    @Test
    public void creatPzNumbersPositiveLinesInOrderAndNegatesAmounts() {
        List<BO> loans = Arrays.asList(bo("JKDH", "JK-PZ-1", "BXJE", 100.0), bo("JKDH", "JK-PZ-1", "BXJE", 0));
        List<BO> prepaid = Arrays.asList(bo("KHDM", "Y1", "SKDW", "Prepaid Co", "FKJE", "50"));
        List<BO> personal = Arrays.asList(bo("SKRZH", "6222", "SKRXM", "Zhang", "JE", 20.5));
        List<BO> external = Arrays.asList(bo("KHDM", "C-PZ-1", "SKDW", "Dealer", "FKJE", 10), bo("KHDM", "V-PZ-SUM", "SKDW", "Summed", "FKJE", 5),
            bo("KHDM", "V-OTHER", "SKDW", "Other", "FKJE", -3), bo("KHDM", "V-OTHER", "SKDW", "Other", "FKJE", 7));
        List<BO> pzmx = new ArrayList<>();

        // Eight input rows give six lines. The zero loan and the −3 external row give none. The
        // lines come in the order loans, prepaid, personal, external, even though prepaid is
        // passed first.
        List<BO> lines = PZUtil.creatPz(prepaid, loans, personal, external, pzmx, 2, "G1", "R1", "", "21", "text");

        // Lines are added to the pzmx list passed in, and the returned list equals it.
        assertEquals(pzmx, lines);
        assertEquals(6, lines.size());
        // Numbering starts at the passed 2 plus one, so 3 through 8. Each amount is negated and
        // written as a double: "50" becomes "-50.0". C-PZ-1, found in VIEW_BFDA_SKDW, gets key 39
        // with an empty LIFNR. V-OTHER, found in neither table, keeps its code as LIFNR.
        String[][] expected = {
            {"3", "31", "V-PZ-1", "-100.0", ""}, {"4", "39", "Y1", "-50.0", "J"}, {"5", "21", PZUtil.khdm, "-20.5", "O"},
            {"6", "39", "", "-10.0", "O"}, {"7", "31", "V-PZ-SUM", "-5.0", ""}, {"8", "39", "V-OTHER", "-7.0", "O"}};
        for (int i = 0; i < expected.length; i++) {
            BO line = lines.get(i);
            String[] e = expected[i];
            assertEquals(e[0], line.getString("BUZEI"));
            assertEquals(e[1], line.getString("BSCHL"));
            assertEquals(e[2], line.getString("LIFNR"));
            assertEquals(e[3], line.getString("DMBTR"));
            assertEquals(e[4], line.getString("UMSKZ"));
            assertEquals("G1", line.getString("GSBER"));
            assertEquals("text", line.getString("SGTXT"));
        }
        assertEquals("Loan Vendor", lines.get(0).getString("LIFNRCN"));
        // The personal line takes its supplier name from PZUtil.khmc, just as its LIFNR is
        // PZUtil.khdm.
        assertEquals(PZUtil.khmc, lines.get(2).getString("LIFNRCN"));
        assertEquals("C-PZ-1", lines.get(3).getString("KUNNR"));
        assertEquals("Dealer", lines.get(3).getString("KUNNRMC"));
    }

    @Test
    public void aLoanWhoseCreatorHasNoIdNumberGetsNoSupplier() {
        // Null prepaid, personal and external lists are accepted and simply give no lines.
        List<BO> lines = PZUtil.creatPz(null, Arrays.asList(bo("JKDH", "JK-PZ-2", "BXJE", 1.0)), null, null, new ArrayList<>(), 0, "G1", "R1", "", "21", "text");
        assertEquals("", lines.get(0).getString("LIFNR"));
        assertEquals("", lines.get(0).getString("LIFNRCN"));
        assertEquals("", PZUtil.getGysbm(null));
    }

    @Test
    public void suppliersAreFoundByIdNumberIgnoringCaseAndByUser() {
        // ID51X and Id51x both find the stored id51x, so the ID-number match ignores case. Unknown
        // inputs give "" rather than null.
        assertEquals("V-PZ-1", PZUtil.getGysbm("ID51X"));
        assertEquals("Loan Vendor", PZUtil.getGysmc("Id51x"));
        assertEquals("V-PZ-1", PZUtil.getGysbmbyUser("pz-user"));
        assertEquals("", PZUtil.getGysbm("unknown"));
        assertEquals("", PZUtil.getGysbmbyUser("nobody"));
    }

    @Test
    public void textRules() {
        // getPzTxt keeps the first 25 characters: the 26-character input loses its final "6", and
        // shorter text is unchanged.
        assertEquals("1234567890123456789012345", PZUtil.getPzTxt("12345678901234567890123456"));
        assertEquals("short", PZUtil.getPzTxt("short"));
        assertEquals("", PZUtil.NullValidate(null));
        assertEquals("abc", PZUtil.NullValidate("abc"));
    }
}
