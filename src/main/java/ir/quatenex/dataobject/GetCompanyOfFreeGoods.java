/*
 * Wraps a Gson-mapped reply with a Status string and a ResponseData body, read from the Status and
 * Response keys; either stays null when its key is absent.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCompanyOfFreeGoods{

    @Expose
    @SerializedName("Response")
    private ResponseData response;

    @Expose
    @SerializedName("Status")
    private String status;

    public ResponseData getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setResponse(ResponseData response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
