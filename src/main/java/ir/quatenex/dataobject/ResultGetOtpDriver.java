package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

public class ResultGetOtpDriver {

    /**
     * The field starts with a capital, so the setter assigns it without "this.".
     */
    @ox
    @u51("Response")
    private String Response;
    @ox
    @u51("Status")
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
