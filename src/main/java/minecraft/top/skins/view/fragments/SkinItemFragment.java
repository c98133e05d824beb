/*
 * Detail screen for one skin. newInstance stores the title and the serializable SkinModel in the
 * arguments. setupViews loads the favorite animations and then hands the skin to the presenter,
 * which fills the screen back through setTitle, loadImage, applyTypeface and setFavoritePressed.
 * The favorite, download, install and share taps go to the presenter, and touch listeners add a
 * press effect to the three buttons. Permission results reach the presenter as well, so it can
 * resume an action once access is granted.
 */
package minecraft.top.skins.view.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import libs.images.loader.ImageLoader;
import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.presenters.BasePresenter;
import minecraft.top.skins.presenters.SkinItemPresenter;
import minecraft.top.skins.presenters.SkinItemPresenterImp;
import minecraft.top.skins.ui.listeners.PressEffectTouchListener;
import minecraft.top.skins.view.contracts.SkinItemView;

public final class SkinItemFragment extends BaseFragment
        implements SkinItemView {

    private ImageView skinImage;
    private TextView titleText;
    private ImageView favoriteIcon;
    private ImageView favoritePressedIcon;
    private ImageView downloadIcon;
    private ImageView installIcon;
    private FrameLayout downloadButton;
    private FrameLayout favoriteButton;
    private FrameLayout installButton;
    private Animation scaleInAnim;
    private Animation scaleOutAnim;

    public static SkinItemFragment newInstance(SkinModel skin, String title) {

        SkinItemFragment fragment = new SkinItemFragment();

        Bundle bundle = new Bundle();
        // getTitle and setupViews read these keys, and the SkinModel must be Serializable to be
        // stored here.
        bundle.putString("title", title);
        bundle.putSerializable("skin", skin);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SkinItemPresenterImp(getActivity(), this);
    }

    @Override
    public final String getTitle() {
        return getArguments().getString("title");
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void setupViews() {
        // The animations are loaded before loadSkin, so they already exist if the presenter calls
        // setFavoritePressed with animation.
        this.scaleInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_skin);
        this.scaleOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_skin);

        ((SkinItemPresenter) presenter).loadSkin((SkinModel) getArguments().getSerializable("skin"));
    }

    @Override
    public final void setupListeners() {
        this.downloadButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);
        this.installButton.setOnClickListener(this);

        // The favorite button passes the pressed icon as well, so the press effect can affect both
        // images; the other buttons pass only their own icon.
        this.favoriteButton.setOnTouchListener(new PressEffectTouchListener(this.favoriteIcon, this.favoritePressedIcon));
        this.installButton.setOnTouchListener(new PressEffectTouchListener(this.installIcon));
        this.downloadButton.setOnTouchListener(new PressEffectTouchListener(this.downloadIcon));
    }

    @Override
    public final boolean hasBackButton() {
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // The presenter receives only the request code and the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

        ((SkinItemPresenter) presenter).onPermissionResult(requestCode, grantResult);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        this.titleText.setTypeface(typeface);
    }

    @Override
    public final void setTitle(String title) {
        // titleText is the skin's label inside the layout, apart from the header title that
        // BaseFragment sets.
        this.titleText.setText(title);
    }

    @Override
    public final void setFavoritePressed(boolean isFavorite, boolean withAnimation) {
        // The visibility follows isFavorite immediately; with withAnimation, the icon also plays
        // scale-in when it becomes a favorite and scale-out when it stops being one.
        this.favoritePressedIcon.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);

        if (withAnimation) {
            this.favoritePressedIcon.startAnimation(isFavorite ? this.scaleInAnim : this.scaleOutAnim);
        }
    }

    @Override
    public final void initViews(View view) {
        this.skinImage = (ImageView) view.findViewById(R.id.imageViewItem);
        this.titleText = (TextView) view.findViewById(R.id.textViewItem);
        this.favoriteIcon = (ImageView) view.findViewById(R.id.imageViewFavorite);
        this.downloadIcon = (ImageView) view.findViewById(R.id.imageViewDownload);
        this.installIcon = (ImageView) view.findViewById(R.id.imageViewInstall);
        this.downloadButton = (FrameLayout) view.findViewById(R.id.frameLayoutDownload);
        this.favoriteButton = (FrameLayout) view.findViewById(R.id.frameLayoutFavorite);
        this.installButton = (FrameLayout) view.findViewById(R.id.frameLayoutInstall);
        this.favoritePressedIcon = (ImageView) view.findViewById(R.id.imageViewFavoritePressed);
    }

    @Override
    public final void loadImage(String link) {
        // The image is loaded into the large preview asynchronously.
        ImageLoader.withActivity(this.getActivity()).load(link).into(this.skinImage);
    }

    @Override
    public final void onClick(View view) {
        // super handles the back frame, so only the action and button ids are left to dispatch
        // here.
        super.onClick(view);

        int id = view.getId();

        if (id == R.id.frameLayoutAction) {
            ((SkinItemPresenter) presenter).onActionClicked();
        } else if (id == R.id.frameLayoutFavorite) {
            ((SkinItemPresenter) presenter).onFavoriteClicked();
        } else if (id == R.id.frameLayoutDownload) {
            ((SkinItemPresenter) presenter).onDownloadClicked();
        } else if (id == R.id.frameLayoutInstall) {
            ((SkinItemPresenter) presenter).onInstallClicked();
        }


    }
}
