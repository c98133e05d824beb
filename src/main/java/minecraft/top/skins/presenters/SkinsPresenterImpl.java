/*
 * skins holds the full catalog from start and shownSkins what the grid shows. Positions from the
 * grid index into shownSkins.
 */
package minecraft.top.skins.presenters;

import android.app.Activity;
import android.graphics.Typeface;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import minecraft.top.skins.data.SkinsRepository;
import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.view.adapters.SkinsView;
import minecraft.top.skins.view.contracts.SkinsListView;
import minecraft.top.skins.view.fragments.HelpFragment;

public final class SkinsPresenterImpl implements SkinsPresenter {

    private final Activity activity;
    private final SkinsListView view;
    private final SkinsRepository repository;
    private ArrayList<SkinModel> skins;
    private ArrayList<SkinModel> shownSkins;

    public SkinsPresenterImpl(Activity activity, SkinsListView view) {
        this.activity = activity;
        this.view = view;
        this.repository = new SkinsRepository(activity);
    }

    @Override
    public void start() {
        this.view.applyTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/disposable.ttf"));

        this.skins = this.repository.getSkins();
        // At first both fields name one list; search swaps in a new shownSkins and leaves skins
        // whole, so every search filters the full catalog, not the last result.
        this.shownSkins = this.skins;
        this.view.showSkins(this.shownSkins);
    }

    @Override
    public void search(String query) {
        // Case-insensitive substring match on the trimmed query: " NINJA " matches "Ninja Girl",
        // and an empty query keeps every skin.
        String text = query.trim().toLowerCase();

        this.shownSkins = new ArrayList<>();
        for (SkinModel skin : this.skins) {
            if (skin.getName().toLowerCase().contains(text)) {
                this.shownSkins.add(skin);
            }
        }

        this.view.showSkins(this.shownSkins);
    }

    @Override
    public void onSkinChanged(int clickType, int position) {
        // Long presses do nothing on this grid.
        if (clickType == SkinsView.CLICK) {
            this.view.showSkinModel(this.shownSkins.get(position));
        }
    }

    @Override
    public void onHowUseClicked() {
        // The string passed here is the title the help screen shows.
        this.view.showFragment(HelpFragment.newInstance(this.activity.getString(R.string.how_to_use)));
    }

    @Override
    public void onActionClicked() {
        AppShare.shareApp(this.activity);
    }
}
