/*
 * A click on the start dialog's view starts the purchase through MainActivity.launchPurchase for
 * the given activity.
 */
package minecraft.top.skins.view.activities;

import android.view.View;

final class StartDialogClickListener implements View.OnClickListener {

    private final MainActivity activity;

    StartDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.launchPurchase(this.activity);
    }
}
