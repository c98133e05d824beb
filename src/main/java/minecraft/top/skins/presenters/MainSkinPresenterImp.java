/*
 * start sets the font, shows the skins tab and asks for storage permission when it is not yet
 * held. checkPurchase reads a purchases Bundle. Clicks switch tabs by view id, and back pops the
 * fragment stack before it closes the activity.
 */
package minecraft.top.skins.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import minecraft.top.skins.data.constants.TabType;
import minecraft.top.skins.view.contracts.MainView;

public final class MainSkinPresenterImp implements MainPresenter {

    /**
     * Ties the start's permission request to onPermissionResult.
     */
    private static final int STORAGE_REQUEST = 100;

    private final Activity activity;
    private final MainView view;

    public MainSkinPresenterImp(Activity activity, MainView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        this.view.applyTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/disposable.ttf"));
        this.view.onTabSelected(TabType.SKINS);

        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
        }
    }

    @Override
    public boolean checkPurchase(Bundle purchases) {
        // getInt gives 0 for a missing key, so the item list alone decides then. Code 6 with the
        // product listed gives false, and an empty Bundle gives false because the list is null.
        ArrayList<String> items = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

        return purchases.getInt("RESPONSE_CODE") == 0 && items != null && items.contains("com.kawaiiskins");
    }

    @Override
    public void onViewClicked(int id) {
        if (id == R.id.linearLayoutSkins) {
            this.view.onTabSelected(TabType.SKINS);
        } else if (id == R.id.linearLayoutFavorites) {
            this.view.onTabSelected(TabType.FAVORITES);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity must be a FragmentActivity, or this cast throws.
        FragmentManager manager = ((FragmentActivity) this.activity).getSupportFragmentManager();

        // Back pops the top fragment while the back stack holds any; only with an empty stack does
        // it finish the activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            this.activity.finish();
        }
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Only a refusal of this presenter's own request is reported; an empty result, as when the
        // request is cancelled, counts as a refusal.
        if (requestCode == STORAGE_REQUEST
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this.activity, R.string.permission_needed, Toast.LENGTH_SHORT).show();
        }
    }
}
