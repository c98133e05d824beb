/*
 * Favorites tab: a grid of saved skins with no back button. The presenter pushes the list through
 * showSkins, which builds a new SkinAdapter. Cell taps return through onSkinChanged to the
 * presenter, and the presenter may answer with openSkinDetail or removeSkin. The share action goes
 * to the presenter's onActionClicked.
 */
package minecraft.top.skins.view.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.presenters.BasePresenter;
import minecraft.top.skins.presenters.FavoritesPresenter;
import minecraft.top.skins.presenters.FavoritesPresenterImp;
import minecraft.top.skins.view.adapters.SkinAdapter;
import minecraft.top.skins.view.adapters.SkinsView;
import minecraft.top.skins.view.contracts.FavoritesView;

public final class FavoritesFragment extends BaseFragment
        implements SkinsView, FavoritesView {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SkinAdapter adapter;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new FavoritesPresenterImp(this.getActivity(), this);
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.favorites);
    }

    @Override
    public final void prepare() {
        // Built in prepare because prepare runs before setupViews; the column count comes from
        // resources, so it can change with the configuration.
        this.layoutManager = new GridLayoutManager(this.getActivity(), getResources().getInteger(R.integer.column_items));
    }

    @Override
    public final void setupViews() {
        // recyclerView was assigned in initViews, which BaseFragment runs before setupViews.
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    @Override
    public final void setupListeners() {
    }

    @Override
    public final boolean hasBackButton() {
        return false;
    }

    @Override
    public final void onSkinChanged(int clickType, int position) {
        ((FavoritesPresenter) this.presenter).onSkinChanged(clickType, position);
    }

    @Override
    public final void showSkins(ArrayList skins) {
        // Every call replaces the adapter, and with it the whole list.
        this.adapter = new SkinAdapter(skins, this.getActivity(), this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void openSkinDetail(SkinModel skinModel) {
        // The skin's name serves as the title of the detail screen, which is pushed onto the back
        // stack.
        this.showFragment(SkinItemFragment.newInstance(skinModel, skinModel.getName()));
    }

    @Override
    public final void initViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public final void removeSkin(int position) {
        // A removal that arrives before the first showSkins is ignored.
        if (this.adapter != null) {
            this.adapter.removeItem(position);
        }
    }

    @Override
    public final void onClick(View v) {
        // hasBackButton is false, so super handles nothing here; only the action frame matters.
        super.onClick(v);

        if (v.getId() == R.id.frameLayoutAction) {
            ((FavoritesPresenter) this.presenter).onActionClicked();
        }
    }
}
