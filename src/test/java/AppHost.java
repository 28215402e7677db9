/*
 * Drives the app under Robolectric from one start intent, for up to 12 screens. For each screen it
 * builds and resumes the activity, lets the main looper run, prints the screen, may tap one view,
 * and then follows the next activity that screen started. The run stops when nothing more is
 * started, when an intent can't be loaded as an app class, or when the screen limit is reached.
 * System properties set up the run.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host (the start command, not a test of the normal run): starts the launcher activity
 * the manifest declares, as Android would, follows each activity it opens and prints every screen
 * (activity class and visible texts).
 * -Dhost.mode=tv runs it as a TV (Robolectric qualifier "television", LEANBACK_LAUNCHER first);
 * -Dhost.activity=CLASS starts at that activity instead, behind the launcher's install check;
 * -Dhost.taps=ID,ID taps the views with those id names, one per screen where found.
 * An activity outside the app is printed as its intent's action and data, and the run stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        boolean tv = "tv".equals(System.getProperty("host.mode"));
        if (tv) {
            // Set before getApplication and before any activity is built, so resources and the
            // launcher lookup see the television qualifier.
            RuntimeEnvironment.setQualifiers("+television");
        }
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the content providers the manifest declares; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Splitting an empty property gives one empty string, which removeIf then drops. For
        // example, "a,,b" leaves [a, b].
        List<String> taps = new ArrayList<>(List.of(System.getProperty("host.taps", "").split(",")));
        taps.removeIf(String::isEmpty);

        String start = System.getProperty("host.activity", "");
        // launcher returns null when no activity matches, and the loop then doesn't run.
        Intent next = start.isEmpty() ? launcher(app, tv ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER)
                : new Intent().setClassName(app, start);
        // Caps the run at 12 screens, so a pair of screens that start each other can't loop
        // forever.
        for (int screen = 0; next != null && screen < 12; screen++) {
            // An intent without a component, such as an implicit ACTION_VIEW, or one naming a
            // class that isn't present is treated as leaving the app.
            Class<? extends Activity> type = next.getComponent() == null ? null : load(next);
            if (type == null) {
                // An activity outside the app (the store, a share chooser, a mail app): Android opens it here.
                System.out.println("== " + next.getAction() + (next.getData() == null ? "" : " " + next.getDataString()));
                break;
            }
            // setup takes the activity through create, start, resume and becoming visible, as a
            // launch would.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            print(activity);
            if (!taps.isEmpty()) {
                // Only the first tap still waiting is tried. If its view isn't on this screen it
                // stays in the list for a later screen.
                View view = find(activity, taps.get(0));
                if (view != null) {
                    taps.remove(0);
                    System.out.println("   tap " + activity.getResources().getResourceEntryName(view.getId()));
                    view.performClick();
                    idle();
                    print(activity);
                    // A tap doesn't use up one of the 12 screens. The same activity is printed
                    // again and then checked for anything the tap started.
                    screen--;
                }
            }
            // Takes the next intent this activity started, or null if it started none, which ends
            // the run.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void idle() {
        // Runs the tasks already posted plus those due within 3 seconds of simulated time, so
        // delayed UI work shows up before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static Intent launcher(Application app, String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // The first activity the package manager lists for the category becomes the explicit
        // start.
        return found.isEmpty() ? null : intent.setClassName(app, found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is showing is searched first, because it sits above the activity.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private static void print(Activity activity) {
        // Notes when the activity has already called finish, as a splash screen does when it
        // passes control on.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("   dialog " + texts);
        }
    }

    private static void texts(View view, List<String> out) {
        // A hidden view hides its whole subtree, so none of its children are walked.
        if (!view.isShown()) {
            return;
        }
        // Adds only text that isn't empty and has some visible area on screen. Text clipped out of
        // view is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
