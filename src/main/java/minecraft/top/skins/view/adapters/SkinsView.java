package minecraft.top.skins.view.adapters;

public interface SkinsView {

    // The index of onSkinChanged: how the skin was touched
    int CLICK = 0;
    int LONG_CLICK = 1;

    void onSkinChanged(int index, int position);
}
