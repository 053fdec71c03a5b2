package com.minofen.papa.certificate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.CertificateActivity;
import com.minofen.papa.main.activity.CustomerDepositActivity;
import com.minofen.papa.main.activity.CustomerDepositManualActivity;
import com.minofen.papa.main.activity.CustomerDepositStatusActivity;

import org.junit.Test;
import java.lang.reflect.Field;
import java.util.Map;

import standin.backend.BackendStandIn;
import standin.backend.PointPaths;

/** The certification centre from the domestic main screen's "mine" tab: real-name certification and the deposit. */
public class CertificateTest extends ScreenTest {

    private static final String ID = "11010519491231002X";

    private String openCertification(String mobile) {
        signInInChina(mobile);
        run("tap rb_mine", "tap certification_center");
        return run("tap rl_certification_entry");
    }

    @Test
    public void aValidNameAndIdCertifyTheUserAndTheCentreShowsIt() {
        openCertification("13800138000");
        assertFront(CertificateActivity.class);

        String screen = run("type et_realname 张三", "type et_idcard " + ID, "tap bt_submit");
        assertTrue(screen, screen.contains("\"Verified\"") && screen.contains("\"1****************X\""));
        assertFalse(screen, screen.contains("[bt_submit]"));

        screen = run("back");
        assertTrue(screen, screen.contains("\"张三\"") && screen.contains("\"Verified\""));
        screen = run("tap rl_certification_entry");
        assertTrue(screen, screen.contains("\"1****************X\"") && !screen.contains("[bt_submit]"));
        assertFalse(front().findViewById(com.minofen.papa.R.id.et_idcard).isEnabled());
    }

    @Test
    public void anIdIsSentOnlyWhenWellFormedAndAnIdOfAnotherAccountOffersAnAppeal() throws Exception {
        backend.addUser("13900139000", "Bob", "1");
        userOnStandIn("13900139000").put("idCardNo", ID);
        openCertification("13800138000");

        String screen = run("type et_realname 张三", "type et_idcard 110105194912310021", "tap bt_submit");
        assertTrue(screen, screen.contains("toast:") && screen.contains("\"Not verified\""));

        screen = run("type et_idcard " + ID, "tap bt_submit");
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("[tv_cancel] \"我要申诉\""));
        screen = run("tap tv_cancel");
        assertTrue(screen, screen.contains("outside the app: tel:01012345678") && !screen.contains("--- dialog"));
        assertTrue(screen, screen.contains("\"Not verified\""));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> userOnStandIn(String mobile) throws Exception {
        Field users = BackendStandIn.class.getDeclaredField("usersByMobile");
        users.setAccessible(true);
        return ((Map<String, Map<String, Object>>) users.get(backend)).get(mobile);
    }

    @Test
    public void aPaidDepositIsRefunded() {
        signInInChina("13800138000");
        PointPaths.payDepositForTest(backend, "13800138000");
        run("tap rb_mine", "tap certification_center");
        String screen = run("tap rl_deposit_entry");
        assertFront(CustomerDepositStatusActivity.class);
        assertTrue(screen, screen.contains("\"Paid\""));

        screen = run("tap tv_deposit_refund", "tap tv_confirm");
        assertTrue(screen, screen.contains("toast: \"Refund requested\"") && screen.contains("\"Not paid\""));
    }

    @Test
    public void theDepositGoesOnOnlyAfterTheRulesAreAgreedAndThenSaysItIsSuspended() {
        signInInChina("13800138000");
        String screen = run("tap rb_mine", "tap certification_center");
        assertTrue(screen, screen.contains("\"Not paid\"") && screen.contains("[tv_vip] \"Become VIP\""));
        run("tap rl_deposit_entry");
        assertFront(CustomerDepositActivity.class);

        assertFalse(front().findViewById(com.minofen.papa.R.id.btn_continue).isEnabled());
        run("tap cb_agree");
        assertTrue(front().findViewById(com.minofen.papa.R.id.btn_continue).isEnabled());
        screen = run("tap btn_continue");
        assertTrue(screen, screen.contains("\"系统暂时中止收取押金\""));

        run("tap tv_dialog_confirm", "tap ll_deposit_rules");
        assertFront(CustomerDepositManualActivity.class);
    }
}
