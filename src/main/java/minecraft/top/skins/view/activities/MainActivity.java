/*
 * Hosts the two main tabs and requires a subscription before the app can be used. prepare binds
 * the billing service, and the answer arrives later in onServiceConnected. That callback reads the
 * owned "subs" purchases and shows a start dialog that cannot be cancelled when the presenter's
 * checkPurchase rejects them or no service object comes back. A purchase result in
 * onActivityResult closes that dialog once the bought productId matches. Clicks, back presses and
 * permission results all go to the MainPresenter, and onTabSelected is the view callback that
 * swaps the content fragment.
 */
package minecraft.top.skins.view.activities;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import libs.billing.vending.service.InAppBillingService;
import libs.billing.vending.service.InAppBillingServiceStub;
import libs.images.loader.ImageLoader;
import minecraft.top.skins.data.constants.TabType;
import minecraft.top.skins.presenters.BasePresenter;
import minecraft.top.skins.presenters.MainPresenter;
import minecraft.top.skins.presenters.MainSkinPresenterImp;
import minecraft.top.skins.view.contracts.MainView;
import minecraft.top.skins.view.fragments.BaseFragment;
import minecraft.top.skins.view.fragments.FavoritesFragment;
import minecraft.top.skins.view.fragments.SkinsSearchFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
        implements ServiceConnection, View.OnClickListener,
        MainView {

    /**
     * Null until onServiceConnected and null again after onServiceDisconnected; launchPurchase and
     * onDestroy test it before use.
     */
    InAppBillingService billingService;
    /**
     * Kept so that a successful purchase in onActivityResult can dismiss the start dialog; it
     * stays null if that dialog was never shown.
     */
    private AlertDialog dialog;
    private LinearLayout skinsLayout;
    private LinearLayout favoritesLayout;
    private ImageButton skinsButton;
    private ImageButton favoritesButton;
    private TextView skinsTextView;
    private TextView favoritesTextView;

    // Starts the subscription purchase flow; the result arrives in onActivityResult with request code 1001
    static void launchPurchase(MainActivity activity) {
        try {
            // Returns without a word while the service is not connected, so the purchase flow
            // simply never starts.
            if (activity.billingService == null) {
                return;
            }

            // Uses the same version argument, 3, as getPurchases; the returned Bundle carries the
            // PendingIntent under the key BUY_INTENT.
            PendingIntent buyIntent = (PendingIntent) activity.billingService.getBuyIntent(3, activity.getPackageName(),
                    "com.kawaiiskins", "subs", "payload").getParcelable("BUY_INTENT");

            // If the Bundle holds no intent, nothing is launched and the user sees no response.
            if (buyIntent != null) {
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // Failures are only logged, and the start dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public final void onTabSelected(int position) {
        // Each button shows its selected drawable only for its own tab; position SKINS gives
        // skins_select and favorites_skin.
        this.skinsButton.setImageResource(position == TabType.SKINS ? R.drawable.skins_select : R.drawable.skins_skin);
        this.favoritesButton.setImageResource(position == TabType.FAVORITES ? R.drawable.favorite_skin : R.drawable.favorites_skin);

        BaseFragment fragment;
        // Any position other than SKINS falls through to the favorites screen.
        if (position == TabType.SKINS) {
            fragment = SkinsSearchFragment.newInstance();
        } else {
            fragment = FavoritesFragment.newInstance();
        }

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        // A new fragment instance replaces the container on every selection, so the tab content is
        // rebuilt rather than reused.
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        // Tab switches never enter the back stack, so BaseFragment.goBack finds no entry to pop
        // for them.
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The super call passes the result on to fragments that asked for it, such as
        // SkinItemFragment; after that the presenter receives it too.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ((MainPresenter) this.presenter).onPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only while a service object is held.
        if (billingService != null) {
            unbindService(this);
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // fromBinder may return null; that case is handled the same way as having no subscription.
        this.billingService = InAppBillingServiceStub.fromBinder(service);

        try {
            if (billingService == null) {
                showStartDialog();
                return;
            }

            // A null continuation token asks for the first page of owned subscriptions.
            Bundle purchases = billingService.getPurchases(3, getPackageName(), "subs", null);

            if (!((MainPresenter) this.presenter).checkPurchase(purchases)) {
                showStartDialog();
            }
        } catch (RemoteException e) {
            // A remote failure is logged and no dialog is shown.
            e.printStackTrace();
        }
    }

    private void showStartDialog() {
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_start, null);

        // The whole dialog view is the click target.
        dialogView.setOnClickListener(new StartDialogClickListener(this));

        ImageView imageView = (ImageView) dialogView.findViewById(R.id.imageViewStart);
        ImageView backgroundView = (ImageView) dialogView.findViewById(R.id.imageViewBackground);

        ImageLoader.withActivity(this).load("file:///android_asset/example.jpg").into(backgroundView);

        imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_skin_animation));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // setCancelable(false) stops back presses and outside touches from closing the dialog;
        // only the dismiss in onActivityResult removes it.
        this.dialog = builder.setView(dialogView).setCancelable(false).create();

        this.dialog.show();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so that launchPurchase returns early instead of calling a lost service.
        this.billingService = null;
    }

    /**
     * super is not called, so a back press does nothing beyond what the presenter does.
     */
    @Override
    public void onBackPressed() {
        ((MainPresenter) this.presenter).onBackPressed();
    }

    /**
     * The view id lets the presenter tell the skins layout from the favorites layout.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) this.presenter).onViewClicked(v.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1001, the one launchPurchase uses, are handled.
        if (requestCode == 1001) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            // Cancelled or failed results leave the start dialog in place.
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);

                    // The dialog closes only when the purchase JSON names the same product that
                    // launchPurchase requested; malformed JSON is logged.
                    if (jo.getString("productId").equals("com.kawaiiskins")) {
                        if (this.dialog != null) {
                            this.dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void prepare() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package makes this intent acceptable to bindService, which rejects implicit
        // service intents on newer Android versions.
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if it is needed; the result comes later through
        // onServiceConnected.
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        this.skinsTextView.setTypeface(typeface);
        this.favoritesTextView.setTypeface(typeface);
    }

    @Override
    public void initViews() {
        this.skinsTextView = (TextView) findViewById(R.id.textViewSkins);
        this.favoritesTextView = (TextView) findViewById(R.id.textViewFavorites);
        this.skinsLayout = (LinearLayout) findViewById(R.id.linearLayoutSkins);
        this.favoritesLayout = (LinearLayout) findViewById(R.id.linearLayoutFavorites);
        this.skinsButton = (ImageButton) findViewById(R.id.imageButtonSkins);
        this.favoritesButton = (ImageButton) findViewById(R.id.imageButtonFavorites);
    }

    @Override
    public void setListeners() {
        // The whole layouts, not the image buttons, get the listener, so onClick receives the
        // layout ids.
        this.skinsLayout.setOnClickListener(this);
        this.favoritesLayout.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // The activity is passed as both the Context and the MainView.
        return new MainSkinPresenterImp(this, this);
    }
}
