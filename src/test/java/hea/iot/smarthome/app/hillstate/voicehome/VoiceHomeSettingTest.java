/*
 * Robolectric tests of the voice-device list screen and one speaker's detail screen, opened as the
 * app opens them. A bare host activity calls CommonOpener, and the intent it records is built into
 * the real activity through its full lifecycle. After each tap or seek-bar release,
 * StandIns.settle runs the pending request. The test then checks the device record in the seeded
 * household and the text the screen reloads from it. Each test must call VoiceRun.signIn before
 * opening anything.
 */
package hea.iot.smarthome.app.hillstate.voicehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.abdularis.civ.AvatarImageView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.HomeData;

/**
 * The voice device settings (Hiot.openNative("voice-home-settings") ->
 * CommonOpener.openVoiceHomeSettingActivity): the speaker list and one speaker's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceHomeSettingTest {

    /**
     * The household id and device code are keys into the seeded data; speaker() looks the device
     * up on every call, so assertions read its current fields.
     */
    private static HomeData.Household home() {
        return StandIns.home().data().household("C001-101-1001");
    }

    private static HomeData.Device speaker() {
        return StandIns.home().data().device(home(), "AIS_C001_101_1001_01");
    }

    /**
     * The activity class comes from the intent's component; an unknown class name fails the test
     * as an AssertionError.
     */
    private static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start and resume, and settle lets its first
        // load finish before any assertion.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIns.settle();
        return activity;
    }

    private static Activity openList() {
        // A plain Activity serves only as the launcher; getNextStartedActivity returns the intent
        // the opener started from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonOpener.openVoiceHomeSettingActivity(host);
        return start(shadowOf(host).getNextStartedActivity());
    }

    private static Activity openDetail() {
        Activity list = openList();
        // findViewById returns the first match, so the detail opened is for the first speaker in
        // the list.
        list.findViewById(R.id.voice_home_list_item).performClick();
        return start(shadowOf(list).getNextStartedActivity());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        StandIns.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyListRefreshesTheSpeakersAndShowsThem() throws Exception {
        VoiceRun.signIn();
        // Every device of type voicehome is removed before opening, so the first load is empty:
        // the empty layout shows and the adapter holds 0 items.
        home().devices.removeIf(d -> "voicehome".equals(d.typecd));
        Activity list = openList();
        RecyclerView rows = list.findViewById(R.id.voice_home_setting_list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.voice_home_setting_empty_layout).getVisibility());
        assertEquals(0, rows.getAdapter().getItemCount());

        // The refresh then yields one speaker row with its name, room and off state, and the
        // refresh icon is hidden afterwards.
        click(list, R.id.voice_home_setting_refresh_image);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(StandIns.texts(rows).containsAll(Arrays.asList("AI Speaker", "Living room", "OFF")));
        assertEquals(View.GONE, list.findViewById(R.id.voice_home_setting_refresh_image).getVisibility());
    }

    @Test
    public void detailSendsEachSettingAndShowsTheReloadedState() throws Exception {
        VoiceRun.signIn();
        // Power is set on before opening, so the detail controls start enabled; the last test
        // leaves the default and sees them locked.
        speaker().power = "on";
        Activity d = openDetail();
        assertEquals("AI Speaker", text(d, R.id.voice_home_detail_space_name_text));
        assertEquals("5", text(d, R.id.volume_text_view));

        // Each press sends one step: 5 becomes 6 in the record and on the label, and the next
        // press brings the label back to 5.
        click(d, R.id.btn_volume_up);
        assertEquals("6", speaker().volume);
        assertEquals("6", text(d, R.id.volume_text_view));
        click(d, R.id.btn_volume_down);
        assertEquals("5", text(d, R.id.volume_text_view));

        SeekBar sensitivity = d.findViewById(R.id.sensitive_seek_bar);
        // setProgress alone sends nothing; the screen sends on release, so the test calls
        // onStopTrackingTouch on the listener it registered.
        sensitivity.setProgress(8);
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        StandIns.settle();
        assertEquals("8", speaker().sensitivity);
        assertEquals("8", text(d, R.id.sensitive_text_view));

        click(d, R.id.btn_ok_sally);
        assertEquals("sally", speaker().wakeuptrigger);
        assertTrue(d.findViewById(R.id.btn_ok_sally).isSelected());
        assertFalse(d.findViewById(R.id.btn_hi_aladdin).isSelected());

        // The user drags the LED bar to its end: the last colour of the cradle's palette (green).
        View led = d.findViewById(R.id.tick_seek_bar);
        // Down and up at x equal to the bar's width land on its last tick; y of 1 only keeps the
        // touch inside the view.
        long t = SystemClock.uptimeMillis();
        led.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, led.getWidth(), 1, 0));
        led.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, led.getWidth(), 1, 0));
        StandIns.settle();
        // The record stores the colour as six hex digits, and the swatch shows the same value with
        // full alpha.
        assertEquals("43a047", speaker().led);
        assertEquals(0xFF43A047, ((AvatarImageView) d.findViewById(R.id.voice_home_led_color)).getAvatarBackgroundColor());

        // Muting is stored as "on", selects the button, and disables the volume buttons.
        click(d, R.id.voice_home_speaker_on_off_btn);
        assertEquals("on", speaker().mute);
        assertTrue(d.findViewById(R.id.voice_home_speaker_on_off_btn).isSelected());
        assertFalse(d.findViewById(R.id.btn_volume_up).isEnabled());
    }

    @Test
    public void speakerThatIsOffShowsTheErrorAndLocksItsSettings() throws Exception {
        VoiceRun.signIn();
        Activity d = openDetail();
        // The whole screen text is the failure message, so a missing error line shows what was
        // there instead.
        assertTrue(StandIns.screen(d), StandIns.screen(d).contains("The settings could not be saved."));
        assertFalse(d.findViewById(R.id.btn_ok_sally).isEnabled());
        assertFalse(d.findViewById(R.id.btn_volume_up).isEnabled());
        assertEquals("OFF", text(d, R.id.voice_home_detail_onoff_state_text));
    }
}
