// Example: what a caller of this library does with Bank of China's B2E link. It signs on, reads a
// balance, sends a batch payment to two payees and reads its result back. Run it against the bank
// stand-in server (README).
import com.zalrano.system.util.BO_SKR;
import com.zalrano.system.util.HttpYhdjUtil;
import com.zalrano.system.util.XmlUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class B2eExample {

    public static void main(String[] args) {
        String termid = "E127000000001", custid = "31800", cusopr = "op01", payer = "800100053108091001";
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        String token = HttpYhdjUtil.getToken0001ByXml(
            XmlUtil.b2e0001(termid, "1001", custid, cusopr, "b2e0001", "", today, "secret", "", ""), "token");
        System.out.println("token: " + token);

        String balance = HttpYhdjUtil.getByXmlBokbal(
            XmlUtil.b2e0005(termid, "1002", custid, cusopr, "b2e0005", token, "40001", payer), "bokbal");
        System.out.println("balance of " + payer + ": " + balance);

        List<BO_SKR> payees = Arrays.asList(payee("800100053208091001", "Li Lei", "120.00"), payee("6217000000000000001", "Han Meimei", "80.00"));
        // "EX" plus the current milliseconds gives each run a new insid. The batch total "200.00"
        // is the sum of the two payee rows, 120.00 + 80.00.
        String insid = HttpYhdjUtil.getByXml0078Rspcod(XmlUtil.b2e0078N(termid, "1003", custid, cusopr, "b2e0078", token, "", "EX" + System.currentTimeMillis(),
            "", "40001", payer, "Example Co", "001", "200.00", "", "", "salary", "", today, "", payees), "insid");
        System.out.println("batch insid: " + insid);

        System.out.println("batch result: " + HttpYhdjUtil.getByXml0079Bokbal(
            XmlUtil.b2e0079(termid, "1004", custid, cusopr, "b2e0079", token, "", insid, "1", "10")));
    }

    /**
     * Only the account, name and amount vary between payees. The bank number "40002", currency
     * "001", id type "1" and id number are the same for every row built here.
     */
    private static BO_SKR payee(String account, String name, String amount) {
        BO_SKR skr = new BO_SKR();
        skr.setToibkn("40002");
        skr.setTobank("Bank of China");
        skr.setToactn(account);
        skr.setPydcur("001");
        skr.setPydamt(amount);
        skr.setToname(name);
        skr.setToidtp("1");
        skr.setToidet("110101199001011234");
        return skr;
    }
}
