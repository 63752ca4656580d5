package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends ServiceTestBase {

    @Test
    public void typedCredentialsOpenTheTaskListAndAFreshLoginScreenLogsInByItself() throws Exception {
        Intent next = logIn(ADMIN_ID, ADMIN_PASSWORD);
        assertEquals(DailytaskMastersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, AppData.getCurrentInstance().get_UserNo());
        assertEquals("Administrator", AppData.getCurrentInstance().get_DisplayName());
        assertEquals("True", AppData.getCurrentInstance().get_Admin());

        service.stop();
        AppData.getCurrentInstance().clearProperties();
        Intent auto = nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(DailytaskMastersActivity.class.getName(), auto.getComponent().getClassName());
        assertEquals(1, AppData.getCurrentInstance().get_UserNo());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        typeLogin(ADMIN_ID, "wrong");
        AlertDialog dialog = waitForAlert();
        assertEquals("Invalid Credentials", shadowOf(dialog).getTitle().toString());
        assertEquals(0, AppData.getCurrentInstance().get_UserNo());
    }
}
