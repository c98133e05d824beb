package minecraft.top.skins.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.au;
import android.support.v4.app.l;
import android.support.v4.app.x;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import minecraft.top.skins.presenters.BasePresenter;

public abstract class BaseFragment extends l implements View.OnClickListener {

    protected BasePresenter presenter;
    protected boolean initialized;
    private TextView titleView;
    private ImageView actionIcon;
    private FrameLayout actionFrame;
    private FrameLayout backFrame;
    private ImageView backIcon;

    private void goBack() {
        x manager = d().c();

        if (manager.d() > 0) {
            manager.b();
        }
    }

    static void navigateBack(BaseFragment fragment) {
        fragment.goBack();
    }

    public abstract int getLayoutId();

    public abstract BasePresenter createPresenter();

    @Override
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public final void a(View view, Bundle savedInstance) {
        super.a(view, savedInstance);

        this.presenter = createPresenter();

        prepare();

        this.titleView = (TextView) view.findViewById(R.id.textViewTitle);
        this.titleView.setText(getTitle());

        this.titleView.setTypeface(Typeface.createFromAsset(d().getAssets(), "font/title.ttf"));

        initViews(view);

        this.initialized = true;

        this.actionIcon = (ImageView) view.findViewById(R.id.imageViewAction);
        this.actionFrame = (FrameLayout) view.findViewById(R.id.frameLayoutAction);

        this.actionIcon.setImageResource(R.drawable.share_skin);
        this.actionFrame.setOnClickListener(this);

        this.backIcon = (ImageView) view.findViewById(R.id.imageViewBack);
        this.backFrame = (FrameLayout) view.findViewById(R.id.frameLayoutBack);

        if (hasBackButton()) {
            this.backIcon.setImageResource(R.drawable.back_skin);
            view.setFocusableInTouchMode(true);
            view.requestFocus();

            view.setOnKeyListener(new BackKeyListener(this));

            this.backFrame.setOnClickListener(this);
        }

        setupViews();
        setupListeners();

        this.presenter.start();
    }

    public abstract String getTitle();

    public abstract void prepare();

    public abstract void setupViews();

    public abstract void setupListeners();

    public abstract void initViews(View view);

    public final void showFragment(BaseFragment fragment) {
        x fragmentManager = d().c();

        au fragmentTransaction = fragmentManager.a();

        fragmentTransaction.a(R.anim.enter_skin_from_right,
                R.anim.exit_skin_to_left, R.anim.enter_skin_from_left,
                R.anim.exit_skin_to_right);

        fragmentTransaction.a(R.id.fragmentContainer, fragment);
        fragmentTransaction.a("fragment");
        fragmentTransaction.b();
    }

    @Override
    public final void m() {
        super.m();
    }

    @Override
    public final void n() {
        super.n();
    }

    public abstract boolean hasBackButton();

    @Override
    public void onClick(View view) {
        if ((hasBackButton()) && (view.getId() == R.id.frameLayoutBack)) {
            goBack();
        }
    }
}
