package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The freight company that offers a free good (getCompanyOfFreeGoods).
 */
public class DataFreeGood {

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Tel")
    @Expose
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
