package libs.billing.vending.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Talks to the store's billing service through its binder, as its interface defines the calls
public final class InAppBillingServiceStub implements InAppBillingService {

    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int TRANSACTION_GET_BUY_INTENT = 3;
    private static final int TRANSACTION_GET_PURCHASES = 4;

    private final IBinder remote;

    private InAppBillingServiceStub(IBinder remote) {
        this.remote = remote;
    }

    public static InAppBillingService fromBinder(IBinder binder) {
        return binder == null ? null : new InAppBillingServiceStub(binder);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(sku);
        data.writeString(type);
        data.writeString(developerPayload);

        return call(TRANSACTION_GET_BUY_INTENT, data);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(continuationToken);

        return call(TRANSACTION_GET_PURCHASES, data);
    }

    private Bundle call(int transaction, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(transaction, data, reply, 0);
            reply.readException();

            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
