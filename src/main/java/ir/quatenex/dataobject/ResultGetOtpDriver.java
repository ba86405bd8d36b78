/*
 * Holds a Gson-decoded reply in which both Response and Status are plain text, unlike
 * ResultGetInfoDriver, where Status is an Integer and Response is a nested object. The field named
 * Response starts with a capital letter, which lets setResponse assign it without using this.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultGetOtpDriver {

    @Expose
    @SerializedName("Response")
    private String Response;
    @Expose
    @SerializedName("Status")
    private String status;

    public String getResponse() {
        return Response;
    }

    public String getStatus() {
        return status;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
