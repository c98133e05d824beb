/*
 * Two remote billing calls, each taking an API version and the app's package name, answering with
 * a result Bundle or throwing RemoteException.
 */
package libs.billing.vending.service;

import android.os.Bundle;
import android.os.RemoteException;

public interface InAppBillingService {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;
}
