package com.tornedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.tornedex.Services.CallGetService;
import com.tornedex.Utill.APIs;
import com.tornedex.Utill.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The screens that fetch from the app's server, against MockWebServer at Config.BASE_URL. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * The stream WatchLiveActivity falls back to when the server gives no usable url.
     */
    private static final String DEFAULT_STREAM = "https://stream.example/hls/live.m3u8";
    /**
     * A settings body whose footer_color is red, which shows up as Color.RED on home's footer.
     */
    private static final String SETTINGS = "{\"data\":{\"footer_color\":\"#FF0000\",\"background_image\":\"NA\"}}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        // Binding to BASE_URL's port means no URL in the app has to change; start throws if that
        // port is already taken.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(Config.BASE_URL).getPort());
        // The app's server calls run inside execute(); their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the social lists cleared, any list seen later must have been written by the code
        // under test.
        Config.SOCIAL_NAMES = Config.SOCIAL_URLS = Config.SOCIAL_ICONS = null;
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        // The skip flag is static, so it is reset here even when a test fails before resetting it
        // itself.
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = false;
        Glide.tearDown();
    }

    private void serve(String... bodies) {
        // MockWebServer hands out queued responses one per request in queue order, so bodies must
        // be given in the order the app asks for them.
        for (String body : bodies) server.enqueue(new MockResponse().setBody(body));
    }

    private void fail(int code) {
        // Queues a response with only a status code and an empty body.
        server.enqueue(new MockResponse().setResponseCode(code));
    }

    /**
     * Builds a streams body from url and quality pairs; for ("a", "720p") it yields
     * {"data":[{"url":"a","quality":"720p"}]}. An odd number of arguments throws at
     * urlAndQuality[i + 1].
     */
    private static String streams(String... urlAndQuality) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < urlAndQuality.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"url\":\"").append(urlAndQuality[i])
                    .append("\",\"quality\":\"").append(urlAndQuality[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static MainActivity load() {
        // Follows the real startup path: splash, then the update checker, then home, each built
        // from the Intent the previous one started, so the loader's server calls happen along the
        // way.
        return Screens.next(Screens.next(Screens.splash(), UpdateCheckerActivity.class).get(), MainActivity.class).get();
    }

    private static ActivityController<WatchLiveActivity> watch() {
        // Watch Live is reached by clicking home's button, so home's online check runs first. The
        // controller is returned so tests can pause and resume the screen.
        MainActivity home = Screens.home();
        home.findViewById(R.id.lo_watchLive).performClick();
        return Screens.next(home, WatchLiveActivity.class);
    }

    private static ShadowVideoView video(WatchLiveActivity screen) {
        return shadowOf((VideoView) screen.findViewById(R.id.vv_liveWatch));
    }

    /**
     * A playing stream means the VideoView holds the URL in START state, the loading layout is
     * gone and the player layout is visible.
     */
    private static void assertPlays(String url, WatchLiveActivity screen) {
        assertEquals(url, video(screen).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(screen).getCurrentVideoState());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_loadingWatchLive).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_videoPlayer).getVisibility());
    }

    @Test
    public void startupLoadingFillsHomeFromTheServer() throws Exception {
        serve(SETTINGS, "{\"data\":[{\"name\":\"Facebook\",\"url\":\"https://f.example/\",\"logo\":\"NA\"},"
                + "{\"name\":\"Site\",\"url\":\"https://s.example/\",\"logo\":\"NA\"},"
                + "{\"name\":\"Youtube\",\"url\":\"https://y.example/\",\"logo\":\"NA\"}]}");
        MainActivity home = load();

        // takeRequest returns requests in arrival order, which shows settings is fetched before
        // social.
        assertEquals("/api/v1/settings", server.takeRequest().getPath());
        assertEquals("/api/v1/social", server.takeRequest().getPath());
        assertEquals(Color.RED, Screens.footerColor(home));
        assertEquals(Arrays.asList("Facebook", "Site", "Youtube"), Config.SOCIAL_NAMES);
        LinearLayout icons = home.findViewById(R.id.lo_socialMediaIconWrapper);
        assertEquals(3, icons.getChildCount());
        // Icons are added in list order, so the second child opens the second URL.
        icons.getChildAt(1).performClick();
        assertEquals("https://s.example/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void loaderErrorPathsEndInHomeWithDefaults() {
        // An HTTP error for the settings, then a social body that is not JSON
        fail(500);
        serve("not json");
        // After an HTTP error for settings and an unparsable social body, the footer falls back to
        // black, the background image to NA and the social names to two built-in defaults.
        load();
        assertEquals("#000000", Config.SETTINGS_FOOTER_COLOR);
        assertEquals("NA", Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL);
        assertEquals(Arrays.asList("Facebook", "Youtube"), Config.SOCIAL_NAMES);

        // A missing key in each body
        serve("{\"data\":{\"footer_color\":\"#FF0000\"}}", "{\"items\":[]}");
        // A settings body without background_image leaves all settings at their defaults,
        // including the footer, even though footer_color was present. A social body without data
        // gives the default list.
        load();
        assertEquals("#000000", Config.SETTINGS_FOOTER_COLOR);
        assertEquals(Arrays.asList("Facebook", "Youtube"), Config.SOCIAL_NAMES);

        // A null field becomes "NA"
        serve(SETTINGS, "{\"data\":[{\"name\":\"Site\",\"url\":null,\"logo\":null}]}");
        load();
        assertEquals(Collections.singletonList("NA"), Config.SOCIAL_URLS);
        assertEquals(Collections.singletonList("NA"), Config.SOCIAL_ICONS);
    }

    @Test
    public void connectionDroppedAfterSettingsStillFillsSocialLists() {
        // The dispatcher answers every request with SETTINGS but switches the network off while
        // answering. The loader therefore finds itself offline after settings and makes no social
        // request.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Screens.offline();
                return new MockResponse().setBody(SETTINGS);
            }
        });
        load();
        assertEquals(1, server.getRequestCount());
        assertEquals("#FF0000", Config.SETTINGS_FOOTER_COLOR);
        // The settings already received are kept, and the social lists still get their defaults
        // without the social call.
        assertEquals(Arrays.asList("Facebook", "Youtube"), Config.SOCIAL_NAMES);
    }

    @Test
    public void liveStreamPlaysTheFirstStreamAndFollowsPauseAndResume() throws Exception {
        // The first stream in the list plays first, and its quality label is shown.
        serve(streams("https://s.example/720.m3u8", "720p", "https://s.example/480.m3u8", "480p"));
        ActivityController<WatchLiveActivity> controller = watch();
        WatchLiveActivity screen = controller.get();
        assertEquals("/api/v1/streams", server.takeRequest().getPath());
        assertPlays("https://s.example/720.m3u8", screen);
        assertEquals("720p", ((TextView) screen.findViewById(R.id.tv_quality)).getText().toString());

        // Pausing the activity stops the video, and resuming starts it again.
        controller.pause();
        assertEquals(ShadowVideoView.STOP, video(screen).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video(screen).getCurrentVideoState());
    }

    @Test
    public void liveStreamsFallBackToTheDefaultStream() {
        // Three watches meet three failures in turn: an HTTP 500, an empty data array and a body
        // that is not JSON, and each plays DEFAULT_STREAM.
        fail(500);
        serve("{\"data\":[]}", "not json");
        for (int i = 0; i < 3; i++) assertPlays(DEFAULT_STREAM, watch().get());

        // A null url keeps its quality
        serve("{\"data\":[{\"url\":null,\"quality\":\"720p\"}]}");
        assertPlays(DEFAULT_STREAM, watch().get());
        // Config.STREAMS_VIDEO_QUALITY keeps the quality from the body even though the url fell
        // back.
        assertEquals("720p", Config.STREAMS_VIDEO_QUALITY);

        // With the skip flag set, the screen still plays the default stream.
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = true;
        assertPlays(DEFAULT_STREAM, watch().get());
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = false;
        Screens.offline();
        // Building WatchLiveActivity directly skips home's online check. The count of 4 requests
        // (three from the loop, one for the null url) shows that neither of the last two screens
        // called the server.
        assertPlays(DEFAULT_STREAM, Robolectric.buildActivity(WatchLiveActivity.class).setup().get());
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void qualityTapMovesToTheNextStreamAndWraps() {
        // With three streams, each quality tap stops the video and plays the next stream. From the
        // third it wraps to the first, so two more taps after the first end on stream 1.
        serve(streams("https://s.example/1", "1080p", "https://s.example/2", "720p", "https://s.example/3", "480p"));
        WatchLiveActivity screen = watch().get();
        TextView quality = screen.findViewById(R.id.tv_quality);

        quality.performClick();
        assertEquals(ShadowVideoView.STOP, video(screen).getPrevVideoState());
        assertPlays("https://s.example/2", screen);
        assertEquals("720p", quality.getText().toString());
        // The quality toast has a custom view, so its message is read from the R.id.text view
        // inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Video quality changed to 720p", toast.getText().toString());

        quality.performClick();
        quality.performClick();
        assertPlays("https://s.example/1", screen);
    }

    @Test
    public void qualityTapWithOneStreamShowsTheAlert() {
        // With only one stream, a tap shows the alert and leaves the same stream playing.
        serve(streams("https://s.example/1", "720p"));
        WatchLiveActivity screen = watch().get();
        screen.findViewById(R.id.tv_quality).performClick();
        assertEquals("It seems only one video quality available", Screens.alert());
        assertPlays("https://s.example/1", screen);
    }

    /** Records what the app's server call hands on. */
    private static class Call extends CallGetService {
        /**
         * Filled by the callbacks; tests read both fields to see which path the call took.
         */
        JSONObject ok;
        String error;

        Call() {
            // The first argument is null here, and the call runs against the settings endpoint.
            super(null, APIs.SETTINGS_URL);
        }

        @Override
        public void displayOK(JSONObject response) {
            ok = response;
        }

        @Override
        public void displayError(String message) {
            error = message;
        }

        Call run() {
            // execute runs the request inline under the overridden executor. Idling the main
            // looper then delivers the result to displayOK or displayError.
            execute();
            shadowOf(getMainLooper()).idle();
            return this;
        }
    }

    @Test
    public void serverCallSendsItsHeadersAndHandsOnTheObject() throws Exception {
        serve("{\"data\":{}}");
        Call call = new Call().run();
        // The parsed object reaches displayOK whole, including its data object.
        assertEquals("{}", call.ok.getJSONObject("data").toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The request carries the app's version name in the VersionName header, along with a
        // Platform header.
        assertEquals("1.0", request.getHeader("VersionName"));
        assertEquals("ios", request.getHeader("Platform"));
    }

    @Test
    public void serverCallErrorsGoToDisplayError() {
        fail(503);
        // An HTTP 503 hands displayError the message Server Error.
        assertEquals("Server Error", new Call().run().error);

        // A JSON array where an object is expected goes to displayError, not displayOK.
        serve("[1, 2]");
        Call notAnObject = new Call().run();
        assertNull(notAnObject.ok);
        assertNotNull(notAnObject.error);

        // A connection dropped before any response also ends in displayError.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        Call dropped = new Call().run();
        assertNull(dropped.ok);
        assertNotNull(dropped.error);
    }
}
