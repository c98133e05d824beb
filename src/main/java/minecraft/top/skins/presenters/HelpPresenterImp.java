/*
 * Fills the help screen with a font from assets, the help text, three asset images and the arrows
 * for page 0, then forwards each page change to the arrow state.
 */
package minecraft.top.skins.presenters;

import android.app.Activity;
import android.graphics.Typeface;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;
import java.util.Arrays;

import minecraft.top.skins.view.contracts.HelpView;

public final class HelpPresenterImp implements HelpPresenter {

    /**
     * Links carrying the asset prefix that ImageLoader.open strips before reading from assets.
     */
    private static final String[] HELP_IMAGES = {
            "file:///android_asset/help/step1.png",
            "file:///android_asset/help/step2.png",
            "file:///android_asset/help/step3.png"};

    private final Activity activity;
    private final HelpView view;

    public HelpPresenterImp(Activity activity, HelpView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        this.view.applyTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/disposable.ttf"));
        this.view.showHelpText(this.activity.getString(R.string.help_text));
        // Arrays.asList gives a fixed-size list, so it is copied into the ArrayList the view
        // takes.
        this.view.showImages(new ArrayList<>(Arrays.asList(HELP_IMAGES)));
        this.view.updateArrows(0);
    }

    @Override
    public void onPageChanged(int position) {
        this.view.updateArrows(position);
    }

    @Override
    public void onActionClicked() {
        AppShare.shareApp(this.activity);
    }
}
