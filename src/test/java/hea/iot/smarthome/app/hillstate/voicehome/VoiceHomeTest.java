/*
 * Robolectric tests of the voice assistant screen. Each test first sets through VoiceRun.device
 * whether a location is known, then opens the screen and waits until the speech recognizer is
 * listening. Commands go in as recognized speech through VoiceRun.say, or as typed text through
 * VoiceRun.keyboard and VoiceRun.type. The tests poll with await until a device record, the spoken
 * list or the screen text changes. They check what is shown, what was spoken and played, which
 * devices were operated, and which intents the answer links start. The controller is kept in a
 * field so close can shut the screen after every test.
 */
package hea.iot.smarthome.app.hillstate.voicehome;

import static hea.iot.smarthome.app.hillstate.voicehome.VoiceRun.await;
import static hea.iot.smarthome.app.hillstate.voicehome.VoiceRun.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import hae.stt.android.HAE_STTClient;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.HomeData;

/**
 * The voice assistant (Hiot.openNative("voice-home") -> CommonOpener.openVoiceActivity): speech
 * to text through the STT stand-in, answers from the voice-home stand-in, text to speech through
 * the native stand-in and Robolectric's media player.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceHomeTest {

    /**
     * Tests that compare the spoken list to this greeting alone prove that nothing else was said.
     */
    private static final String GREETING = "Hello. How can I help you?";

    /**
     * Set by open() so close() can end the screen after each test; it stays null when a test fails
     * before opening.
     */
    private ActivityController<VoiceHomeActivity> screen;

    @After
    public void close() {
        if (screen != null) VoiceRun.close(screen);
    }

    private VoiceHomeActivity open() throws Exception {
        // Returning only once the recognizer is listening means each test starts after the opening
        // steps have reached the listening state.
        screen = VoiceRun.open(true);
        await(() -> HAE_STTClient.getRecognizer().isRecognizing());
        return screen.get();
    }

    /**
     * The record is looked up again on every call, so await loops see fresh field values.
     */
    private static HomeData.Device device(String cd) {
        HomeData d = StandIns.home().data();
        return d.device(d.household("C001-101-1001"), cd);
    }

    private static String shown(VoiceHomeActivity a) {
        return StandIns.screen(a);
    }

    @Test
    public void openAsksPermissionsGreetsAndListens() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();

        // containsAll lets the same request ask for more permissions than the microphone and fine
        // location.
        List<String> asked = Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)));
        assertEquals(Arrays.asList(GREETING), spoken());
        // Exactly one playback is recorded, for the greeting, and its recorded value must be above
        // zero.
        assertEquals(1, VoiceRun.played.size());
        assertTrue(VoiceRun.played.get(0) > 0);
        EditText edit = a.findViewById(R.id.voice_home_keyboard_edit);
        assertEquals("Listening...", edit.getHint().toString());
        // While the recognizer listens, the text field is disabled and hinted as listening.
        assertFalse(edit.isEnabled());
    }

    @Test
    public void greetingIsSpokenOnceADayAlsoWhenPermissionsWereGrantedBefore() throws Exception {
        VoiceRun.device(true);
        // The permissions are granted up front, so the screen skips the permission request; the
        // greeting must still be spoken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        assertEquals(Arrays.asList(GREETING), spoken());
        assertEquals("", HPreference.getServiceNoticeReadDate(RuntimeEnvironment.getApplication()));

        // Reopening closes the first controller and opens a new screen; the spoken list still
        // holds a single greeting, so no second greeting was spoken that day.
        VoiceRun.close(screen);
        open();
        assertEquals(Arrays.asList(GREETING), spoken());
    }

    @Test
    public void spokenCommandShowsWordsAndAnswerAndControlsTheDevice() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();

        VoiceRun.say("turn on the light");
        // The light's record turning on shows the command went through; the test then checks the
        // quoted words, the device with its ON state, and the last spoken reply.
        await(() -> "on".equals(device("LGT_C001_101_1001_01").power));

        String text = shown(a);
        assertTrue(text, text.contains("\"turn on the light\""));
        assertTrue(text, text.contains("Living room light") && text.contains("ON"));
        assertEquals("Turning on the Living room light.", spoken().get(spoken().size() - 1));
    }

    @Test
    public void emptyRecognitionLeavesTheConversationAsItWas() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();
        String before = shown(a);

        // A recognition with no text; waiting until listening stops and then settling lets any
        // screen update happen before the comparison.
        VoiceRun.say(null);
        await(() -> !HAE_STTClient.getRecognizer().isRecognizing());
        StandIns.settle();
        assertEquals(before, shown(a));
        assertEquals(Arrays.asList(GREETING), spoken());
    }

    @Test
    public void typedCommandGetsTheSameAnswerWithoutSpeechAndEmptyFieldSendsNothing() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();

        // Switching to the keyboard stops recognition.
        VoiceRun.keyboard(a);
        assertFalse(HAE_STTClient.getRecognizer().isRecognizing());
        EditText edit = a.findViewById(R.id.voice_home_keyboard_edit);
        edit.setText("turn on");
        // delete(6, 7) removes the character at index 6, so "turn on" becomes "turn o"; the send
        // icon stays visible while text remains.
        edit.getText().delete(6, 7);
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_home_voice_send_image).getVisibility());

        VoiceRun.type(a, "turn on the boiler");
        await(() -> "on".equals(device("BLR_C001_101_1001_01").power));
        await(() -> spoken().contains("Turning on the Boiler."));
        assertTrue(shown(a).contains("\"turn on the boiler\""));

        // The boiler's operation counter is taken as a baseline: a blank entry of three spaces
        // must send no request, add no quote and show no dialog.
        int operations = device("BLR_C001_101_1001_01").operationsq;
        VoiceRun.type(a, "   ");
        StandIns.settle();
        assertEquals(operations, device("BLR_C001_101_1001_01").operationsq);
        assertTrue(shown(a).contains("\"turn on the boiler\""));
        assertFalse(shown(a), shown(a).contains("dialog"));
    }

    @Test
    public void spokenAnswersCanBeTurnedOffAndOn() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();
        View tts = a.findViewById(R.id.voice_home_tts_enable_image);
        VoiceRun.keyboard(a);

        // With spoken answers off, the typed command is still answered on screen, but the spoken
        // list keeps only the greeting.
        tts.performClick();
        assertFalse(HPreference.getVoiceHomeEnableTts(a));
        VoiceRun.type(a, "turn on the light");
        await(() -> shown(a).contains("\"turn on the light\"") && shown(a).contains("Living room light"));
        StandIns.settle();
        assertEquals(Arrays.asList(GREETING), spoken());

        // Turning them back on stores true, and the next reply is spoken again.
        tts.performClick();
        assertTrue(HPreference.getVoiceHomeEnableTts(a));
        VoiceRun.type(a, "turn off the light");
        await(() -> spoken().contains("Turning off the Living room light."));
    }

    @Test
    public void finishedConversationMovesToTheHistoryPage() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();
        ViewPager2 pager = a.findViewById(R.id.voice_home_view_pager);
        VoiceRun.keyboard(a);
        VoiceRun.type(a, "turn on the light");
        await(() -> shown(a).contains("Living room light"));

        // The keyboard button ends the conversation; once the pager accepts swipes, page 0 is the
        // history, which holds that one command.
        a.findViewById(R.id.voice_home_keyboard_btn).performClick();
        await(() -> pager.isUserInputEnabled());
        pager.setCurrentItem(0, false);
        StandIns.settle();
        RecyclerView history = a.findViewById(R.id.voice_home_history_recycler_view);
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(StandIns.texts(history).contains("\"turn on the light\""));

        // A second tap on the same button moves the pager back to page 1.
        a.findViewById(R.id.voice_home_keyboard_btn).performClick();
        StandIns.settle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void linkAnswersOpenTheAppPageOrTheWeb() throws Exception {
        VoiceRun.device(true);
        VoiceHomeActivity a = open();
        VoiceRun.keyboard(a);
        VoiceRun.type(a, "show the notices");
        await(() -> shown(a).contains("Here are the notices of your complex."));
        // The notice answer's shortcut opens the in-app web view with an address built on
        // Settings.SERVER_CONTEXT.
        a.findViewById(R.id.voice_home_main_recycler_view).findViewById(R.id.item_voice_home_short_cut_layout).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Settings.SERVER_CONTEXT + "/hiot-appv2/app-info/notice/list", page.getStringExtra("webview_url_addr"));

        VoiceRun.keyboard(a);
        VoiceRun.type(a, "show the events");
        await(() -> shown(a).contains("Here are the events of your complex."));
        a.findViewById(R.id.voice_home_main_recycler_view).findViewById(R.id.item_voice_home_short_cut_layout).performClick();
        // The events answer carries a full address, which the web view receives unchanged.
        assertEquals("https://events.example/list", shadowOf(a).getNextStartedActivity().getStringExtra("webview_url_addr"));

        VoiceRun.keyboard(a);
        VoiceRun.type(a, "search hillstate parks");
        await(() -> shown(a).contains("Here is what the web has on hillstate parks."));
        a.findViewById(R.id.voice_home_main_recycler_view).findViewById(R.id.item_voice_home_short_cut_layout).performClick();
        // A search answer leaves the app through ACTION_VIEW, with the query in the address and
        // its spaces encoded as plus signs.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://search.example/?q=hillstate+parks", web.getDataString());
    }

    @Test
    public void requestWaitsForAFreshLocationWhenNoneIsKnown() throws Exception {
        // With no known location, the typed command is held: after settling the light is still
        // off, and only after VoiceRun.fix supplies a location does the request go through, with
        // no error dialog.
        VoiceRun.device(false);
        VoiceHomeActivity a = open();
        VoiceRun.keyboard(a);
        VoiceRun.type(a, "turn on the light");
        StandIns.settle();
        assertEquals("off", device("LGT_C001_101_1001_01").power);
        VoiceRun.fix();
        await(() -> "on".equals(device("LGT_C001_101_1001_01").power));
        assertFalse(shown(a), shown(a).contains("dialog"));
    }
}
