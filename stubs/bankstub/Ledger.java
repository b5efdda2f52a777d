// Stand-in bank server (not a bank's code): the accounts of one stand-in bank, their balances
// and the entries that payments post. Opening balances come from accounts.properties beside it.
package bankstub;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Ledger {

    /** One posting on an account: a negative amount is a debit. */
    public static class Entry {
        public final String serial, account, date, other, otherName;
        public final BigDecimal amount, balance;

        Entry(String serial, String account, String date, String other, String otherName, BigDecimal amount, BigDecimal balance) {
            this.serial = serial;
            this.account = account;
            this.date = date;
            this.other = other;
            this.otherName = otherName;
            this.amount = amount;
            this.balance = balance;
        }
    }

    /** A refusal of the bank, with the stand-in's own error code. */
    public static class Refused extends RuntimeException {
        public final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private long serial;

    public Ledger(String bank) {
        Properties accounts = new Properties();
        try (InputStream in = Ledger.class.getResourceAsStream("accounts.properties")) {
            accounts.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : accounts.stringPropertyNames()) {
            if (key.startsWith(bank + ".")) {
                balances.put(key.substring(bank.length() + 1), new BigDecimal(accounts.getProperty(key)));
            }
        }
    }

    /** The balance; refused (E102) for an unknown account. */
    public synchronized BigDecimal balance(String account) {
        BigDecimal balance = balances.get(account);
        if (balance == null) {
            throw new Refused("E102", "账户不存在: " + account);
        }
        return balance;
    }

    /**
     * Debits payer by the sum of the rows {account, name, amount} and credits each payee that this
     * bank knows. An unknown payer (E102), a balance too low (E103) or an amount not above zero
     * (E106) is refused and nothing is posted. Returns the first entry's serial.
     */
    public synchronized String pay(String payer, String date, List<String[]> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (String[] row : rows) {
            BigDecimal amount = new BigDecimal(row[2].trim());
            if (amount.signum() <= 0) {
                throw new Refused("E106", "金额无效: " + row[2]);
            }
            total = total.add(amount);
        }
        if (balance(payer).compareTo(total) < 0) {
            throw new Refused("E103", "余额不足: " + payer);
        }
        String first = null;
        for (String[] row : rows) {
            BigDecimal amount = new BigDecimal(row[2].trim());
            String serial = post(payer, date, row[0], row[1], amount.negate());
            first = first == null ? serial : first;
            if (balances.containsKey(row[0])) {
                post(row[0], date, payer, "", amount);
            }
        }
        return first;
    }

    private String post(String account, String date, String other, String otherName, BigDecimal amount) {
        BigDecimal balance = balances.get(account).add(amount);
        balances.put(account, balance);
        String id = String.format("%012d", ++serial);
        entries.add(new Entry(id, account, date, other, otherName, amount, balance));
        return id;
    }

    /** The entries of the account dated from..to (yyyyMMdd, both included). */
    public synchronized List<Entry> entries(String account, String from, String to) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries) {
            if (e.account.equals(account) && e.date.compareTo(from) >= 0 && e.date.compareTo(to) <= 0) {
                found.add(e);
            }
        }
        return found;
    }

    /** The balance of the account at the end of the given day (yyyyMMdd). */
    public synchronized BigDecimal balanceAt(String account, String date) {
        BigDecimal balance = balance(account);
        for (Entry e : entries) {
            if (e.account.equals(account) && e.date.compareTo(date) > 0) {
                balance = balance.subtract(e.amount);
            }
        }
        return balance;
    }
}
