/*
 * Gson model that maps the "Response" key to a ResponseCheckIsSmartNumber and "Status" to a boxed
 * Integer, which stays null when the key is missing; @Expose marks both fields for
 * exposure-filtered Gson instances.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckIsSmartNumber {
    @Expose
    @SerializedName("Response")
    private ResponseCheckIsSmartNumber response;
    @Expose
    @SerializedName("Status")
    private Integer status;

    public ResponseCheckIsSmartNumber getResponse() {
        return response;
    }

    public void setResponse(ResponseCheckIsSmartNumber response) {
        this.response = response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
