/*
 * A tap opens a skin and a long press unfavourites it. start loads the stored favourites and hands
 * the view a copy. Cell positions from the grid index into favorites, so the presenter's list and
 * the grid's list must shrink together.
 */
package minecraft.top.skins.presenters;

import android.app.Activity;

import java.util.ArrayList;

import minecraft.top.skins.data.SkinsRepository;
import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.view.adapters.SkinsView;
import minecraft.top.skins.view.contracts.FavoritesView;

public final class FavoritesPresenterImp implements FavoritesPresenter {

    private final Activity activity;
    private final FavoritesView view;
    private final SkinsRepository repository;
    /**
     * Null until start, and both handlers read it.
     */
    private ArrayList<SkinModel> favorites;

    public FavoritesPresenterImp(Activity activity, FavoritesView view) {
        this.activity = activity;
        this.view = view;
        this.repository = new SkinsRepository(activity);
    }

    @Override
    public void start() {
        this.favorites = this.repository.getFavorites();

        // The grid gets its own list: its adapter removes from it itself
        this.view.showSkins(new ArrayList<>(this.favorites));
    }

    @Override
    public void onSkinChanged(int clickType, int position) {
        SkinModel skin = this.favorites.get(position);

        if (clickType == SkinsView.CLICK) {
            this.view.openSkinDetail(skin);
        } else {
            // Any type other than CLICK counts as a long press: the id leaves the stored set and
            // the same position leaves both lists, so later cells shift down by one.
            this.repository.setFavorite(skin, false);
            this.favorites.remove(position);
            this.view.removeSkin(position);
        }
    }

    @Override
    public void onActionClicked() {
        AppShare.shareApp(this.activity);
    }
}
