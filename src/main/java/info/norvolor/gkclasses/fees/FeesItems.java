/*
 * Holds one payment-log row for the fees list, built either from the web response with display
 * text already composed or from a cached database row.
 */
package info.norvolor.gkclasses.fees;

/**
 * Plain mutable bean with no checks; any field may be null, such as when a cursor column is null.
 */
public class FeesItems {
    private String  Srno;
    private String Date;
    private String Paymodedesc;
    private String Paydesc;
    private String Amt;
    private String Receiptno;

    public FeesItems()
    {

    }

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPaymodedesc() {
        return Paymodedesc;
    }

    public void setPaymodedesc(String paymodedesc) {
        Paymodedesc = paymodedesc;
    }

    public String getPaydesc() {
        return Paydesc;
    }

    public void setPaydesc(String paydesc) {
        Paydesc = paydesc;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getReceiptno() {
        return Receiptno;
    }

    public void setReceiptno(String receiptno) {
        Receiptno = receiptno;
    }
}
