/*
 * Help screen with a title taken from the arguments, a pager of images, a text and two arrows. The
 * presenter fills it through showImages, showHelpText and applyTypeface. Page changes go to the
 * presenter's onPageChanged, which can answer with updateArrows to dim an arrow at either end.
 * Arrow taps move one page at a time and stop at the ends, and the back button pops this screen.
 */
package minecraft.top.skins.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import minecraft.top.skins.presenters.BasePresenter;
import minecraft.top.skins.presenters.HelpPresenter;
import minecraft.top.skins.presenters.HelpPresenterImp;
import minecraft.top.skins.view.adapters.ImagePagerAdapter;
import minecraft.top.skins.view.contracts.HelpView;

public final class HelpFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        HelpView {

    private TextView helpText;
    private ViewPager viewPager;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImagePagerAdapter pagerAdapter;

    public static HelpFragment newInstance(String message) {
        HelpFragment helpFragment = new HelpFragment();
        Bundle args = new Bundle();

        // getTitle reads this key while BaseFragment builds the view, so the arguments must be set
        // before the fragment is added.
        args.putString("title", message);
        helpFragment.setArguments(args);
        return helpFragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new HelpPresenterImp(this.getActivity(), this);
    }

    @Override
    public final String getTitle() {
        return this.getArguments().getString("title");
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void setupListeners() {
        // Registered in setupListeners, after initViews has assigned these views.
        this.viewPager.addOnPageChangeListener(this);

        this.leftArrow.setOnClickListener(this);
        this.rightArrow.setOnClickListener(this);
    }

    @Override
    public final boolean hasBackButton() {
        return true;
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        this.helpText.setTypeface(typeface);
    }

    @Override
    public final void showImages(ArrayList images) {
        // The adapter is replaced on every call; updateArrows and onClick read its count.
        this.pagerAdapter = new ImagePagerAdapter(images, this.getActivity());

        this.viewPager.setAdapter(this.pagerAdapter);
    }

    @Override
    public final void initViews(View view) {
        this.helpText = (TextView) view.findViewById(R.id.textViewHelp);
        this.viewPager = (ViewPager) view.findViewById(R.id.viewPagerHelp);
        this.leftArrow = (ImageView) view.findViewById(R.id.imageViewLeft);
        this.rightArrow = (ImageView) view.findViewById(R.id.imageViewRight);
    }

    @Override
    public final void showHelpText(String text) {
        this.helpText.setText(text);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((HelpPresenter) this.presenter).onPageChanged(position);
    }

    @Override
    public final void updateArrows(int position) {
        // The left arrow is dimmed to half alpha only on the first page. With 4 images, position 0
        // dims the left arrow, 3 dims the right one, and 1 leaves both fully visible; with a
        // single image both are dimmed.
        if (position == 0) {
            this.leftArrow.setAlpha(.5f);
        } else {
            this.leftArrow.setAlpha(1.0f);
        }

        // Requires showImages to have run, because pagerAdapter supplies the count.
        if (position == this.pagerAdapter.getCount() - 1) {
            this.rightArrow.setAlpha(.5f);
        } else {
            this.rightArrow.setAlpha(1.0f);
        }
    }

    @Override
    public final void onClick(View view) {
        // super pops the back stack when the back frame is tapped.
        super.onClick(view);

        int id = view.getId();

        if (id == R.id.imageViewLeft) {
            // setCurrentItem fires onPageSelected, so arrow taps also reach the presenter.
            if (this.viewPager.getCurrentItem() > 0) {
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
            }
        } else if (id == R.id.imageViewRight) {
            // With 4 pages and the current item at 3, the tap does nothing.
            if (this.viewPager.getCurrentItem() < this.pagerAdapter.getCount() - 1) {
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
            }
        } else if (id == R.id.frameLayoutAction) {
            ((HelpPresenter) this.presenter).onActionClicked();
        }
    }
}
