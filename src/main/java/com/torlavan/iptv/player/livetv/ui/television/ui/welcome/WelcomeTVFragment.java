/*
 * Runs a leanback onboarding flow of four pages, each pairing a title, a description and a frame
 * animation taken from parallel arrays by page index. The content view is a single ImageView that
 * fades in on entry and, on each page change, fades out, swaps its animation and fades back in.
 * Finishing stores the welcome-completed flag that the splash screen checks, then opens the
 * playlist wizard.
 */
package com.torlavan.iptv.player.livetv.ui.television.ui.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.OnboardingSupportFragment;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.wizard.PlaylistTVActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import prefs.SharedPrefsSettings;

public class WelcomeTVFragment extends OnboardingSupportFragment {

    private static final int[] titleIds = {R.string.title_welcome_1,
            R.string.title_welcome_2, R.string.title_welcome_3, R.string.title_welcome_4};

    private static final int[] descriptionIds = {R.string.description_welcome_1,
            R.string.description_welcome_2, R.string.description_welcome_3,
            R.string.description_welcome_4};

    /**
     * Frame animations by page; this must hold at least as many entries as titleIds, since page
     * indices come from that array's length, and each drawable is cast to AnimationDrawable.
     */
    private final int[] animationIds = {R.drawable.tv_animation_a, R.drawable.tv_animation_b,
            R.drawable.tv_animation_c, R.drawable.tv_animation_d};

    private ImageView imageView;
    /**
     * Tracks the running fade so a new page change can end it before starting another.
     */
    private Animator currentAnimator;
    private SharedPrefsSettings preferences;

    private Animator fadeIn(View v) {
        return ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(500);
    }

    private Animator fadeOut(View v) {
        return ObjectAnimator.ofFloat(v, View.ALPHA, 1, 0).setDuration(500);
    }

    @Override
    protected int getPageCount() {
        return titleIds.length;
    }

    @Override
    protected String getPageTitle(int pageIndex) {
        return getString(titleIds[pageIndex]);
    }

    @Override
    protected String getPageDescription(int pageIndex) {
        return getString(descriptionIds[pageIndex]);
    }

    @Override
    protected View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container) {
        View view = new View(getActivity());
        view.setBackgroundColor(getResources().getColor(R.color.colorCardTV));
        return view;
    }


    @Override
    protected View onCreateForegroundView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Adds 32 pixels above and below the image.
        imageView.setPadding(0, 32, 0, 32);

        return imageView;
    }

    @Override
    protected Animator onCreateEnterAnimation() {
        // The enter animation starts on the first page's animation; the cast requires the drawable
        // to be an animation drawable.
        imageView.setImageDrawable(getResources().getDrawable(animationIds[0]));
        ((AnimationDrawable) imageView.getDrawable()).start();

        Animator animator = fadeIn(imageView);
        currentAnimator = animator;
        return animator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLogoResourceId(R.drawable.ic_logo);
        // Preferences are created here and used later in onFinishFragment, so finishing assumes
        // this view was built.
        preferences = new SharedPrefsSettings(getActivity(), "livetv_pref");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFinishFragment() {
        super.onFinishFragment();

        // With this flag set, SplashTVActivity skips the welcome flow on later launches.
        preferences.setCompletedOnWelcomeTv(true);

        Intent mIntent = new Intent(getActivity(), PlaylistTVActivity.class);
        startActivityLogged(this, mIntent);
        // Closing the host activity keeps Back on the wizard from returning to the onboarding.
        getActivity().finish();
    }


    @Override
    protected void onPageChanged(final int position, int previousPosition) {
        if (currentAnimator != null) {
            // Ending the previous animation jumps it to its final state, so fast page flips don't
            // stack fades on the same view.
            currentAnimator.end();
        }

        List<Animator> animators = new ArrayList<Animator>();

        Animator animatorOut = fadeOut(imageView);
        // The drawable is swapped only once the view is fully transparent, so the change is hidden
        // between the fade-out and fade-in.
        animatorOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageDrawable(getResources().getDrawable(animationIds[position]));
                ((AnimationDrawable) imageView.getDrawable()).start();

            }
        });
        animators.add(animatorOut);
        animators.add(fadeIn(imageView));

        AnimatorSet animatorSet = new AnimatorSet();
        // Sequential play runs the 500 ms fade-out, then the 500 ms fade-in, one second per page
        // change.
        animatorSet.playSequentially(animators);
        animatorSet.start();
        currentAnimator = animatorSet;
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
