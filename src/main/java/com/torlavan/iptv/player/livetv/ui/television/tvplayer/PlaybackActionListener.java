/*
 * Receives clicks on the glue's thumbs-up and thumbs-down controls.
 */
package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import androidx.leanback.widget.Action;

interface PlaybackActionListener {
    void onThumbsUp(Action action);

    void onThumbsDown(Action action);
}
