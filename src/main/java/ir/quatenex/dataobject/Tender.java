/*
 * Pairs a number with a price and keeps a comma-grouped text form of that price, rebuilt each time
 * setPrice runs.
 */
package ir.quatenex.dataobject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Tender {
    private static final NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
    /**
     * The cast relies on the English number instance being a DecimalFormat. This single static
     * formatter is shared by every Tender.
     */
    private static final DecimalFormat decimalFormat = (DecimalFormat) nf;
    /**
     * Null until setPrice is called, because only setPrice fills it.
     */
    private String FormatedPrice;
    private int Number;
    private long Price;

    private void setFormatedPrice(long price) {
        // The pattern is applied again on every call. For example, setPrice(1234567) gives
        // "1,234,567" and -1500 gives "-1,500".
        decimalFormat.applyPattern("#,###");
        this.FormatedPrice = decimalFormat.format(price);
    }

    public void setPrice(long price) {
        this.Price = price;
        this.setFormatedPrice(price);
    }

    public String getFormatedPrice() {
        return FormatedPrice;
    }

    public int getNumber() {
        return Number;
    }

    public long getPrice() {
        return Price;
    }

    public void setNumber(int number) {
        Number = number;
    }
}
