// Stand-in bank server (not the bank's code): Bank of China's B2E servlet. It reads the request
// as UTF-8 and answers in UTF-8. Sign-on (0001, 0002) issues a token; every other code needs a
// token that it issued. Payments post to its ledger and are kept by insid; B001 is success, the
// E1xx codes are the stand-in's own.
package bankstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class B2eHandler implements HttpHandler {

    /** A payment kept by its insid: its rows are detail elements as a 0078 names them. */
    private static class Payment {
        String insid, obssid, hostseqno, actacn, trfdate;
        List<Element> rows = new ArrayList<>();
    }

    private final Ledger ledger;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private long obssid;

    B2eHandler(Ledger ledger) {
        this.ledger = ledger;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String answer = answer(DocumentHelper.parseText(new String(BankServer.body(ex), StandardCharsets.UTF_8)).getRootElement());
            BankServer.reply(ex, "text/xml; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
        }
    }

    private synchronized String answer(Element rq) {
        Element head = rq.element("head");
        Element trn = rq.element("trans").elements().get(0);
        String code = trn.getName().substring(7, 11);
        Element body = trn.element("b2e" + code + "-rq");
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("bocb2e").addAttribute("version", "120").addAttribute("locale", "zh_CN");
        Element h = root.addElement("head");
        for (String name : new String[] {"termid", "trnid", "custid", "cusopr", "trncod"}) {
            BankServer.add(h, name, head.elementText(name));
        }
        String token = head.elementTextTrim("token");
        Element rs = root.addElement("trans").addElement("trn-b2e" + code + "-rs");
        // Any non-empty oprpwd signs on in this stub, unlike a real bank's sign-on, which checks
        // the password against the operator.
        if (code.equals("0001") && body.elementTextTrim("oprpwd").isEmpty()) {
            status(rs, "E105", "密码为空");
        } else if (code.equals("0001") || code.equals("0002")) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            status(rs, "B001", "OK");
            BankServer.add(rs, "serverdt", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            BankServer.add(rs, "token", token);
        } else if (!tokens.contains(token)) {
            status(rs, "E101", "令牌无效");
        } else {
            // 0010 and 0079 answer their outcome in the trn status
            Element r = rs;
            if (!code.equals("0010") && !code.equals("0079")) {
                status(rs, "B001", "OK");
                r = BankServer.add(rs, "b2e" + code + "-rs", null);
            }
            try {
                transact(code, body, rs, r);
            } catch (Ledger.Refused e) {
                status(r, e.code, e.getMessage());
            }
        }
        BankServer.add(h, "token", token);
        return doc.asXML();
    }

    private void transact(String code, Element body, Element rs, Element r) {
        switch (code) {
            case "0005":
                String account = body.element("account").elementTextTrim("actacn");
                BigDecimal balance = ledger.balance(account);
                status(r, "B001", "OK");
                BankServer.add(BankServer.add(r, "account", null), "actacn", account);
                // Both bokbal and avabal carry the one ledger balance in this stub. At a real
                // bank, held or uncleared funds can make the available balance lower than the book
                // balance.
                Element b = BankServer.add(r, "balance", null);
                BankServer.add(b, "bokbal", balance.toPlainString());
                BankServer.add(b, "avabal", balance.toPlainString());
                break;
            case "0009": case "0010": case "0061": case "0078": case "0251":
                Payment p = pay(code, body);
                if (r != rs) {
                    BankServer.add(r, "insid", p.insid);
                    BankServer.add(r, "obssid", p.obssid);
                }
                status(r, "B001", "OK");
                break;
            case "0007":
                p = payment(body);
                status(r, "B001", "OK");
                BankServer.add(r, "insid", p.insid);
                BankServer.add(r, "obssid", p.obssid);
                BankServer.add(r, "hostseqno", p.hostseqno);
                break;
            case "0079":
                p = payment(body);
                status(rs, "B001", "OK");
                BankServer.add(rs, "actacn", p.actacn);
                BankServer.add(rs, "trfdate", p.trfdate);
                for (Element row : p.rows) {
                    Element answer = BankServer.add(rs, "b2e0079-rs", null);
                    status(answer, "B001", "OK");
                    for (Element field : row.elements()) {
                        answer.add(field.createCopy());
                    }
                }
                break;
            case "0035":
                account = body.elementTextTrim("actacn");
                ledger.balance(account);
                status(r, "B001", "OK");
                Element scope = body.element("datescope");
                entries(r, account, scope.elementTextTrim("from"), scope.elementTextTrim("to"));
                break;
            case "0077":
                account = body.elementTextTrim("actacn");
                ledger.balance(account);
                // billdate names a month, yyyyMM
                String from = body.elementTextTrim("billdate") + "01";
                String to = body.elementTextTrim("billdate") + "31";
                status(r, "B001", "OK");
                BankServer.add(BankServer.add(r, "account", null), "actacn", account);
                Element dates = BankServer.add(r, "datescope", null);
                BankServer.add(dates, "from", from);
                BankServer.add(dates, "to", to);
                BankServer.add(r, "prebal", ledger.balanceAt(account, body.elementTextTrim("billdate") + "00").toPlainString());
                BankServer.add(r, "lastbal", ledger.balanceAt(account, to).toPlainString());
                rs.elements().add(0, DocumentHelper.createElement("totalnum").addText(String.valueOf(entries(r, account, from, to))));
                break;
            case "0022":
                ledger.balance(body.elementTextTrim("actacn"));
                status(r, "B001", "OK");
                break;
            // Any other transaction code is answered B001 with an empty body in this stub, and
            // nothing is carried out. A real bank would perform the requested transaction.
            default:
                break;
        }
    }

    /** Posts a payment: the detail rows of a 0078, or one row made from toactn and trnamt. */
    private Payment pay(String code, Element body) {
        Payment p = new Payment();
        p.insid = body.elementTextTrim("insid");
        p.actacn = body.element("fractn").elementTextTrim("actacn");
        String trfdate = body.elementTextTrim("trfdate");
        p.trfdate = trfdate == null || trfdate.isEmpty() ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : trfdate;
        if (code.equals("0078")) {
            for (Element detail : body.elements("detail")) {
                p.rows.add(detail.createCopy());
            }
        } else {
            Element to = body.element("toactn");
            Element row = DocumentHelper.createElement("detail");
            BankServer.add(row, "toibkn", to.elementTextTrim("toibkn"));
            BankServer.add(row, "toactn", to.elementTextTrim("actacn"));
            BankServer.add(row, "toname", to.elementTextTrim("toname"));
            BankServer.add(row, "pydamt", body.elementTextTrim("trnamt"));
            BankServer.add(row, "furinfo", body.elementTextTrim("furinfo"));
            p.rows.add(row);
        }
        List<String[]> rows = new ArrayList<>();
        for (Element row : p.rows) {
            rows.add(new String[] {row.elementTextTrim("toactn"), row.elementTextTrim("toname"), row.elementTextTrim("pydamt")});
        }
        p.hostseqno = ledger.pay(p.actacn, p.trfdate, rows);
        p.obssid = String.format("%010d", ++obssid);
        payments.put(p.insid, p);
        return p;
    }

    private Payment payment(Element body) {
        Payment p = payments.get(body.elementTextTrim("insid"));
        if (p == null) {
            throw new Ledger.Refused("E104", "指令不存在: " + body.elementTextTrim("insid"));
        }
        return p;
    }

    /** Adds a transinfo for each entry of the account from..to; the count of them. */
    private int entries(Element r, String account, String from, String to) {
        List<Ledger.Entry> entries = ledger.entries(account, from, to);
        for (Ledger.Entry e : entries) {
            Element t = BankServer.add(r, "transinfo", null);
            BankServer.add(t, "seqnum", e.serial);
            Element other = BankServer.add(t, "transactn", null);
            BankServer.add(other, "transact", e.other);
            BankServer.add(other, "transname", e.otherName);
            BankServer.add(t, "valdat", e.date);
            BankServer.add(t, "direction", e.amount.signum() < 0 ? "D" : "C");
            BankServer.add(t, e.amount.signum() < 0 ? "debitamt" : "creditamt", e.amount.abs().toPlainString());
            BankServer.add(t, "bokbal", e.balance.toPlainString());
        }
        return entries.size();
    }

    private static void status(Element parent, String rspcod, String rspmsg) {
        Element status = DocumentHelper.createElement("status");
        BankServer.add(status, "rspcod", rspcod);
        BankServer.add(status, "rspmsg", rspmsg);
        parent.elements().add(0, status);
    }
}
