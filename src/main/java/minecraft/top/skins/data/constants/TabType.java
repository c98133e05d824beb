/*
 * Tab positions passed to MainView.onTabSelected: skins 0, favourites 1.
 */
package minecraft.top.skins.data.constants;

public final class TabType {

    public static final int SKINS = 0;
    public static final int FAVORITES = 1;
}
