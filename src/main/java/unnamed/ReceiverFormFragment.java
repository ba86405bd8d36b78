package unnamed;

/**
 * The receiver section of the waybill request: SenderFormFragment's form on the receiver's fields.
 */
public class ReceiverFormFragment extends SenderFormFragment {
    public ReceiverFormFragment() {
        receiver = true;
    }
}
