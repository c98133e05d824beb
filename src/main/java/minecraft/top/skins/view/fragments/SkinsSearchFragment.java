/*
 * Shows a grid of skins with a search field above it. The query text goes to the presenter when
 * the search icon is tapped or the keyboard's search action fires, and the presenter answers
 * through showSkins with a result list or through showSkinModel to open a detail fragment. The
 * soft keyboard is hidden after each search and whenever the grid is touched. Views are looked up
 * in initViews and the layout manager is built in prepare, so setupViews and setupListeners need
 * both of those to have run first.
 */
package minecraft.top.skins.view.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.presenters.BasePresenter;
import minecraft.top.skins.presenters.SkinsPresenter;
import minecraft.top.skins.presenters.SkinsPresenterImpl;
import minecraft.top.skins.view.adapters.SkinAdapter;
import minecraft.top.skins.view.adapters.SkinsView;
import minecraft.top.skins.view.contracts.SkinsListView;

public final class SkinsSearchFragment extends BaseFragment implements TextWatcher, View.OnTouchListener,
        TextView.OnEditorActionListener, SkinsView, SkinsListView {
    private RecyclerView recyclerView;
    private EditText searchField;
    private ImageView searchButton;
    private LinearLayout howUseLayout;
    private TextView howUseText;

    private SkinAdapter adapter;
    private LinearLayoutManager layoutManager;

    public static SkinsSearchFragment newInstance() {
        return new SkinsSearchFragment();
    }

    /**
     * Only acts while some view holds focus, and uses that focused view's window token, so nothing
     * happens if no view is focused.
     */
    private void hideKeyboard(EditText editText) {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            editText.clearFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skins;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SkinsPresenterImpl(getActivity(), this);
    }

    @Override
    public String getTitle() {
        return getString(R.string.skins);
    }

    @Override
    public void prepare() {
        // Column count comes from an integer resource, so it can differ per screen configuration;
        // setupViews needs this field set before it runs.
        this.layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_items));
    }

    @Override
    public void setupViews() {
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    @Override
    public void setupListeners() {
        // The text watcher callbacks below are empty, so typing alone never starts a search.
        this.searchField.addTextChangedListener(this);
        this.searchField.setOnEditorActionListener(this);
        this.recyclerView.setOnTouchListener(this);
        this.searchButton.setOnClickListener(this);
        this.howUseLayout.setOnClickListener(this);
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public void onRangeChanged(int firstIndex, int lastIndex) {
    }

    /**
     * Forwards the adapter's click type and item position unchanged for the presenter to resolve.
     */
    @Override
    public void onSkinChanged(int clickType, int position) {
        ((SkinsPresenter) this.presenter).onSkinChanged(clickType, position);
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        this.searchField.setTypeface(typeface);
        this.howUseText.setTypeface(typeface);
    }

    @Override
    public void showSkins(ArrayList skins) {
        // A new adapter is built for every result set, replacing the previous one rather than
        // updating it.
        this.adapter = new SkinAdapter(skins, getActivity(), this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void showSkinModel(SkinModel skinModel) {
        // The model's name is passed separately, alongside the model itself.
        showFragment(SkinItemFragment.newInstance(skinModel, skinModel.getName()));
    }

    @Override
    public void afterTextChanged(Editable searchStringEditable) {
    }

    @Override
    public void initViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.searchField = (EditText) view.findViewById(R.id.editTextSearch);
        this.searchButton = (ImageView) view.findViewById(R.id.imageViewSearch);
        this.howUseText = (TextView) view.findViewById(R.id.textViewHowUse);
        this.howUseLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHowUse);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, then the click is routed by view id: the action frame, the
        // search icon, or the how-to-use row.
        super.onClick(view);
        if (view.getId() == R.id.frameLayoutAction) {
            ((SkinsPresenter) this.presenter).onActionClicked();
        } else if (view.getId() == R.id.imageViewSearch) {
            ((SkinsPresenter) this.presenter).search(this.searchField.getText().toString());
            // Hidden after the search call, so the query is read while the field still has its
            // text and focus.
            hideKeyboard(this.searchField);
        } else if (view.getId() == R.id.linearLayoutHowUse) {
            ((SkinsPresenter) this.presenter).onHowUseClicked();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any action other than search returns false, leaving the editor's default handling in
        // place.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ((SkinsPresenter) this.presenter).search(this.searchField.getText().toString());
        hideKeyboard(this.searchField);
        return true;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the touch is not consumed and the grid still scrolls and handles item
        // taps.
        hideKeyboard(this.searchField);
        return false;
    }
}
