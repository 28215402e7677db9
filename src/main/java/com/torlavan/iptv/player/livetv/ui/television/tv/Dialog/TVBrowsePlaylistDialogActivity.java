/*
 * Empty Activity subclass with no behaviour of its own.
 */
package com.torlavan.iptv.player.livetv.ui.television.tv.Dialog;

import android.app.Activity;

public class TVBrowsePlaylistDialogActivity extends Activity {
}
