/*
 * Help screen events: the shown page changed, and share.
 */
package minecraft.top.skins.presenters;

public interface HelpPresenter extends BasePresenter {

    void onPageChanged(int position);

    void onActionClicked();
}
