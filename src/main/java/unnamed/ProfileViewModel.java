package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The waybill request being filled (OrderFormFragment and its section forms), shared through the
 * activity: a section form changes the record and sets it again, and the order form shows it.
 */
public class ProfileViewModel extends ViewModel {
    private final MutableLiveData<ProductRecord> requestData = new MutableLiveData<>();

    public MutableLiveData<ProductRecord> getRequestData() {
        return requestData;
    }

    public void setRequestData(ProductRecord record) {
        requestData.setValue(record);
    }
}
