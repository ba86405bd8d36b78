package ir.quatenex.dataobject;

import java.util.List;

import unnamed.ox;
import unnamed.u51;

/**
 * Max and Total are boxed Integers and may be null, and unboxing a null into int throws
 * NullPointerException. Data is null until set.
 */
public class ResponseReserved {

    @ox
    @u51("Data")
    private List<Datum> data = null;
    @ox
    @u51("Max")
    private Integer max;
    @ox
    @u51("Total")
    private Integer total;

    public List<Datum> getData() {
        return data;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
