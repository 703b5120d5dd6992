/*
 * Opens FamilyMemberJoinAuthActivity for a member id after a sign-in and checks the join code
 * screen against the server's data. The fragment fetches the code for that member, shows it with a
 * time-left label and counts down on the main looper, so advancing the looper by three minutes
 * reaches the expired state. An unknown member gets the server's error dialog instead.
 */
package hea.iot.smarthome.app.hillstate.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The join code. FamilyMemberJoinAuthActivity places FamilyMemberJoinAuthFragment for the
 * member id that its intent carries.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinCodeTest extends SettingRun {

    private FamilyMemberJoinAuthActivity placed(String memberId) {
        signedIn("hillstate01");
        // The member id travels in the family_member_join_auth_user_id extra, and settle lets the
        // fetch and the fragment placement finish before the screen is read.
        FamilyMemberJoinAuthActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), FamilyMemberJoinAuthActivity.class)
                .putExtra("family_member_join_auth_user_id", memberId));
        StandIns.settle();
        return screen;
    }

    private static String text(FamilyMemberJoinAuthActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The code from getauthenticationno counts down from three minutes; at zero the expired state shows. */
    @Test
    public void joinCode() {
        FamilyMemberJoinAuthActivity screen = placed("family01");
        assertEquals(server.data().authCodes.get("family01").code, text(screen, R.id.family_member_join_auth_number_text));
        String limit = text(screen, R.id.family_member_join_auth_limit_time_text);
        // Right after opening, the label reads HD_7202_05 and a time from 02:00 to 03:59, for
        // example 02:59 once a second has passed.
        assertTrue(limit, limit.matches(screen.getString(R.string.HD_7202_05) + " 0[23]:[0-5][0-9]"));

        // Idling three minutes runs every countdown tick, so the label stops at 00:00, the confirm
        // text turns to MSG_052 and the list button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(screen.getString(R.string.HD_7202_05) + " 00:00", text(screen, R.id.family_member_join_auth_limit_time_text));
        assertEquals(screen.getString(R.string.MSG_052), text(screen, R.id.family_member_join_auth_confirm_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.family_member_join_auth_list_page_go_btn).getVisibility());
    }

    /** A member the server does not know: its error shows, and confirming it leaves the screen. */
    @Test
    public void unknownMember() {
        FamilyMemberJoinAuthActivity screen = placed("nobody01");
        // The dialog carries the server's message, and OK on it closes the screen.
        Run.expectDialog("No such family member in your household.");
        Run.ok();
        assertTrue(screen.isFinishing());
    }
}
