package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Only wraps data, which stays null until set.
 */
public class ResponseData {
    @u51("Data")
    @ox
    private DataFreeGood data;

    public DataFreeGood getData() {
        return data;
    }

    public void setData(DataFreeGood data) {
        this.data = data;
    }


}
