/*
 * Starts the TV flow by picking one way to load a playlist and handing that work, plus clicks and
 * permission results, to an injected presenter. The presenter answers through the screen callbacks
 * here, which toggle the loading view, show a playlist picker fragment or open a chosen playlist.
 * Opening a playlist parses its channels, groups them by category into the shared PlaylistStore,
 * and only then launches the TV home screen in a fresh task.
 */
package com.torlavan.iptv.player.livetv.ui.television.tv.tv_main;

import app.util.AppState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.TvMainBinding;
import app.playlist2.PlaylistActions;
import app.playlist2.PlaylistScreen;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.page.TVHomeActivity;
import com.safedk.android.utils.Logger;

import app.picker.PlaylistFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Channel;
import parser.ChannelRepository;
import playlist.PlaylistStore;

public class TVMainActivity extends BaseActivity implements PlaylistScreen, View.OnClickListener {
	public PlaylistActions presenter;
	private TvMainBinding binding;
	private String tag = this.getClass().getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = TvMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The display stays awake as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// presenter is never assigned in this class, so inject(this) must run before attachView
		// and loadInitialPlaylist use it.
		getComponent().inject(this);
		presenter.attachView(this);
		
		loadInitialPlaylist();
	}
	
	public void loadInitialPlaylist() {
		// The listener is set before any loading starts, so clicks on this button reach the
		// presenter through onClick.
		binding.aalowedButton.setOnClickListener(this);
//		listen for resume/reload playlist previous time
		if (AppState.hasPreviousPlaylist){
			Log.e(tag, "loadPreviousPlaylist");
			presenter.loadPreviousPlaylist(this);
		}
//		load remote url
		else if (AppState.useRemoteUrl){
			Log.e(tag, "onReadFromUrlClick");
			presenter.readFromUrl(this, AppState.remoteUrl);
		}
//		load playlists stored as files
		else {
			Log.e(tag, "loadFilePlaylist");
			presenter.loadFilePlaylist(this);
		}
	}

	@Override
	public void setLoadingVisibility(int visibility) {
		// The value is passed straight to setVisibility, so callers must give a View visibility
		// constant.
		binding.llFileImport.setVisibility(visibility);
	}

	@Override
	public void openPlaylist(String playlistFilePath) {
		// Channels are stored synchronously before the home activity is started, so PlaylistStore
		// is already filled when it reads them.
		storeChannels(playlistFilePath);
		Intent i = new Intent(this, TVHomeActivity.class);
		// CLEAR_TASK with NEW_TASK empties the current task, so Back from the home screen does not
		// return here.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("playlistPath", playlistFilePath);
		startActivityIfNotNull(this, i);
	}

	// Hands the playlist's channels to the TV home pages: entry 0 holds every channel, then one
	// entry per category in playlist order.
	private void storeChannels(String playlistFilePath) {
		List<Channel> channels = ChannelRepository.parse(playlistFilePath).getChannels();
		Map<String, List<Channel>> byCategory = new LinkedHashMap<>();
		for (Channel channel : channels) {
			// Channels with a null category appear only in entry 0.
			if (channel.getCategory() != null) {
				// LinkedHashMap keeps first-seen order; for A(News), B(null), C(Sports), D(News)
				// the names become [default, News, Sports] and the lists [[A,B,C,D],[A,D],[C]].
				byCategory.computeIfAbsent(channel.getCategory(), k -> new ArrayList<>()).add(channel);
			}
		}
		List<String> names = new ArrayList<>();
		List<List<Channel>> lists = new ArrayList<>();
		names.add(getString(R.string.default_catalog));
		lists.add(channels);
		names.addAll(byCategory.keySet());
		lists.addAll(byCategory.values());
		// Both lists are built in step, so index i of the names matches index i of the channel
		// lists.
		PlaylistStore.setChannelLists(lists);
		PlaylistStore.setCategoryNames(names);
	}

	@Override
	public void showPlaylistFragment() {
		//		show list_file
		try {
			binding.fragPlaylist.setVisibility(View.VISIBLE);
			FragmentManager fm = getSupportFragmentManager();
			PlaylistFragment playlistFragment = new PlaylistFragment();
			androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding to the back stack makes Back pop the picker rather than finish the activity.
			transaction.replace(R.id.frag_playlist, playlistFragment).addToBackStack(null).commit();
		} catch (Exception e) {
			// Any failure while showing the picker ends this screen.
			finish();
		}
	}
	
	@Override
	public void onClick(final View v) {
		// Only the view id reaches the presenter.
		presenter.onViewClicked(this, v.getId());
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		presenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * A null intent is ignored; otherwise a fixed debug line is logged before the activity starts.
	 */
	public static void startActivityIfNotNull(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
