/*
 * What the favourites presenter drives: the list, opening a skin, removing one cell.
 */
package minecraft.top.skins.view.contracts;

import java.util.ArrayList;

import minecraft.top.skins.data.models.SkinModel;

public interface FavoritesView {

    void showSkins(ArrayList skins);

    void openSkinDetail(SkinModel skinModel);

    void removeSkin(int position);
}
