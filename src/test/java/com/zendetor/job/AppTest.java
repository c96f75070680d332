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

/** The app's jobs as a user runs them, against the stub backend; firstLaunch is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static Backend backend;
    private final OneKeyLoginManager oneKey = OneKeyLoginManager.getInstance();
    private final int phoneInfoCount = oneKey.phoneInfoCount;
    private final BinderAdapter adapter = new BinderAdapter();
    private RecyclerView list;

    @Before
    public void startApp() throws Exception {
        if (backend == null) System.setProperty("jobs.api", (backend = new Backend()).url());
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
    }

    private static void loginCompany() {
        SPUtils.getInstance().put("login", "{token:'t1',company_info:{name:'Acme'}}");
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("page: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zendetor.job"));
    }

    private static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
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
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), android.R.id.message);
    }

    private static String text(Object in, int id) {
        return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String image(Activity activity, int id) {
        return String.valueOf(activity.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstLaunch() throws Exception {
        Activity welcome = launch();
        ArrayList<View> found = new ArrayList<>();
        dialog().getWindow().getDecorView().findViewsWithText(found, "《用户协议》", View.FIND_VIEWS_WITH_TEXT);
        TextView content = (TextView) found.get(0);
        ((Spanned) content.getText()).getSpans(13, 19, ClickableSpan.class)[0].onClick(content);
        Activity web = next(welcome);
        assertEquals("用户协议", text(web, R.id.tv_title));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("account/agreement?from=shanyan"));

        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForNextPage(welcome);
        assertTrue(SystemConst.hasAgreePrivacyAgreement());
        assertEquals(phoneInfoCount + 1, oneKey.phoneInfoCount);
        assertEquals(0xFF00B389, MyThemeUtils.mMainColorRes);
        Activity guide = next(welcome);
        for (String image : List.of("guide1", "guide2")) {
            assertTrue(image(guide, R.id.iv_guide).contains(image));
            click(guide, R.id.iv_guide);
        }
        assertFalse(SystemConst.showGuide());
        assertEquals("求职者首页", text(next(guide), R.id.tv_main));
    }

    @Test
    public void exitClosesTheApp() throws Exception {
        Activity welcome = launch();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(welcome::isFinishing);
        assertFalse(SystemConst.hasAgreePrivacyAgreement());
    }

    @Test
    public void laterLaunchOfACompanyLogsInOnceADay() throws Exception {
        SPUtils.getInstance().put("privacy_agreement", true);
        SystemConst.setShowGuide(false);
        SPUtils.getInstance().put("config", "{app_start_image:'" + backend.url() + "img/guide1.png'}");
        loginCompany();
        int logs = backend.loginLogs.size();
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).create();
        Activity welcome = controller.get();
        assertTrue(image(welcome, R.id.iv_welcome).contains("guide1"));
        assertNull(dialog());
        controller.start().resume();
        waitForNextPage(welcome);
        assertTrue(image(welcome, R.id.iv_welcome).contains("start"));
        assertEquals("企业首页", text(next(welcome), R.id.tv_main));
        assertEquals(phoneInfoCount, oneKey.phoneInfoCount);
        waitForNextPage(launch());
        assertEquals(List.of("t1"), backend.loginLogs.subList(logs, backend.loginLogs.size()));
    }

    @Test
    public void invite() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        InviteCompleteResumeActivity.skipTo(main, 7, "张三", new ArrayList<>(List.of(new InviteCompleteResumeBean("a", "教育", true),
                new InviteCompleteResumeBean("b", "工作", false), new InviteCompleteResumeBean("c", "项目", true))), 1);
        Activity invite = next(main);
        assertEquals("邀请 张三 完善简历", text(invite, R.id.tv_invite_resume_title));
        click(invite, R.id.bt_confirm);
        assertEquals("请选择邀请完善简历选项", toast());
        for (int i = 0; i < 3; i++) row(invite.findViewById(R.id.rl), i).performClick();
        click(invite, R.id.bt_confirm);
        waitFor(invite::isFinishing);
        assertEquals("7:a,c", backend.invitations.get(backend.invitations.size() - 1));
        assertEquals("发送邀请成功", toast());
    }

    private AddressUsedBean address(int position) {
        return (AddressUsedBean) ((BinderAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void chooseDeleteAndAddAddresses() throws Exception {
        loginCompany();
        backend.addresses.clear();
        int first = (int) backend.addAddress("软件园", 118.1, 24.5).get("id");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ReleaseAddressActivity.skipTo(main, (int) backend.addAddress("火车站", 118.2, 24.6).get("id"), 2);
        Activity page = next(main);
        list = page.findViewById(R.id.rl);
        assertEquals("Acme", text(row(list, 1), R.id.tv_company_name));
        assertTrue(address(1).isSelect());
        row(list, 0).performClick();
        assertFalse(address(1).isSelect());
        click(page, R.id.tv_address_save);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(first + " 24.5 118.1 软件园", result.getIntExtra("addressId", 0) + " " + result.getDoubleExtra("lat", 0)
                + " " + result.getDoubleExtra("lng", 0) + " " + result.getStringExtra("addressName"));

        row(list, 0).findViewById(R.id.iv_address_used_delete).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(backend.addresses.containsKey(first));

        click(page, R.id.csl_release_address_add);
        Activity map = next(page);
        ((EditText) map.findViewById(R.id.et_search)).setText("机场");
        click(map, R.id.bt_save);
        assertEquals("找不到该地址", toast());
        Address place = new Address(Locale.CHINA);
        place.setLatitude(24.53);
        place.setLongitude(118.13);
        shadowOf((Geocoder) ReflectionHelpers.getField(map, "mGeocoder")).setFromLocation(List.of(place));
        click(map, R.id.bt_save);
        waitFor(map::isFinishing);
        shadowOf(page).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(address(1).isSelect() && !address(0).isSelect());
        assertEquals(List.of(118.13, 24.53), backend.addresses.get(address(1).getId()).get("location"));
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
        for (String json : interviews) data.add(new Gson().fromJson("{info:{title:'安卓'},company:{name:'Acme'},address:'湖里'," + json + "}", InterviewBean.class));
        adapter.setList(data);
    }

    private String texts(int position, int... ids) throws Exception {
        String shown = "";
        for (int id : ids) shown += text(row(list, position), id) + "|";
        return shown;
    }

    private void assertTags(int id, int... colors) throws Exception {
        for (int i = 0; i < 5; i++) {
            assertEquals(new String[]{"已接受", "已拒绝", "已过期", "已过期", "待确认"}[i] + "|", texts(i, id));
            assertEquals(list.getResources().getColor(colors[i]), ((TextView) row(list, i).findViewById(id)).getCurrentTextColor());
        }
    }

    private int gender(int position) throws Exception {
        ImageView icon = row(list, position).findViewById(R.id.iv_interview_gender);
        return icon.getVisibility() == View.GONE ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void candidateInterviewRows() throws Exception {
        showInterviews(new ReceiveInterviewBinder());
        assertEquals("安卓|Acme|2999-01-02 09:30|湖里|", texts(0, R.id.tv_job_name, R.id.tv_company_name, R.id.tv_time, R.id.tv_address));
        assertTags(R.id.tv_state, R.color.color_00B389, R.color.color_FF6000, R.color.color_999999, R.color.color_4D4D4D, R.color.color_0078FF);
    }

    @Test
    public void companyInterviewRows() throws Exception {
        showInterviews(new CompanyReceiveInterviewBinder());
        int[] fields = {R.id.tv_interview_name, R.id.tv_interview_info, R.id.tv_job_intent, R.id.tv_interview_time};
        assertEquals("张三|25岁 · 本科 · 3年|安卓|2999-01-02 09:30|", texts(0, fields));
        assertEquals(R.drawable.sex_man + " " + R.drawable.sex_woman, gender(0) + " " + gender(1));
        assertTags(R.id.tv_interview_state, R.color.color_00B389, R.color.color_E84C3D, R.color.color_4D4D4D, R.color.color_4D4D4D, R.color.color_0078FF);

        // The same rows recycled for an interview without a resume and one without a gender.
        show("status:1,date:'2030-05-06 14:00:00'", "status:1,date:'2030-05-06 14:00:00',resume:{name:'李四'}");
        assertEquals("||安卓|2030-05-06 14:00|", texts(0, fields));
        assertEquals(0, gender(0) + gender(1));
    }
}
