/*
 * Robolectric tests of the portal's home tab. Each test writes JSON replies, named after gateway
 * APIs, into a fresh folder set as gateway.dir, then starts the portal. It reads the home list
 * back through the provider adapter as a space-separated list of row class names. setUp clears the
 * static sInstance of LocationManager and FilterConditionStorage and the address held by
 * AddressHelper, so state built by an earlier test does not leak in; tearDown hands the controller
 * to the shared cleanUp. The tests cover the full main-page reply, pull-to-refresh, the cached
 * page when the gateway fails, location banners, the signed-doctor jump and row taps.
 */
package com.taobao.alijk.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.PortalActivity;
import com.taobao.alijk.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.business.HealthServiceInfo;
import com.taobao.alijk.business.out.HealthServiceData;
import com.taobao.alijk.business.out.HomeBannerDTO;
import com.taobao.alijk.business.out.MainPageOutData;
import com.taobao.alijk.business.out.RedPacketRainOutData;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.location.LocationManager;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.storage.HomeDataStorage;
import com.taobao.alijk.uihelper.AddressHelper;
import com.taobao.alijk.view.JkImageGifView;
import com.taobao.alijk.view.banner.IndexBanner;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.taobao.alijk.PortalTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: main page (100) into the provider list, refresh, cache, location banners (103), signed doctor (114). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * API name used as the reply file name for the main page; BANNERS is the banner API the
     * location test answers before and after a fix.
     */
    private static final String MAIN_PAGE = "mtop.briretec.mainpage.getMainPage";
    private static final String BANNERS = "mtop.briretec.mainpage.getBannerList";
    /**
     * Row classes the full mainpage.json fixture produces, in adapter order; index 0 is the banner
     * row the location test inspects and replaces.
     */
    private static final String FULL_ROWS = "HomeBannerDTO HomeActionsViewData HomeDividerData RedPacketRainOutData "
            + "SeaViewRoomOutData HomeDividerData CareReminderViewData HealthServiceInfo HomeDividerData SeaViewRoomOutData "
            + "HomeDividerData HomeCardTitleData HomeLiveVideoData HomeDividerData SeaViewRoomOutData HomeDividerData "
            + "HomeCardTitleData HomeHotAnswerData HomeDividerData";
    /**
     * Rows left when the main page yields no usable data, both for the '{}' reply and when no
     * reply file exists at all.
     */
    private static final String EMPTY_ROWS = "HomeBannerDTO HomeActionsViewData HomeDividerData CareReminderViewData";

    /**
     * Gives each test its own empty gateway folder, so reply files written by one test are never
     * seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so tearDown can clean up the portal last started; start() overwrites it, so a test that
     * starts twice must destroy the first portal itself, as the cache test does.
     */
    private ActivityController<PortalActivity> controller;
    private File gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // singletons built on an earlier test's application
        for (Class<?> c : new Class<?>[] {LocationManager.class, FilterConditionStorage.class}) {
            // Nulling the private static sInstance by reflection makes the next getInstance()
            // build a new object on this test's application; if a field name changes, setUp throws
            // NoSuchFieldException.
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // AddressHelper keeps its address on the instance returned by i(), so it is cleared
        // separately; otherwise an address from an earlier test could already appear in the
        // drug-search URL, which the location test expects at 0.0, 0.0 before any fix.
        Field address = AddressHelper.class.getDeclaredField("mAddress");
        address.setAccessible(true);
        address.set(AddressHelper.i(), null);
        // Set before any start(), so the portal reads this folder; a test that writes no reply
        // file gets the placeholder rows and an error toast.
        gateway = tmp.newFolder();
        System.setProperty("gateway.dir", gateway.getPath());
    }

    @After
    public void tearDown() {
        cleanUp(controller);
    }

    /**
     * Wraps data in a success envelope and writes it as <api>.json; writing again for the same API
     * replaces the file, which is how the refresh and banner tests change a reply mid-test.
     */
    private void answer(String api, String data) throws Exception {
        String json = "{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}";
        Files.write(new File(gateway, api + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the shared fixture from the test classpath as UTF-8; if the resource is absent,
     * getResource returns null and toURI throws a NullPointerException.
     */
    private static String mainPage() throws Exception {
        return new String(Files.readAllBytes(Paths.get(HomeFragmentTest.class.getResource("/home/mainpage.json").toURI())),
                StandardCharsets.UTF_8);
    }

    private PortalActivity start() {
        controller = startPortal();
        return controller.get();
    }

    /**
     * The pull-to-refresh ListView wraps its adapter in a HeaderViewListAdapter once headers or
     * footers are added, so the ProviderAdapter is unwrapped; otherwise it is cast directly.
     */
    private ProviderAdapter adapter() {
        TMPullToRefreshListView pull = (TMPullToRefreshListView) controller.get().findViewById(R.id.selvodor_portal_home_listview);
        ListAdapter a = pull.getRefreshableView().getAdapter();
        return (ProviderAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /**
     * Joins simple class names with single spaces and no leading space, e.g. "HomeBannerDTO
     * HomeActionsViewData ...", so the result compares directly with FULL_ROWS and EMPTY_ROWS; an
     * empty list gives "".
     */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter().getCount(); i++) {
            s.append(i == 0 ? "" : " ").append(adapter().getItem(i).getClass().getSimpleName());
        }
        return s.toString();
    }

    /**
     * Returns the first row that is an instance of type (subclasses match too) or null; callers
     * dereference the result, so a missing row fails with a NullPointerException.
     */
    private <T extends IItemBean> T row(Class<T> type) {
        for (int i = 0; i < adapter().getCount(); i++) {
            if (type.isInstance(adapter().getItem(i))) {
                return type.cast(adapter().getItem(i));
            }
        }
        return null;
    }

    /** The last started activity of that class (drains the started list). */
    private static Intent started(String className) {
        Intent found = null;
        // Pulls intents until the queue is empty and keeps the last one whose component class
        // matches, skipping intents without a component; each call therefore sees only starts
        // since the previous call, and null means none matched.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void mainPageBuildsTheListAndSavesItsAddresses() throws Exception {
        answer(MAIN_PAGE, mainPage());
        start();
        assertEquals(FULL_ROWS, rows());
        // Index 0 is the banner row per FULL_ROWS; the fixture carries three banners.
        HomeBannerDTO banners = (HomeBannerDTO) adapter().getItem(0);
        assertEquals(3, banners.getBanners().size());
        assertEquals("https://t.example/b1", banners.getBanners().get(1).getActionLink()); // empty action: the desc
        List<String> services = new ArrayList<>();
        for (HealthServiceData d : row(HealthServiceInfo.class).measureList) {
            services.add(d.typeName);
        }
        assertEquals("[steps, sugar]", services.toString()); // the measure-type-6 entry is dropped
        assertTrue(row(RedPacketRainOutData.class).hideBottomDivider); // the hjf rooms follow it
        // The main page reply also stores the drug-search URL in FilterConditionStorage; the
        // location test later sees it with coordinates appended.
        assertEquals("https://t.example/drug", FilterConditionStorage.getInstance().getDrugSearchUrl());
    }

    @Test
    public void pullToRefreshReloadsTheMainPage() throws Exception {
        answer(MAIN_PAGE, mainPage());
        PortalActivity activity = start();
        assertEquals(FULL_ROWS, rows());
        // The reply is swapped to an empty data object before the gesture, so a list equal to
        // EMPTY_ROWS afterwards proves a new request was made.
        answer(MAIN_PAGE, "{}");
        View pull = activity.findViewById(R.id.selvodor_portal_home_listview);
        // A down at y=10, moves to 60 and 600 and an up, 50 ms apart at x=100, form a long
        // downward drag from the top of the list that starts pull-to-refresh.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        idle(0);
        assertEquals(EMPTY_ROWS, rows());
    }

    @Test
    public void gatewayFailureShowsPlaceholderElseCacheWithoutRedPacketAndFirstRooms() throws Exception {
        // No reply file exists yet, so this first start shows the placeholder rows and a toast.
        start();
        assertEquals(EMPTY_ROWS, rows());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Destroyed here because start() replaces controller and tearDown would only clean the
        // second portal; the toast is reset so the later assertNotNull checks a new toast.
        controller.destroy();
        ShadowToast.reset();

        // The fixture is parsed with Gson and written with Java serialization into the cache dir
        // under HomeDataStorage's refresh file name, so the next start finds a cached page.
        MainPageOutData cached = new Gson().fromJson(mainPage(), MainPageOutData.class);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                new File(app.getCacheDir(), HomeDataStorage.refreshFileName())))) {
            out.writeObject(cached);
        }
        System.setProperty("gateway.delayMs", "500"); // the error comes after the cache is read, as on a network
        start();
        // Polls at most 200 times, 10 ms apart, running the main looper each time, until the
        // adapter has rows; if none appear the loop just ends and the row assertion fails.
        for (int i = 0; i < 200 && adapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 600 ms is past the 500 ms gateway delay, so the error toast has been shown by the time
        // it is checked.
        idle(600);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Compared with FULL_ROWS, the cached list lacks the RedPacketRainOutData row and the
        // SeaViewRoomOutData and divider that follow it.
        assertEquals("HomeBannerDTO HomeActionsViewData HomeDividerData CareReminderViewData HealthServiceInfo "
                + "HomeDividerData SeaViewRoomOutData HomeDividerData HomeCardTitleData HomeLiveVideoData HomeDividerData "
                + "SeaViewRoomOutData HomeDividerData HomeCardTitleData HomeHotAnswerData HomeDividerData", rows());
    }

    /** Taps the first banner (its link starts with the main page's drugSeekingUrl): the page it opens. */
    private String tapDrugBanner() {
        // Finds the IndexBanner inside the list, clicks an image in it and reads BROWSER_INIT_URL
        // from the BrowserActivity it started; if no browser was started, started returns null and
        // this throws.
        IndexBanner banner = find(controller.get().findViewById(R.id.selvodor_portal_home_listview), IndexBanner.class);
        find(banner, JKUrlImageView.class).performClick();
        return started("com.taobao.alijk.webview.BrowserActivity").getStringExtra("BROWSER_INIT_URL");
    }

    @Test
    public void locationFixGivesDrugSearchItsAddressAndBannersReplaceTheBannerRow() throws Exception {
        answer(MAIN_PAGE, mainPage());
        // An empty banner result is written first, so the first fix leaves the main page's three
        // banners in place.
        answer(BANNERS, "{\"result\":[]}");
        start();
        // Before any fix the drug URL gets keyword, latitude 0.0, longitude 0.0 and from=home
        // appended.
        assertEquals("https://t.example/drug?keyword=&latitude=0.0&longitude=0.0&from=home", tapDrugBanner());
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        // simulateLocation on the shadow of the system LocationManager delivers a GPS fix of
        // 30.25, 120.16 to the registered listeners.
        shadowOf((android.location.LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(here);
        idle(0);
        assertEquals(3, ((HomeBannerDTO) adapter().getItem(0)).getBanners().size()); // no banners here
        assertEquals("https://t.example/drug?keyword=&latitude=30.25&longitude=120.16&from=home", tapDrugBanner());

        // Now one banner is returned; updateLocation(null) on the app's LocationManager asks
        // again, and the banner row is replaced by that single banner while every other row stays
        // as in FULL_ROWS.
        answer(BANNERS, "{\"result\":[{\"imgUrl\":\"x\",\"action\":\"https://t.example/near\"}]}");
        LocationManager.getInstance().updateLocation(null);
        idle(0);
        HomeBannerDTO banners = (HomeBannerDTO) adapter().getItem(0);
        assertEquals(1, banners.getBanners().size());
        assertEquals("https://t.example/near", banners.getBanners().get(0).getActionLink());
        assertEquals(FULL_ROWS, rows());
    }

    @Test
    public void signedDoctorIsCheckedOnLoginAndOpensItsTab() throws Exception {
        // An empty main page keeps the home list minimal; the findSignDoctor reply has one entry
        // in both doctorGroups and doctorGroupsExpire.
        answer(MAIN_PAGE, "{}");
        answer("mtop.alijk.familydoctor.findSignDoctor", "{\"doctorGroups\":[{}],\"doctorGroupsExpire\":[{}]}");
        String fd = "com.taobao.alijk.activity.FdPortalActivity";
        // FdPortalActivity is registered with the shadow package manager so its start resolves and
        // is recorded.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, fd));
        // login.nick is set before start but nothing signs in yet, so the first GotoFamilyDoctor
        // event opens the page without a pagerIndex extra.
        System.setProperty("login.nick", "tester");
        PortalActivity activity = start();
        EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.GotoFamilyDoctor));
        assertFalse(started(fd).hasExtra("pagerIndex"));

        ((TabHost) activity.findViewById(R.id.main_tabhost)).setCurrentTabByTag("profile"); // asks for login
        // Once the profile tab has made the session valid, the signed-doctor check has run, so the
        // second event passes pagerIndex "signedDoctor".
        idle(0);
        assertTrue(Login.checkSessionValid());
        EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.GotoFamilyDoctor));
        assertEquals("signedDoctor", started(fd).getStringExtra("pagerIndex"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void rowTapsOpenTheirTargets() throws Exception {
        // Supplies the hot_answer_detail_url format; its three %s are filled from the tapped
        // answer, giving s1, p1 and 1 with the fixture.
        File config = tmp.newFile("config.json");
        Files.write(config.toPath(), "{\"hot_answer_detail_url\":[\"https://t.example/answer?s=%s&p=%s&l=%s\"]}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("config.file", config.getPath());
        answer(MAIN_PAGE, mainPage());
        PortalActivity activity = start();
        String browser = "com.taobao.alijk.webview.BrowserActivity";

        find(activity.findViewById(R.id.selvodor_portal_home_listview), JkImageGifView.class).performClick(); // first room
        assertEquals("https://t.example/room/a", started(browser).getStringExtra("BROWSER_INIT_URL"));

        activity.findViewById(R.id.selvodor_hot_answer_item_layout).performClick();
        assertEquals("https://t.example/answer?s=s1&p=p1&l=1", started(browser).getStringExtra("BROWSER_INIT_URL"));

        String search = "com.taobao.alijk.activity.SearchActivity";
        // SearchActivity is registered only here, so the start from the search bar resolves and
        // can be found.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, search));
        activity.findViewById(R.id.selvodor_portal_home_actionbar_search_click_layout).performClick();
        assertNotNull(started(search));
    }
}
