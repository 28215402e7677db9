/*
 * Shows the app version and a stored rating, and wires the rating bar and five contact and share
 * icons. User input goes to the presenter through onRatingSelected and onButtonClicked, and the
 * presenter answers by calling one of the AboutView methods here, each of which hands off to an
 * AppActions or AppLinks helper. onCreate must inflate the binding, inject, attach the view and
 * only then set up the views.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.torlavan.iptv.player.livetv.R;

import about.AboutView;
import about.AboutPresenter;
import app.base.BaseActivity;
import app.binding.AboutBinding;
import util.AppActions;
import app.util.AppLinks;

/**
 * About screen. Clicks and rating changes are forwarded to the presenter; the view methods below open
 * the matching links and actions.
 */
public class AboutActivity extends BaseActivity implements AboutView, View.OnClickListener {

    /**
     * Valid from onCreate until onDestroy; views must not be touched after it is nulled.
     */
    private AboutBinding binding;

    /**
     * Package-private so AboutActivityInjector can assign it during getComponent().inject.
     */
    AboutPresenter presenter;

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so a half-star value such as 3.5 reaches the presenter as 3.
        presenter.onRatingSelected((int) rating);
    }

    public void setupViews() {
        binding.appVersionText.setText(getString(R.string.app_version) + AppLinks.getVersionName(this));
        binding.ratingBar.setRating(presenter.getSavedRating());
        // Registered after setRating, so restoring the saved rating is not reported back to the
        // presenter as a new choice.
        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);
        binding.facebookIcon.setOnClickListener(this);
        binding.whatsappIcon.setOnClickListener(this);
        binding.mailIcon.setOnClickListener(this);
        binding.shareIcon.setOnClickListener(this);
        binding.messengerIcon.setOnClickListener(this);
    }

    /**
     * Initialised at construction, so it is already non-null when setupViews registers it.
     */
    private final RatingBar.OnRatingBarChangeListener ratingListener = (ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser);

    @Override
    public void shareApp() {
        AppActions.shareApp(this);
    }

    @Override
    public void openPrivacyPolicy() {
        AppActions.openPrivacyPolicy(this);
    }

    @Override
    public void openMoreApps() {
        AppLinks.openMoreApps(this);
    }

    @Override
    public void rateApp() {
        AppLinks.openRateApp(this);
        // The alert is shown right after the rate link is launched, not after the user returns.
        showAlert(getString(R.string._rate));
    }

    @Override
    public void openFeedback() {
        AppLinks.openFeedback(this);
    }

    @Override
    public void openTerms() {
        AppLinks.openTerms(this);
    }

    @Override
    public void onClick(View v) {
        // All five icons share this listener; the presenter tells them apart by view id.
        presenter.onButtonClicked(v.getId());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = AboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection must come before attachView and setupViews, which both use presenter.
        getComponent().inject(this);
        presenter.attachView(this);
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Drops the view references so the destroyed activity's layout is not kept alive.
        binding = null;
        super.onDestroy();
    }
}
