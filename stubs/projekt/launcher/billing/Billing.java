// Stand-in for the in-app purchase service (Play Billing), which can't be reached here. It always
// answers unpaid: a purchase that is launched never completes. Only a test's own call to
// setPurchasedForTest can mark the purchase as made.
package projekt.launcher.billing;

import android.app.Activity;
import android.widget.Toast;

public final class Billing {
    private boolean purchased;
    private int launchCount;

    /**
     * Starts the purchase flow. The service is unreachable, so the user is told and nothing is
     * bought.
     */
    public void launchPurchase(Activity activity) {
        launchCount++;
        Toast.makeText(activity, "Purchase service unavailable", Toast.LENGTH_SHORT).show();
    }

    public boolean isPurchased() {
        return purchased;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    /** For tests only: the stand-in never sets this itself. */
    public void setPurchasedForTest(boolean purchased) {
        this.purchased = purchased;
    }
}
