/*
 * Carries a reply that Gson parses from the capitalised keys Message, Response and Status.
 * Response and Status are nullable Integers that stay null when their key is absent.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultReserve {
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Response")
    @Expose
    private Integer Response;
    @SerializedName("Status")
    @Expose
    private Integer Status;

    public String getMessage() {
        return Message;
    }

    public Integer getResponse() {
        return Response;
    }

    public Integer getStatus() {
        return Status;
    }

    /**
     * The parameter is lower-case and the field is capitalised, so a plain assignment already
     * reaches the field.
     */
    public void setMessage(String message) {
        Message = message;
    }

    public void setResponse(Integer response) {
        Response = response;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
