/*
 * Gson decodes this envelope into a numeric Status plus a nested ResponseInfoDriver taken from the
 * Response key. Status is an Integer, so a missing key leaves null, and unboxing it then throws
 * NullPointerException.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultGetInfoDriver {

    @Expose
    @SerializedName("Response")
    private ResponseInfoDriver response;
    @Expose
    @SerializedName("Status")
    private Integer status;

    public ResponseInfoDriver getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setResponse(ResponseInfoDriver response) {
        this.response = response;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
