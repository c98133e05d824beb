/*
 * Each billing call is sent across the binder by hand. fromBinder wraps the service's IBinder.
 * Each method then passes its transaction code and arguments to call, which writes the interface
 * token, the API version and the strings into a pooled Parcel, transacts, and reads the reply back
 * as a Bundle. Both parcels go back to the pool in every case, including when the transaction
 * throws.
 */
package libs.billing.vending.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Calls the store's billing service through its binder, as its interface defines the calls
public final class InAppBillingServiceStub implements InAppBillingService {

    /**
     * Written first in every request; the receiving side compares it with its own interface name
     * before it reads any argument.
     */
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int TRANSACTION_GET_BUY_INTENT = 3;
    private static final int TRANSACTION_GET_PURCHASES = 4;

    private final IBinder remote;

    private InAppBillingServiceStub(IBinder remote) {
        this.remote = remote;
    }

    /**
     * A null binder gives null rather than a wrapper, so callers must check the result before
     * calling through it.
     */
    public static InAppBillingService fromBinder(IBinder binder) {
        return binder == null ? null : new InAppBillingServiceStub(binder);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException {
        return call(TRANSACTION_GET_BUY_INTENT, apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException {
        return call(TRANSACTION_GET_PURCHASES, apiVersion, packageName, type, continuationToken);
    }

    private Bundle call(int transaction, int apiVersion, String... arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(apiVersion);
        // Strings go in the order given, which must be the order the remote side reads them; a
        // null string is written as a null entry.
        for (String argument : arguments) {
            data.writeString(argument);
        }

        try {
            this.remote.transact(transaction, data, reply, 0);
            // Rethrows an exception the service reported, before any result is read.
            reply.readException();

            // The reply begins with a flag int: 0 means the service sent no Bundle, so null is
            // returned; any other value means a parcelled Bundle follows.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
