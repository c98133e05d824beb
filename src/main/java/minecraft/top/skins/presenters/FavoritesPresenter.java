/*
 * Favourites screen events: a tap or long press on a cell, and share.
 */
package minecraft.top.skins.presenters;

public interface FavoritesPresenter extends BasePresenter {

    void onSkinChanged(int clickType, int position);

    void onActionClicked();
}
