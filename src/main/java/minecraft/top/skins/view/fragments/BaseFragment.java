/*
 * Base for the screens placed in fragmentContainer. onViewCreated runs a fixed order of steps:
 * create the presenter, prepare, set the title in the title font, initViews, wire the share action
 * and the optional back button, setupViews, setupListeners and finally presenter.start. Subclasses
 * fill the abstract hooks and extend onClick after calling super. showFragment pushes a new screen
 * onto the back stack with slide animations, and goBack pops it again.
 */
package minecraft.top.skins.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import minecraft.top.skins.presenters.BasePresenter;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected BasePresenter presenter;
    /**
     * Set after initViews has run; nothing in this class resets it.
     */
    protected boolean initialized;
    private TextView titleView;
    private ImageView actionIcon;
    private FrameLayout actionFrame;
    private FrameLayout backFrame;
    private ImageView backIcon;

    private void goBack() {
        FragmentManager manager = getActivity().getSupportFragmentManager();

        // Pops only when an entry exists; tab fragments are never on the back stack, so they are
        // never popped here.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
    }

    /**
     * Static entry point that lets other classes in the package, such as the key listener, run
     * goBack.
     */
    static void navigateBack(BaseFragment fragment) {
        fragment.goBack();
    }

    public abstract int getLayoutId();

    public abstract BasePresenter createPresenter();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // The presenter is created before any hook runs, so prepare and initViews may already use
        // it.
        this.presenter = createPresenter();

        prepare();

        this.titleView = (TextView) view.findViewById(R.id.textViewTitle);
        // getTitle runs here, so subclasses that read it from their arguments need those arguments
        // set before the fragment is added.
        this.titleView.setText(getTitle());

        this.titleView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/title.ttf"));

        initViews(view);

        this.initialized = true;

        this.actionIcon = (ImageView) view.findViewById(R.id.imageViewAction);
        this.actionFrame = (FrameLayout) view.findViewById(R.id.frameLayoutAction);

        // Every screen gets the share icon; subclasses handle frameLayoutAction in their own
        // onClick.
        this.actionIcon.setImageResource(R.drawable.share_skin);
        this.actionFrame.setOnClickListener(this);

        this.backIcon = (ImageView) view.findViewById(R.id.imageViewBack);
        this.backFrame = (FrameLayout) view.findViewById(R.id.frameLayoutBack);

        if (hasBackButton()) {
            this.backIcon.setImageResource(R.drawable.back_skin);
            // The root view must be focusable and focused to receive key events for the back key
            // listener.
            view.setFocusableInTouchMode(true);
            view.requestFocus();

            view.setOnKeyListener(new BackKeyListener(this));

            // Without a back button, backFrame gets no listener and the back key is not
            // intercepted here.
            this.backFrame.setOnClickListener(this);
        }

        setupViews();
        setupListeners();

        // Runs last, so the presenter can push data into views that are already set up.
        this.presenter.start();
    }

    public abstract String getTitle();

    public abstract void prepare();

    public abstract void setupViews();

    public abstract void setupListeners();

    public abstract void initViews(View view);

    public final void showFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter_skin_from_right,
                R.anim.exit_skin_to_left, R.anim.enter_skin_from_left,
                R.anim.exit_skin_to_right);

        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        // The back stack entry is what goBack pops; the pop plays enter_skin_from_left and
        // exit_skin_to_right.
        fragmentTransaction.addToBackStack("fragment");
        fragmentTransaction.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public abstract boolean hasBackButton();

    @Override
    public void onClick(View view) {
        // Subclasses call this through super.onClick, so the back check comes before their own
        // ids.
        if (hasBackButton() && view.getId() == R.id.frameLayoutBack) {
            goBack();
        }
    }
}
