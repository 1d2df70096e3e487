/*
 * Static helpers that end a billing client connection while counting endings, and hold a start
 * counter that callers set.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public abstract class BillingLog {
    public static int startCount;
    public static int endCount;

    public static final void endConnection(BillingClient client) {
        closeConnection(client);
    }

    public static final int getEndCount() {
        return endCount;
    }

    public static final int getStartCount() {
        return startCount;
    }

    public static final void logResponse(String str, BillingResult response) {
        logResult(str, response);
    }

    /**
     * Nothing shown increments startCount; it changes only through this setter or by writing the
     * public field directly.
     */
    public static final void setStartCount(int answer) {
        startCount = answer;
    }

    /**
     * Calls endConnection on the client before bumping endCount, so a null client throws and the
     * count stays unchanged.
     */
    public static final void closeConnection(BillingClient client) {
        client.endConnection();
        endCount++;
        new StringBuilder().append("endConnection:start=").append(startCount).append(",end=").append(endCount);
    }

    /**
     * A null response is skipped without error.
     */
    public static final void logResult(String str, BillingResult response) {
        if (response != null) {
            new StringBuilder().append(str).append(":responseCode=").append(response.getResponseCode())
                    .append(",debugMessage=").append(response.getDebugMessage());
        }
    }
}
