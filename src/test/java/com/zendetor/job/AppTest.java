/*
 * Robolectric end-to-end tests that drive real activities against one shared Backend, whose url()
 * the first setup puts into the jobs.api property. Every test starts with cleared preferences.
 * Helpers open the activity another one started, poll the main looper until a condition holds, and
 * read toasts, dialogs, Glide targets and list rows. The tests cover a first launch with the
 * privacy dialog and guide, and a later company launch. They also cover inviting a candidate to
 * complete a resume, choosing, deleting and adding addresses, and interview rows for candidate and
 * company binders, including reused rows.
 */
package com.zendetor.job;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.blankj.utilcode.util.*;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.zendetor.job.adapter.*;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.*;
import com.zendetor.job.bean.CompanyInterviewListBean.InterviewBean;
import com.zendetor.job.stub.Backend;
import com.zendetor.job.ui.*;
import com.zendetor.job.ui.company.*;
import com.zendetor.job.utils.MyThemeUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static, so the Backend created in the first test serves all later ones.
     */
    private static Backend backend;
    private final OneKeyLoginManager oneKey = OneKeyLoginManager.getInstance();
    private final BinderAdapter adapter = new BinderAdapter();
    private RecyclerView list;
    /**
     * View ids of a company interview row; rows() reports the text color of the last one, the
     * state label.
     */
    private static final int[] FIELDS = {R.id.tv_interview_name, R.id.tv_interview_info, R.id.tv_job_intent, R.id.tv_interview_time, R.id.tv_interview_state};

    @Before
    public void startApp() throws Exception {
        // The property must be set before any activity builds a MainViewModel, which reads it at
        // construction.
        if (backend == null) System.setProperty("jobs.api", (backend = new Backend()).url());
        Utils.init(RuntimeEnvironment.getApplication());
        // Clears stored login, config, privacy and guide flags, so each test starts like a fresh
        // install.
        SPUtils.getInstance().clear();
    }

    private static void loginCompany() {
        // Relaxed JSON that the Gson parse behind SystemConst accepts; the presence of
        // company_info makes isCompanyAccount true.
        SPUtils.getInstance().put("login", "{token:'t1',company_info:{name:'Acme'}}");
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("page: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        // setup() runs create through resume and makes the activity visible, so initData and
        // setListener have run on return.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zendetor.job"));
    }

    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call moves one page
        // on, while waitForNextPage only peeks.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each
        // time so Rx results posted to the main thread arrive. The final assert fails the test on
        // timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void waitForNextPage(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static AlertDialog dialog() {
        // Returns null when no dialog has been shown since the last ShadowDialog.reset.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String image(Activity activity, int id) {
        // Glide keeps its request on the view under this tag, and the tests only check that its
        // string form contains part of the image address.
        return String.valueOf(activity.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private View row(int position) throws Exception {
        list.scrollToPosition(position);
        // Scrolling is not immediate, so this waits until the holder exists and no layout is
        // pending. Callers look rows up again instead of keeping them, because views are reused.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstLaunch() throws Exception {
        // Baseline for the count check after agreeing.
        int phoneInfoCount = oneKey.phoneInfoCount;
        Activity welcome = launch();
        ArrayList<View> found = new ArrayList<>();
        // Finds the privacy dialog's text view by the agreement title it contains.
        dialog().getWindow().getDecorView().findViewsWithText(found, "《用户协议》", View.FIND_VIEWS_WITH_TEXT);
        TextView content = (TextView) found.get(0);
        ((Spanned) content.getText()).getSpans(13, 19, ClickableSpan.class)[0].onClick(content);
        // Tapping the clickable span over characters 13 to 19 must open the web screen with the
        // agreement title and address.
        Activity web = next(welcome);
        assertEquals("用户协议", text(web.findViewById(R.id.tv_title)));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("account/agreement?from=shanyan"));

        // Agreeing must store the flag, raise the phone-info count by one, apply the main color
        // from the backend's config and start the guide.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForNextPage(welcome);
        assertTrue(SystemConst.hasAgreePrivacyAgreement());
        assertEquals(phoneInfoCount + 1, oneKey.phoneInfoCount);
        assertEquals(0xFF00B389, MyThemeUtils.mMainColor);
        Activity guide = next(welcome);
        // Two guide images are expected; each tap checks the shown image and moves on, and the
        // second tap ends the guide.
        for (String image : List.of("guide1", "guide2")) {
            assertTrue(image(guide, R.id.iv_guide).contains(image));
            click(guide, R.id.iv_guide);
        }
        assertFalse(SystemConst.showGuide());
        // With no stored login, the guide opens the main screen with type 1001 and its job seeker
        // label.
        assertEquals("求职者首页", text(next(guide).findViewById(R.id.tv_main)));
    }

    @Test
    public void exitThenLaterLaunchesOfACompany() throws Exception {
        Activity exited = launch();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(exited::isFinishing);
        // Sets up a returning company user: agreed, guide seen, a cached config whose start image
        // is guide1, and a company login.
        SPUtils.getInstance().put("privacy_agreement", true);
        SystemConst.setShowGuide(false);
        SPUtils.getInstance().put("config", "{app_start_image:'" + backend.url() + "img/guide1.png'}");
        loginCompany();
        int logs = backend.loginLogs.size();
        // Clears dialog history, so dialog() below returns null unless the welcome screen shows
        // one.
        ShadowDialog.reset();
        // Only create() runs here, so the next check sees the state before start and resume.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).create();
        Activity welcome = controller.get();
        assertTrue(image(welcome, R.id.iv_welcome).contains("guide1") && dialog() == null);
        controller.start().resume();
        waitForNextPage(welcome);
        // After resuming, the shown start image must change to one whose address contains "start".
        assertTrue(image(welcome, R.id.iv_welcome).contains("start"));
        assertEquals("企业首页", text(next(welcome).findViewById(R.id.tv_main)));
        // A second launch also moves on, yet across both launches exactly one login log carrying
        // the stored token must reach the backend.
        waitForNextPage(launch());
        assertEquals(List.of("t1"), backend.loginLogs.subList(logs, backend.loginLogs.size()));
    }

    @Test
    public void inviteToCompleteAResume() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Resume id 7 with options a, b and c, where b is disabled.
        InviteCompleteResumeActivity.skipTo(main, 7, "张三", new ArrayList<>(List.of(new InviteCompleteResumeBean("a", "教育", true),
                new InviteCompleteResumeBean("b", "工作", false), new InviteCompleteResumeBean("c", "项目", true))), 1);
        Activity invite = next(main);
        // Confirming with nothing selected must show a prompt toast and keep the screen open.
        click(invite, R.id.bt_confirm);
        assertEquals("请选择邀请完善简历选项", toast());
        list = invite.findViewById(R.id.rl);
        // Tapping all three rows must select only the enabled a and c, so the backend records
        // "7:a,c".
        for (int i = 0; i < 3; i++) row(i).performClick();
        click(invite, R.id.bt_confirm);
        waitFor(invite::isFinishing);
        assertEquals("7:a,c", backend.invitations.get(backend.invitations.size() - 1));
        assertEquals("发送邀请成功", toast());
    }

    @Test
    public void chooseDeleteAndAddAddresses() throws Exception {
        loginCompany();
        // Seeds two saved addresses; the second one's id is passed to the page as the preselected
        // address.
        int first = (int) backend.addAddress("软件园", 118.1, 24.5).get("id");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ReleaseAddressActivity.skipTo(main, (int) backend.addAddress("火车站", 118.2, 24.6).get("id"), 2);
        Activity page;
        // The save click is made while holding the backend's monitor, and the test expects the
        // prompt to choose an address.
        synchronized (backend) { click(page = next(main), R.id.tv_address_save); }
        assertEquals("请选择地址", toast());
        list = page.findViewById(R.id.rl);
        BinderAdapter adapter = (BinderAdapter) list.getAdapter();
        // Row 1, the preselected address, shows the company name and starts selected.
        assertEquals("Acme", text(row(1).findViewById(R.id.tv_company_name)));
        assertTrue(((AddressUsedBean) adapter.getItem(1)).isSelect());
        // Selecting row 0 must clear row 1, leaving one selected address.
        row(0).performClick();
        assertFalse(((AddressUsedBean) adapter.getItem(1)).isSelect());
        click(page, R.id.tv_address_save);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(first + " 24.5 118.1 软件园", result.getIntExtra("addressId", 0) + " " + result.getDoubleExtra("lat", 0)
                + " " + result.getDoubleExtra("lng", 0) + " " + result.getStringExtra("addressName"));

        // Deleting row 0 and confirming the dialog must shrink the list to one and remove the
        // address from the backend.
        row(0).findViewById(R.id.iv_address_used_delete).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getItemCount() == 1);
        assertFalse(backend.addresses.containsKey(first));

        click(page, R.id.csl_release_address_add);
        Activity map = next(page);
        ((EditText) map.findViewById(R.id.et_search)).setText("机场");
        // Gives the map screen's Geocoder one place, so its lookup finds these coordinates.
        Address place = new Address(Locale.CHINA);
        place.setLatitude(24.53);
        place.setLongitude(118.13);
        shadowOf((Geocoder) ReflectionHelpers.getField(map, "mGeocoder")).setFromLocation(List.of(place));
        click(map, R.id.bt_save);
        waitFor(map::isFinishing);
        // Hands the map screen's result to the address page explicitly. The page must then reload
        // the list and select the new address.
        shadowOf(page).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitFor(() -> adapter.getItemCount() == 2);
        AddressUsedBean added = (AddressUsedBean) adapter.getItem(1);
        assertTrue(added.isSelect());
        // The backend keeps the location as longitude then latitude, the order addAddress sends
        // them in.
        assertEquals(List.of(118.13, 24.53), backend.addresses.get(added.getId()).get("location"));
    }

    /** Rows for statuses 1, 2, 3, 0 past and 0 to come; the second candidate is a woman. */
    private void showInterviews(BaseItemBinder<InterviewBean, ?> binder) {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        activity.setContentView(list = new RecyclerView(activity));
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.addItemBinder(InterviewBean.class, binder);
        list.setAdapter(adapter);
        int[] statuses = {1, 2, 3, 0, 0};
        String[] rows = new String[5];
        for (int i = 0; i < 5; i++) rows[i] = "status:" + statuses[i] + ",date:'" + (i == 3 ? 2000 : 2999) + "-01-02 09:30:00',resume:{name:'张三',age:25,gender:" + (i == 1 ? 2 : 1) + ",edu_value:'本科',work_exp_value:'3年'}";
        show(rows);
    }

    private void show(String... interviews) {
        List<Object> data = new ArrayList<>();
        // Each fragment is merged with a shared job title, company and address, so rows differ
        // only in the fields given.
        for (String json : interviews) data.add(new Gson().fromJson("{info:{title:'安卓'},company:{name:'Acme'},address:'湖里'," + json + "}", InterviewBean.class));
        adapter.setList(data);
    }

    private String rows(int count, int... ids) throws Exception {
        String shown = "";
        for (int i = 0; i < count; i++) {
            for (int id : ids) shown += text(row(i).findViewById(id)) + " ";
            // After the listed texts, each row ends with the hex text color of its last view and a
            // bar, as in "text ff0078ff|".
            shown += Integer.toHexString(((TextView) row(i).findViewById(ids[ids.length - 1])).getCurrentTextColor()) + "|";
        }
        return shown;
    }

    private int gender(int position) throws Exception {
        ImageView icon = row(position).findViewById(R.id.iv_interview_gender);
        // 0 stands for a hidden icon; otherwise the value is the resource id the drawable came
        // from.
        return icon.getVisibility() == View.GONE ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void candidateInterviewRows() throws Exception {
        showInterviews(new ReceiveInterviewBinder());
        // For candidate rows, statuses 1 and 2 each get their own label and color. Status 3 and a
        // past status 0 share a label but differ in color, and an upcoming 0 shows the pending
        // label.
        assertEquals("安卓 Acme 2999-01-02 09:30 湖里 已接受 ff00b389|", rows(1, R.id.tv_job_name, R.id.tv_company_name, R.id.tv_time, R.id.tv_address, R.id.tv_state));
        assertEquals("已接受 ff00b389|已拒绝 ffff6000|已过期 ff999999|已过期 ff4d4d4d|待确认 ff0078ff|", rows(5, R.id.tv_state));
    }

    @Test
    public void companyInterviewRows() throws Exception {
        showInterviews(new CompanyReceiveInterviewBinder());
        // A company row joins age, education and experience with separators and shows a gender
        // icon per candidate.
        assertEquals("张三 25岁 · 本科 · 3年 安卓 2999-01-02 09:30 已接受 ff00b389|", rows(1, FIELDS));
        assertEquals(R.drawable.sex_man + " " + R.drawable.sex_woman, gender(0) + " " + gender(1));
        // Unlike candidate rows, status 3 and a past 0 share both label and color here.
        assertEquals("已接受 ff00b389|已拒绝 ffe84c3d|已过期 ff4d4d4d|已过期 ff4d4d4d|待确认 ff0078ff|", rows(5, R.id.tv_interview_state));
    }

    @Test
    public void recycledCompanyRowsShowOnlyTheirOwnInterview() throws Exception {
        showInterviews(new CompanyReceiveInterviewBinder());
        rows(2, FIELDS);
        // Rebinds with one interview that has no resume and one whose resume has only a name; no
        // old text or gender icon may remain.
        show("status:1,date:'2030-05-06 14:00:00'", "status:1,date:'2030-05-06 14:00:00',resume:{name:'李四'}");
        // Row 0 shows an empty name and info, leaving only the separating spaces, and both gender
        // icons are hidden.
        assertEquals("  安卓 2030-05-06 14:00 已接受 ff00b389|", rows(1, FIELDS));
        assertEquals(0, gender(0) + gender(1));
    }
}
