/*
 * Plays a live stream in a full-screen VideoView and lets the user cycle through the stream
 * qualities the server offers. onCreate binds the views and then fetches the stream list, or uses
 * a single built-in default when offline or when the skip flag is set. Every outcome fills the
 * parallel lists liveURLs and videoQuality, selects index 0 and copies that pair into
 * Config.STREAMS_LIVE_URL and Config.STREAMS_VIDEO_QUALITY. It then restarts playback and swaps
 * the loading view for the player. Playback always reads those Config values, so onPause stops it
 * and onResume restarts it from the current selection.
 */
package com.tornedex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tornedex.Services.CallGetService;
import com.tornedex.Utill.APIs;
import com.tornedex.Utill.Config;
import com.tornedex.Utill.FontChangeCrawler;
import com.tornedex.Widgets.CustomAlertDialog;
import com.tornedex.Widgets.CustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchLiveActivity extends Activity {

    public CustomToast customToast;
    private CustomAlertDialog customAlertDialog;
    private VideoView vvLiveWatch;
    private RelativeLayout rlVideoPlayer;
    private RelativeLayout rlLoadingWatchLive;
    private ImageView ivCloseWatchLive;
    private TextView tvQuality;
    private boolean isScreenGesturesVisible = true;
    private Uri liveWatchUri;
    /**
     * Kept the same length as liveURLs, because index i of each list describes the same stream.
     */
    private ArrayList<String> videoQuality;
    private ArrayList<String> liveURLs;
    /**
     * Index into both lists for the stream now playing; reset to 0 whenever the lists are
     * refilled.
     */
    private int selectedVideoQualityPosition = 0;

    /**
     * Both lists are cleared first, so the result handlers below can append to them without
     * duplicating earlier entries.
     */
    private void callGetStreamService() {
        liveURLs.clear();
        videoQuality.clear();

        // Offline or update check skipped: fall back to the default stream
        if (Config.IS_NEED_TO_SKIP_UPDATE_CHECKER || !Config.isConnected(WatchLiveActivity.this)) {
            selectedVideoQualityPosition = 0;
            liveURLs.add("https://stream.example/hls/live.m3u8");
            videoQuality.add("480p");
            Config.STREAMS_LIVE_URL = liveURLs.get(0);
            Config.STREAMS_VIDEO_QUALITY = videoQuality.get(0);

            // The old player is stopped before the new URI is set, so switching streams does not
            // leave the previous one running.
            stopLiveStreaming();
            startLiveStreaming();

            rlLoadingWatchLive.setVisibility(View.GONE);
            rlVideoPlayer.setVisibility(View.VISIBLE);
        } else {
            // Returns at once; the lists stay empty until displayOK or displayError runs on the UI
            // thread.
            new GetStreamsService(this, APIs.STREAMS_URL).execute();
        }
    }

    private void eventHandler() {
        callGetStreamService();

        videoQualityChangeEvent();

        ivCloseWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping the video toggles the close button and quality label together, with
        // isScreenGesturesVisible tracking which state is showing.
        rlVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isScreenGesturesVisible) {
                    ivCloseWatchLive.setVisibility(View.GONE);
                    tvQuality.setVisibility(View.GONE);
                    isScreenGesturesVisible = false;
                } else {
                    ivCloseWatchLive.setVisibility(View.VISIBLE);
                    tvQuality.setVisibility(View.VISIBLE);
                    isScreenGesturesVisible = true;
                }
            }
        });
    }

    /**
     * Must run after setContentView, because it looks up views in that layout, and before
     * eventHandler, which uses these views and lists.
     */
    private void initialize() {
        vvLiveWatch = findViewById(R.id.vv_liveWatch);
        rlVideoPlayer = findViewById(R.id.rl_videoPlayer);
        rlLoadingWatchLive = findViewById(R.id.rl_loadingWatchLive);
        ivCloseWatchLive = findViewById(R.id.iv_closeWatchLive);
        tvQuality = findViewById(R.id.tv_quality);
        liveURLs = new ArrayList<>();
        videoQuality = new ArrayList<>();

        customAlertDialog = new CustomAlertDialog(WatchLiveActivity.this);
        customToast = new CustomToast(WatchLiveActivity.this);
    }

    private void setInitialUiGestures() {
        Config.setStatusBarColor(this, WatchLiveActivity.this, R.color.transparent);
    }

    /**
     * Uses whatever Config holds when it is called, so the onResume call that follows onCreate may
     * start the previous selection before the fetch replaces it.
     */
    private void startLiveStreaming() {
        tvQuality.setText(Config.STREAMS_VIDEO_QUALITY);
        liveWatchUri = Uri.parse(Config.STREAMS_LIVE_URL);
        // Looks the view up again if the field is still null.
        if (vvLiveWatch == null) {
            vvLiveWatch = findViewById(R.id.vv_liveWatch);
        }
        vvLiveWatch.setVideoURI(liveWatchUri);
        vvLiveWatch.requestFocus();
        vvLiveWatch.start();
    }

    private void stopLiveStreaming() {
        if (vvLiveWatch != null) {
            vvLiveWatch.stopPlayback();
        }
    }

    private void videoQualityChangeEvent() {
        tvQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles through the lists. For example, with three entries the position goes 0,
                // 1, 2 and then back to 0. With one entry or none, a dialog is shown instead.
                if (liveURLs.size() > 1 && videoQuality.size() > 1) {
                    if (selectedVideoQualityPosition == (liveURLs.size() - 1)) {
                        selectedVideoQualityPosition = 0;
                    } else {
                        selectedVideoQualityPosition++;
                    }

                    Config.STREAMS_LIVE_URL = liveURLs.get(selectedVideoQualityPosition);
                    Config.STREAMS_VIDEO_QUALITY = videoQuality.get(selectedVideoQualityPosition);

                    customToast.showToast("Video quality changed to " + Config
                            .STREAMS_VIDEO_QUALITY, "SUCCESS");

                    stopLiveStreaming();
                    startLiveStreaming();
                } else {
                    customAlertDialog.showAlertDialog("It seems only one video quality available");
                }
            }
        });
    }

    /**
     * After each configuration change this asks for full-sensor orientation, so the screen follows
     * the device in any of the four directions.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * The window is laid out without limits so the video can extend under the status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_watch_live);

        setInitialUiGestures();
        initialize();
        eventHandler();

        // Applies the font after the layout exists, walking the view tree from the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "Segoe-UI.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped here and restarted in onResume, so nothing plays while the activity
        // is hidden.
        stopLiveStreaming();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLiveStreaming();
    }

    /**
     * Turns the streams reply into the two lists and starts playback; both callbacks run on the UI
     * thread, after execute() was called from callGetStreamService.
     */
    private class GetStreamsService extends CallGetService {

        public GetStreamsService(Context context, String url) {
            super(context, url);
        }

        @Override
        public void displayOK(JSONObject response) {
            try {
                // A reply without a data array throws here and is handled in the catch block.
                JSONArray dataArray = response.getJSONArray("data");
                int length = dataArray.length();
                Config.logPrint("WatchLiveActivity GetStreamsService displayOK() dataArray length: "
                        + length);
                if (length > 0) {
                    for (int i = 0; i < length; ++i) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        if (jsonObject != null) {
                            // isNull is true for a missing key as well as a JSON null, so an entry
                            // without url or quality gets the default for that field only.
                            liveURLs.add(!jsonObject.isNull("url") ? jsonObject.getString("url")
                                    : "https://stream.example/hls/live.m3u8");
                            videoQuality.add(!jsonObject.isNull("quality") ? jsonObject
                                    .getString("quality") : "480p");
                        } else {
                            liveURLs.add("https://stream.example/hls/live.m3u8");
                            videoQuality.add("480p");
                        }
                    }
                } else {
                    liveURLs.add("https://stream.example/hls/live.m3u8");
                    videoQuality.add("480p");
                }

                selectedVideoQualityPosition = 0;
                Config.STREAMS_LIVE_URL = liveURLs.get(0);
                Config.STREAMS_VIDEO_QUALITY = videoQuality.get(0);

                stopLiveStreaming();
                startLiveStreaming();

                rlLoadingWatchLive.setVisibility(View.GONE);
                rlVideoPlayer.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                Config.logPrint("WatchLiveActivity GetStreamsService displayOK() error: " + e
                        .getMessage());

                liveURLs.add("https://stream.example/hls/live.m3u8");
                videoQuality.add("480p");
                selectedVideoQualityPosition = 0;
                Config.STREAMS_LIVE_URL = liveURLs.get(0);
                Config.STREAMS_VIDEO_QUALITY = videoQuality.get(0);

                stopLiveStreaming();
                startLiveStreaming();

                rlLoadingWatchLive.setVisibility(View.GONE);
                rlVideoPlayer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void displayError(String errorMessage) {
            Config.logPrint("WatchLiveActivity GetStreamsService displayError() errorMessage: " +
                    errorMessage);

            liveURLs.add("https://stream.example/hls/live.m3u8");
            videoQuality.add("480p");
            selectedVideoQualityPosition = 0;
            Config.STREAMS_LIVE_URL = liveURLs.get(0);
            Config.STREAMS_VIDEO_QUALITY = videoQuality.get(0);

            stopLiveStreaming();
            startLiveStreaming();

            rlLoadingWatchLive.setVisibility(View.GONE);
            rlVideoPlayer.setVisibility(View.VISIBLE);
        }
    }
}
