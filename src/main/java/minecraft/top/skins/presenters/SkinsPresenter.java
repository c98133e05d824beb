/*
 * Skins grid events: search, a cell click, the how-to-use button, and share.
 */
package minecraft.top.skins.presenters;

public interface SkinsPresenter extends BasePresenter {

    void search(String query);

    void onSkinChanged(int clickType, int position);

    void onHowUseClicked();

    void onActionClicked();
}
