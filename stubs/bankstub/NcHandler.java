// Stand-in bank server (not ICBC's code): ICBC's NC client program. Its signing port answers a raw
// body with <sign>the Base64 of the body</sign>. Its servlet reads reqData from the GBK form,
// request XML or a signed body, and answers "reqData=" and the Base64 of the GBK answer XML, or
// "errorCode=" and the Base64 of the GBK message for a post that has no reqData or doesn't parse.
// A raw XML body (QPAYENT) is answered with the plain XML in UTF-8.
package bankstub;

import com.sun.net.httpserver.HttpExchange;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

class NcHandler {

    private static final Charset GBK = Charset.forName("GBK");

    private final Ledger ledger;
    /** The payment instructions submitted, each its rd with fSeqno, Date and SignTime added. */
    private final List<Element> instructions = new ArrayList<>();

    NcHandler(Ledger ledger) {
        this.ledger = ledger;
    }

    /**
     * Here the signing port returns the request body only Base64-encoded, with no key, certificate
     * or signature behind it, unlike the bank's own client program, whose signing port signs the
     * data it is sent.
     */
    void sign(HttpExchange ex) throws IOException {
        String signed = "<sign>" + Base64.getEncoder().encodeToString(BankServer.body(ex)) + "</sign>";
        BankServer.reply(ex, "text/plain", signed.getBytes(StandardCharsets.US_ASCII));
    }

    void servlet(HttpExchange ex) throws IOException {
        String body = new String(BankServer.body(ex), GBK);
        String answer;
        try {
            if (body.trim().startsWith("<")) {
                BankServer.reply(ex, "text/xml; charset=UTF-8", answer(body, "UTF-8").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String reqData = null;
            for (String pair : body.split("&")) {
                if (pair.startsWith("reqData=")) {
                    reqData = URLDecoder.decode(pair.substring(8), "GBK");
                }
            }
            if (reqData == null) {
                throw new IllegalArgumentException("缺少reqData");
            }
            String xml = reqData.trim().startsWith("<") ? reqData : new String(Base64.getMimeDecoder().decode(reqData), GBK);
            answer = "reqData=" + base64(answer(xml, "GBK"));
        } catch (Exception e) {
            answer = "errorCode=" + base64("请求无法解析: " + e.getMessage());
        }
        BankServer.reply(ex, "text/plain; charset=GBK", answer.getBytes(GBK));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(GBK));
    }

    /** The answer to one request: its pub echoed with RetCode and RetMsg, and the out part. */
    private synchronized String answer(String xml, String encoding) throws Exception {
        Element eb = DocumentHelper.parseText(xml).getRootElement().element("eb");
        Element in = eb.element("in");
        Document doc = DocumentHelper.createDocument();
        doc.setXMLEncoding(encoding);
        Element answer = doc.addElement("CMS").addElement("eb");
        Element pub = eb.element("pub").createCopy();
        answer.add(pub);
        Element out = answer.addElement("out");
        String retCode = "0";
        String retMsg = "交易成功";
        try {
            transact(pub, in, out);
        } catch (Ledger.Refused e) {
            out.clearContent();
            retCode = e.code;
            retMsg = e.getMessage();
        }
        BankServer.add(pub, "RetCode", retCode);
        BankServer.add(pub, "RetMsg", retMsg);
        return doc.asXML();
    }

    private void transact(Element pub, Element in, Element out) {
        String transCode = pub.elementText("TransCode");
        if (transCode.equals("QACCBAL")) {
            for (Element rd : in.elements("rd")) {
                Element row = BankServer.add(out, "rd", null);
                BankServer.add(row, "iSeqno", rd.elementText("iSeqno"));
                BankServer.add(row, "AccNo", rd.elementText("AccNo"));
                BankServer.add(row, "Balance", ledger.balance(rd.elementText("AccNo")).toPlainString());
            }
        } else if (transCode.equals("PAYENT")) {
            String date = pub.elementText("TranDate");
            for (Element rd : in.elements("rd")) {
                ledger.pay(rd.elementText("PayAccNo"), date, Collections.singletonList(
                    new String[] {rd.elementText("RecAccNo"), rd.elementText("RecAccNameCN"), rd.elementText("PayAmt")}));
                Element instruction = rd.createCopy();
                BankServer.add(instruction, "fSeqno", pub.elementText("fSeqno"));
                BankServer.add(instruction, "Date", date);
                BankServer.add(instruction, "SignTime", in.elementText("SignTime"));
                instructions.add(instruction);
                out.add(instruction.createCopy());
            }
        } else if (transCode.equals("QHISD")) {
            String account = in.elementText("AccNo");
            ledger.balance(account);
            BigDecimal min = new BigDecimal(in.elementText("MinAmt"));
            BigDecimal max = new BigDecimal(in.elementText("MaxAmt"));
            for (Ledger.Entry e : ledger.entries(account, in.elementText("BeginDate"), in.elementText("EndDate"))) {
                if (e.amount.abs().compareTo(min) >= 0 && e.amount.abs().compareTo(max) <= 0) {
                    Element row = BankServer.add(out, "rd", null);
                    BankServer.add(row, "Date", e.date);
                    BankServer.add(row, "Drcrf", e.amount.signum() < 0 ? "1" : "2");  // 1 debit, 2 credit
                    BankServer.add(row, "Amount", e.amount.abs().toPlainString());
                    BankServer.add(row, "RecipAccNo", e.other);
                    BankServer.add(row, "RecipName", e.otherName);
                    BankServer.add(row, "Balance", e.balance.toPlainString());
                }
            }
        } else if (transCode.equals("QPAYENT")) {
            String fSeqno = in.elementText("QryfSeqno");
            String serialNo = in.elementText("QrySerialNo");
            for (Element instruction : instructions) {
                if ((fSeqno.isEmpty() || fSeqno.equals(instruction.elementText("fSeqno")))
                        && (serialNo.isEmpty() || serialNo.equals(instruction.elementText("iSeqno")))) {
                    out.add(instruction.createCopy());
                }
            }
        } else {
            throw new IllegalArgumentException("未知交易代码: " + transCode);
        }
    }
}
