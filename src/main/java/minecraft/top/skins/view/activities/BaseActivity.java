/*
 * Every activity is set up in one order: layout, presenter, views, listeners, preparation, then
 * the presenter's start.
 */
package minecraft.top.skins.view.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import minecraft.top.skins.presenters.BasePresenter;

public abstract class BaseActivity extends AppCompatActivity {

    protected BasePresenter presenter;

    public abstract int getLayoutId();

    public abstract BasePresenter createPresenter();

    public abstract void initViews();

    public abstract void setListeners();

    public abstract void prepare();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        this.presenter = createPresenter();

        initViews();
        setListeners();
        prepare();

        // Last, because presenters call back into the view and need its views and listeners in
        // place.
        this.presenter.start();
    }
}
