/*
 * Gson decodes the Data array into a list of Datum records alongside the Max and Total counts. All
 * three fields are null when their keys are absent, so check them before unboxing the Integers or
 * iterating the list.
 */
package ir.quatenex.dataobject;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseReserved {

    @Expose
    @SerializedName("Data")
    private List<Datum> data = null;
    @Expose
    @SerializedName("Max")
    private Integer max;
    @Expose
    @SerializedName("Total")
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
