/*
 * Answers two billing transactions over a Binder, reading and ignoring the version and package
 * arguments and always replying with success, unlike the store, which can return error codes.
 */
package standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/** Stand-in for the store's billing service. Nothing is bought unless a test's own call records a purchase. */
public final class StoreBillingStandIn extends Binder {

    private final Application application;
    private final ArrayList<String> purchases = new ArrayList<>();

    private StoreBillingStandIn(Application application) {
        this.application = application;
    }

    public static StoreBillingStandIn bind(Application application) {
        StoreBillingStandIn store = new StoreBillingStandIn(application);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");

        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        return store;
    }

    // A test's own call: records a purchase and returns the store's result for it
    public Intent recordPurchase(String sku) {
        this.purchases.add(sku);
        return new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"" + sku + "\"}");
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code falls through to Binder's default handling.
        if (code != 3 && code != 4) {
            return super.onTransact(code, data, reply, flags);
        }

        data.enforceInterface("com.android.vending.billing.IInAppBillingService");
        data.readInt();
        data.readString();

        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);

        if (code == 3) {
            Intent purchase = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", data.readString());
            answer.putParcelable("BUY_INTENT",
                    PendingIntent.getActivity(this.application, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        } else {
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(this.purchases));
        }

        reply.writeNoException();
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
