package tv;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the TV screens that host leanback fragments: the home (platform fragments), search
 * (support fragments) and playback.
 */
public class BaseLeanbackActivity extends FragmentActivity {
}
