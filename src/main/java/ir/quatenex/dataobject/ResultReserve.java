package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Status and Response are boxed Integer and may be null. The setters rely on case: field Message
 * and parameter message are distinct names.
 */
public class ResultReserve {
    @u51("Message")
    @ox
    private String Message;
    @u51("Response")
    @ox
    private Integer Response;
    @u51("Status")
    @ox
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
