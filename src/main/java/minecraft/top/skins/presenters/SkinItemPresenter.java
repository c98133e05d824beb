/*
 * Skin detail events; loadSkin must come first, since favourite, download and install act on the
 * loaded skin.
 */
package minecraft.top.skins.presenters;

import minecraft.top.skins.data.models.SkinModel;

public interface SkinItemPresenter extends BasePresenter {

    void loadSkin(SkinModel skin);

    void onFavoriteClicked();

    void onDownloadClicked();

    void onInstallClicked();

    void onPermissionResult(int requestCode, int[] grantResults);

    void onActionClicked();
}
