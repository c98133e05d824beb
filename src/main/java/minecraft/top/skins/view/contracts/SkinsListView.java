/*
 * What the skins presenter drives: the shown list, opening a skin, the font, a visible range, and
 * pushing a fragment such as help.
 */
package minecraft.top.skins.view.contracts;

import android.graphics.Typeface;

import java.util.ArrayList;

import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.view.fragments.BaseFragment;

public interface SkinsListView {

    void showSkins(ArrayList skins);

    void showSkinModel(SkinModel skinModel);

    void applyTypeface(Typeface typeface);

    void onRangeChanged(int firstIndex, int lastIndex);

    void showFragment(BaseFragment fragment);
}
