/*
 * Main screen events: a purchases answer, tab clicks, back, and the start's permission answer.
 */
package minecraft.top.skins.presenters;

import android.os.Bundle;

public interface MainPresenter extends BasePresenter {

    boolean checkPurchase(Bundle purchases);

    void onViewClicked(int id);

    void onBackPressed();

    void onPermissionResult(int requestCode, int[] grantResults);
}
