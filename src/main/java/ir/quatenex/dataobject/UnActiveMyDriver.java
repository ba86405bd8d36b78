package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of unActiveMyDriver; Status 202 means the driver was deactivated.
 */
public class UnActiveMyDriver {

    @SerializedName("Status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
