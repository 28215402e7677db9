/*
 * Shows a leanback guided step with two actions: an editable address field and a choice to pick a
 * file. Finishing the edit of the address, or clicking the file action, writes the choice into
 * AppState. Only then does it start TVMainActivity and finish this activity, so the main screen
 * sees the new values and back does not return to the wizard.
 */
package guidedsteps;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import app.util.AppState;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.tv.tv_main.TVMainActivity;

/**
 * The TV playlist wizard: the address of a playlist to download, or a playlist file on the device
 * to pick. Either choice opens the TV main screen, which loads it as AppState tells.
 */
public class PlaylistStepFragment extends GuidedStepFragment {
    /**
     * Ids that tell the two actions apart in the callbacks below.
     */
    static final long ACTION_URL = 1;
    static final long ACTION_FILE = 2;

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.tv_wizard_title),
                getString(R.string.tv_wizard_description), getString(R.string.app_name),
                getResources().getDrawable(R.drawable.ic_logo));
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder(getActivity())
                .id(ACTION_URL)
                .title(R.string.tv_wizard_url)
                .description(R.string.tv_wizard_url_hint)
                .descriptionEditable(true)
                .descriptionEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI)
                .build());
        actions.add(new GuidedAction.Builder(getActivity())
                .id(ACTION_FILE)
                .title(R.string.tv_wizard_file)
                .description(R.string.tv_wizard_file_description)
                .build());
    }

    // The typed address is in the description once the edit is done.
    @Override
    public long onGuidedActionEditedAndProceed(GuidedAction action) {
        if (action.getId() == ACTION_URL) {
            // An address that trims to nothing is passed on as an empty string.
            openMain(true, action.getDescription().toString().trim());
        }
        // Keeps the selection on the current action rather than moving it to another.
        return GuidedAction.ACTION_ID_CURRENT;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action.getId() == ACTION_FILE) {
            openMain(false, null);
        }
    }

    private void openMain(boolean useRemoteUrl, String url) {
        // The file route stores false here and a null address.
        AppState.hasPreviousPlaylist = false;
        AppState.useRemoteUrl = useRemoteUrl;
        AppState.remoteUrl = url;
        startActivity(new Intent(getActivity(), TVMainActivity.class));
        getActivity().finish();
    }
}
