/*
 * The single call every screen makes once its views are in place.
 */
package minecraft.top.skins.presenters;

public interface BasePresenter {

    void start();
}
