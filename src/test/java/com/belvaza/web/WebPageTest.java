/*
 * Exercises web pages reached from the home tab. tapSubApp adds a fifth sub-app with the given
 * address to the fake backend, signs a new user in, opens the index screen and taps that tile,
 * returning the intent the tap started. Tests build the web screen from that intent, or through
 * the splash for app links. They then act as the WebView would: calling its client, its long-click
 * listener, or the JavaScript bridge methods found by reflection. newClient and restoreApps
 * bracket each test. They snapshot and then restore the backend's sub-app list, and they tear down
 * any web screen held in page. Gallery is a Robolectric shadow for MediaStore that records saved
 * picture paths.
 */
package com.belvaza.web;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.scheme.SchemeLinks;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.webview.helper.WebViewHelper;
import com.drarara.fjykt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.CampusData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages opened from a sub-app of the home tab: app links, sharing, keyboard resize, saving pictures. */
public class WebPageTest extends HomeTestBase {

    /**
     * A copy of the backend's sub-apps taken before each test, so the tile a test adds does not
     * leak into later tests.
     */
    private final List<JSONObject> seededApps = new ArrayList<JSONObject>();
    /**
     * Set by openPage or by the splash test; restoreApps pauses, stops and destroys it.
     */
    private ActivityController<WXWebViewActivity> page;

    @Before
    public void newClient() throws Exception {
        SchemeLinks.newClient();
        seededApps.addAll(backend.data.subApps);
    }

    @After
    public void restoreApps() {
        // page is still null when a test opened no web screen through it.
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Clearing before re-adding restores both the contents and the order of the seeded list.
        backend.data.subApps.clear();
        backend.data.subApps.addAll(seededApps);
    }

    /** Signs a new user in, adds a sub-app with the address to the home tab and taps it; the intent it started. */
    private Intent tapSubApp(String url) throws Exception {
        JSONObject subApp = new JSONObject();
        // The grid is expected to hold five tiles with this one last, so the tap goes to position
        // 4.
        subApp.put("id", 5);
        subApp.put("name", "链接");
        subApp.put("type", "0");
        subApp.put("url", url);
        backend.data.subApps.add(subApp);
        signIn(newUser(1));
        GridView grid = (GridView) openIndex().findViewById(R.id.gv_sub_app);
        // The grid's adapter fills only after sign-in data arrives, so the tap waits for all five
        // tiles.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        Intent sent;
        // Started intents for the index screen itself, such as the one openIndex left queued, are
        // skipped until the tap's intent is reached. An intent without a component, as a bare link
        // may be, stops the loop. The loop expects the tap to have started something.
        do {
            sent = shadowOf(app).getNextStartedActivity();
        } while (sent.getComponent() != null && sent.getComponent().getClassName().equals(IndexActivity.class.getName()));
        return sent;
    }

    private WXWebViewActivity openPage(String url) throws Exception {
        // setup runs create, start and resume, so the page has already loaded its address when
        // this returns.
        page = Robolectric.buildActivity(WXWebViewActivity.class, tapSubApp(url)).setup();
        return page.get();
    }

    private static WebView webOf(WXWebViewActivity activity) {
        return (WebView) activity.findViewById(R.id.webViewExpert);
    }

    @Test
    public void subAppLinkOpensItsRouteThroughTheSplash() throws Exception {
        // An app link whose data JSON names the URL and title. The splash routes it, and the test
        // expects a web screen that loads that URL and shows that title.
        SplashActivity splash = SchemeLinks.openSplash(app, tapSubApp(
                "belvaza://17wanxiao.com?page=webBrowser&data={\"url\":\"http://127.0.0.1/news\",\"title\":\"新闻\"}"));
        waitFor(splash::isFinishing);
        page = Robolectric.buildActivity(WXWebViewActivity.class, nextStarted(WXWebViewActivity.class)).setup();
        assertEquals("http://127.0.0.1/news", shadowOf(webOf(page.get())).getLastLoadedUrl());
        assertTrue(shows(page.get(), "新闻"));
    }

    @Test
    public void aSharedPageCountsForTheUser() throws Exception {
        // Registers a package under WeChat's name, since the share dialog's WeChat choice is
        // expected to need it installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The query marks the page as shareable and carries a URL-encoded title. The right title
        // button is then expected to open the share dialog.
        String url = "http://127.0.0.1/news?ncpsharebutton=1&ncptitle=%E6%96%B0%E9%97%BB";
        WXWebViewActivity web = openPage(url);
        // The shadow WebView loads nothing, so the finished-page callback is invoked by hand.
        shadowOf(webOf(web)).getWebViewClient().onPageFinished(webOf(web), url);
        web.findViewById(R.id.widgets_title_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.widgets_share_weixin).performClick();
        CampusData.User sharer = user;
        // The share count is updated by the backend when the app reports the share, off the main
        // thread, hence the wait.
        waitFor(() -> sharer.shareCount == 1);
    }

