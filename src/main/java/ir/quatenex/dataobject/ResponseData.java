/*
 * Wraps the JSON key "Data" into a single DataFreeGood field, null when the key is missing.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseData {
    @SerializedName("Data")
    @Expose
    private DataFreeGood data;

    public DataFreeGood getData() {
        return data;
    }

    public void setData(DataFreeGood data) {
        this.data = data;
    }


}
