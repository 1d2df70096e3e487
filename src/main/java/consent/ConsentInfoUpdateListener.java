package consent;

/**
 * Told how a consent request ended: success once ads may be requested, failure with the consent
 * SDK's error message.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdateSuccess();

    void onConsentInfoUpdateFailure(String errorDescription);
}