    /** The page calls window.belvaza_webview.name(texts...) as the WebView would. */
    private static void pageCalls(WebView web, String name, String... texts) throws Exception {
        // One String type per argument lets getMethod find the overload of that arity. For
        // example, showMenu with two texts looks up showMenu(String, String), and hideMenu with
        // none looks up hideMenu().
        Class<?>[] types = new Class<?>[texts.length];
        Arrays.fill(types, String.class);
        Object bridge = shadowOf(web).getJavascriptInterface(WebViewHelper.BIND_NAME);
        Method method = bridge.getClass().getMethod(name, types);
        // setAccessible lets the call go through even when the bridge's class is not public.
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) texts);
        // Idling runs the UI work the bridge call puts on the main thread before the caller checks
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page shows its menu button, a tap calls the page's function, the page hides it again. */
    private static void pageMenu(WebView web, View screen) throws Exception {
        View menu = screen.findViewById(R.id.widgets_title_right);
        // showMenu takes the button's label and the name of the page function to call on a tap.
        pageCalls(web, "showMenu", "更多", "onMenu");
        assertTrue(menu.isShown());
        assertEquals("更多", ((TextView) menu.findViewById(R.id.widgets_title_right_text)).getText().toString());
        ImageView icon = (ImageView) menu.findViewById(R.id.widgets_title_right_image);
        assertEquals(R.drawable.common_icon_menu_black, shadowOf(icon.getDrawable()).getCreatedFromResId()); // the "normal" theme
        menu.performClick();
        // A tap on the button loads a javascript: call of that function with no arguments.
        assertEquals("javascript:onMenu()", shadowOf(web).getLastLoadedUrl());
        pageCalls(web, "hideMenu");
        assertFalse(menu.isShown());
    }

    @Test
    public void aPageShowsAndHidesItsMenuButtonOnTheWebScreenAndTheFindTab() throws Exception {
        WXWebViewActivity web = openPage("http://127.0.0.1/news");
        pageMenu(webOf(web), web.getWindow().getDecorView());
        // controller is the index screen opened by tapSubApp, still alive behind the web screen.
        IndexActivity index = controller.get();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_FIND).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View find = shownFragment(index).getView();
        // The find tab's fragment hosts its own WebView with the same bridge; the first WebView
        // under the fragment's view is used.
        pageMenu(find(find, WebView.class, null), find);
    }

    /** A second of the display's frames. */
    private static void runFrames() {
        // Twenty steps of 50 ms each advance the clock by one second.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aTransparentPageLaysOutOnlyWhenItsVisibleHeightChanges() throws Exception {
        // With the choreographer paused, frames follow the clock that runFrames advances.
        ShadowChoreographer.setPaused(true); // frames come at the display's pace, not at once
        WXWebViewActivity web = openPage("http://127.0.0.1/news?ncptransparent=1");
        AtomicInteger layouts = new AtomicInteger();
        ViewTreeObserver.OnGlobalLayoutListener counter = layouts::incrementAndGet;
        web.findViewById(R.id.web_content_container).getViewTreeObserver().addOnGlobalLayoutListener(counter);
        runFrames();
        // Layouts after the first second are taken as the page having settled. A second second
        // with no new layout shows the transparent page does not lay out on every frame.
        int settled = layouts.get();
        runFrames();
        assertEquals(settled, layouts.get());
    }

    /** The device's gallery, which Robolectric's image decoder cannot fill from a file on this SDK. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Static and shared by every test that installs this shadow, so the tests compare sizes
         * before and after rather than absolute contents.
         */
        static final List<String> inserted = new ArrayList<String>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            inserted.add(path);
            // The returned URI is numbered by the count; for example, the first insert gives
            // ".../media/1".
            return "content://media/external/images/media/" + inserted.size();
        }
    }

    @Test
    @Config(shadows = Gallery.class)
    public void aFilePictureOfThePageIsSaved() throws Exception {
        File picture = File.createTempFile("page", ".png");
        // The saved file must match these bytes exactly, so the picture is expected to be copied
        // rather than re-encoded.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        WebView web = webOf(openPage("http://127.0.0.1/gallery"));
        // The hit test tells the long press that an image was pressed and gives the image's file:
        // URI.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                picture.toURI().toString()));
        shadowOf(web).getOnLongClickListener().onLongClick(web); // the WebView hands its long press on
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text after the prefix is the saved file's path, which the next lines check.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已保存保到："));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存保到：".length()));
        // The copy goes to the public Pictures directory with a .png name, and that same path is
        // what the gallery was given.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(saved.getPath(), Gallery.inserted.get(Gallery.inserted.size() - 1));
    }

    @Test
    @Config(shadows = Gallery.class)
    public void aPictureOfTheFindTabStillReachesTheGalleryWhenTheUserLeavesBeforeItIsSaved() throws Exception {
        // The latch holds the backend's answer for slow.png until the index screen is destroyed,
        // for at most 30 seconds.
        CountDownLatch left = new CountDownLatch(1);
        backend.on("slow.png", call -> { // a slow download: done once the user has left
            try {
                left.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            return new JSONObject();
        });
        signIn(newUser(1));
        IndexActivity index = openIndex();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_FIND).performClick();
        // Gives the find tab 400 ms to show its fragment and WebView.
        idleFor(400);
        WebView web = find(shownFragment(index).getView(), WebView.class, null);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://127.0.0.1:" + port + "/pic/slow.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Taken before confirming, so the wait below counts only the insert this save causes.
        int before = Gallery.inserted.size();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The index screen is destroyed while the download is still held. The save is expected to
        // finish and reach the gallery anyway.
        controller.pause().stop().destroy();
        left.countDown();
        waitFor(() -> Gallery.inserted.size() == before + 1);
        assertTrue(new File(Gallery.inserted.get(before)).getName().endsWith(".png"));
    }
}
