package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ezee.abhinav.StartApp;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void freshInstallIsRoutedToRegisterOrLogin() throws Exception {
        ExamServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity reached = StartApp.launch(launcher);
        assertEquals(CheckRegORLogin.class, reached.getClass());
    }
}
