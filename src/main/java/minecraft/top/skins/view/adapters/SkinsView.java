/*
 * The grid cell callback and the two click types it reports.
 */
package minecraft.top.skins.view.adapters;

public interface SkinsView {

    int CLICK = 0;
    int LONG_CLICK = 1;

    void onSkinChanged(int clickType, int position);
}
