// TEMPORARY stand-in, not the player: the TV pages name TVVideoPlayerActivity.class, and the real
// src/main/java/.../tvplayer/TVVideoPlayerActivity.java stays out of the build until [TV player]
// (issue 10) brings it in. This file sits at the root of pending/ because pom.xml's exclude of the
// real file's path applies to every source folder. When issue 10 lands, delete pending/ and its
// line in pom.xml.
package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import android.app.Activity;

public class TVVideoPlayerActivity extends Activity {
}
