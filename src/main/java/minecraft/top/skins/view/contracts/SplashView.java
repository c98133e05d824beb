/*
 * The one step the splash presenter calls when its delay ends.
 */
package minecraft.top.skins.view.contracts;

public interface SplashView {

    void navigateToMain();
}
