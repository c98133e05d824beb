package minecraft.top.skins.presenters;

public interface FavoritesPresenter extends BasePresenter {

    void onSkinChanged(int index, int position);

    void onActionClicked();
}
