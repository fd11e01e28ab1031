/*
 * Robolectric tests for the about screen and the feedback form. The about test reads two text
 * views after setup. The feedback test starts the stub server and drives the form through both
 * validation refusals. It then picks a type, submits, and checks the JSON body the server
 * recorded. The server's feedback list is read by index from its size before the test.
 */
package com.solviren.wwhxyesks;

import static com.solviren.wwhxyesks.ToolsTestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.about.AboutActivity;
import com.solviren.wwhxyesks.about.FeedbackActivity;
import com.stub.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    @Test
    public void aboutShowsTheVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(a, R.id.omdb_rlmgn_ppecduc));
        assertEquals("V1.0.0", text(a, R.id.wibla_twljmy_nfhg));
    }

    @Test
    public void feedbackIsRefusedWithoutTextOrPhoneAndElseStoredByTheServer() throws Exception {
        StubServer.start();
        // Counting first keeps entries stored earlier in the same process from shifting the index
        // read at the end.
        int before = StubServer.feedback().size();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = a.findViewById(R.id.ivyufs_myuky);
        EditText phone = a.findViewById(R.id.pecvj_efsorw);

        phone.setText("13800138000");
        click(a, R.id.glpazh_fpszte_tjsxk);
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast());
        content.setText("连不上网");
        // The counter shows the typed length over a cap of 200: four characters give "4/200".
        assertEquals("4/200", text(a, R.id.hakajk_nbvsyiu));
        phone.setText("1380013");
        click(a, R.id.glpazh_fpszte_tjsxk);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, so the recorded list is the same size as before.
        assertEquals(before, StubServer.feedback().size());

        phone.setText("13800138000");
        // Clicking this option before submitting is what puts feedbackType 3 into the body checked
        // below.
        click(a, R.id.yjlad_rhpcw_istyiug);
        click(a, R.id.glpazh_fpszte_tjsxk);
        // Sending happens off the main thread, so waitFor keeps idling the main looper until the
        // screen finishes after the server's answer.
        waitFor(a::isFinishing);
        String sent = StubServer.feedback().get(before);
        assertTrue(sent, sent.contains("\"content\":\"连不上网\"") && sent.contains("\"contactInformation\":\"13800138000\"")
                && sent.contains("\"feedbackType\":3"));
    }
}
