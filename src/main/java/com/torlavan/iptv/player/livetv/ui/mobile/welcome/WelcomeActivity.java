/*
 * Runs a first-launch walkthrough of four slide layouts in a ViewPager, with a row of dots marking
 * the current page. The page-change listener rebuilds the dots, relabels Next on the last slide
 * and hides Skip there. Pressing Next past the last slide, or Skip at any time, tells the
 * presenter the first launch is over, opens the main screen and finishes this activity. The slide
 * array must be set before the dots or the pager are built, because both size themselves from it.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.welcome;

import app.util.WindowUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.binding.WelcomeBinding;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.safedk.android.utils.Logger;

import welcome.WelcomePresenter;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private WelcomeBinding binding;
    /**
     * Layout resource ids of the slides in display order; its length sets the page count, the dot
     * count and which index counts as last.
     */
    private int[] layoutIds;
    /**
     * Package-visible and not assigned in this class; WelcomeInjector.setPresenter writes it
     * directly.
     */
    WelcomePresenter presenter;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // With four slides only position 3 counts as last, where Next shows the start label
            // and Skip is hidden; paging back restores both.
            if (position == layoutIds.length - 1) {
                binding.btnNext.setText(getString(R.string.start));
                binding.btnSkip.setVisibility(View.GONE);
            } else {
                binding.btnNext.setText(getString(R.string.next));
                binding.btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // returns the current page index plus the given offset
    private int getPositionAhead(int ahead) {
        return binding.viewPager.getCurrentItem() + ahead;
    }

    // method to bind clicklisteners
    private void bindClickListeners() {
        binding.btnSkip.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
    }

    // method to set up pager and attach listener
    private void setupPager() {
        SlidePagerAdapter adapter = new SlidePagerAdapter();
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Rebuilds every dot from scratch on each call rather than recoloring existing ones, so it
     * also works on the first call when the row is empty. Both color arrays are indexed by page
     * position, so each must hold an entry for every slide index.
     */
    public void updateDots(int position) {
        TextView[] dots = new TextView[layoutIds.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        binding.layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[position]);
            binding.layoutDots.addView(dots[i]);
        }

        // The guard skips the highlight when there are no slides; otherwise only the selected dot
        // gets the active color.
        if (dots.length > 0)
            dots[position].setTextColor(colorsActive[position]);
    }

    public void navigateToMain() {
        presenter.setFirstLaunch(false);
        startActivitySafely(this, new Intent(this, MainActivity.class));
        // Finishing after the start keeps Back on the main screen from returning to the
        // walkthrough.
        finish();
    }

    public void initSlides() {
        layoutIds = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };
        updateDots(0);
        WindowUtils.setTransparentStatusBar(this);
        setupPager();
        bindClickListeners();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Example with four slides: from page 2 nextPage is 3 and the pager moves; from
                // page 3 nextPage is 4, which is not below the length, so the walkthrough ends.
                int nextPage = getPositionAhead(1);
                if (nextPage < layoutIds.length) {
                    binding.viewPager.setCurrentItem(nextPage);
                    binding.viewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                } else {
                    navigateToMain();
                }
                break;
            case R.id.btn_skip:
                navigateToMain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFullscreen(this);
        WindowUtils.enterImmersiveMode(this);
        binding = WelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is not assigned in this class, so injection has to run before attachView
        // uses it.
        getComponent().inject(this);
        presenter.attachView(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initSlides();
    }

    // logs the call and starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * View pager adapter
     */
    private class SlidePagerAdapter extends PagerAdapter {

        /**
         * Inflates the slide for a position without attaching it, adds it to the container itself
         * and returns the view as its own page key, which isViewFromObject matches by identity and
         * destroyItem removes.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = layoutInflater.inflate(layoutIds[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
