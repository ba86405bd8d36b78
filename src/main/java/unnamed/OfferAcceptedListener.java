package unnamed;

/**
 * Told by OfferAdapter when the server has accepted one of the offers it lists.
 */
public interface OfferAcceptedListener {
    void onOfferAccepted(boolean accepted);
}
