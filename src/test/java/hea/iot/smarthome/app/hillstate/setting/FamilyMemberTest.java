/*
 * Robolectric tests of the family-member manager screen, opened through the same CommonOpener call
 * the app uses, after a seeded sign-in. Each test reads the RecyclerView rows as "name status"
 * strings after forcing a layout. It taps a button inside the row matched by that text and answers
 * the dialogs through Run. It then checks the member's authorization flag on the server and the
 * on-screen summary of total and pending counts. Reloads come from posting UpdateMemberEvent on
 * the bus, and StandIns.settle lets the queued work finish before the next read.
 */
package hea.iot.smarthome.app.hillstate.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.StandIns;
import hea.iot.smarthome.app.hillstate.auth.Run;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Family members (openNative "family" -> CommonOpener.openFamilyMemberManagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest extends SettingRun {

    /**
     * Set only by signedInAndOpened; rows, tap and summary all read from it, so each test must
     * call that first.
     */
    private FamilyMemberManagerActivity screen;

    /** Each row as "name status", laid out as the screen shows them. */
    private List<String> rows() {
        // Under Robolectric a RecyclerView binds no children until it is measured and laid out.
        RecyclerView list = screen.findViewById(R.id.family_member_manager_rv_list);
        // An exact 1080 by 4000 size gives enough height for every member these tests seed, so
        // getChildCount equals the member count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        // Children come in on-screen order, so index i here is the same index that tap uses for
        // getChildAt.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // One space separates name and status, and tap matches on "name " with that space.
            out.add(text(row, R.id.family_member_manager_user_name) + " " + text(row, R.id.family_member_manager_auth_title));
        }
        return out;
    }

    /**
     * The cast assumes the id names a TextView inside the given view; an id missing from that
     * subtree makes findViewById return null and the call throw.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a view in the row of the member with this name. */
    private void tap(String name, int id) {
        RecyclerView list = screen.findViewById(R.id.family_member_manager_rv_list);
        int i = 0;
        // rows() lays the list out again and keeps child order, so the counter i is the child
        // whose text matched; for rows ["A x", "B y"] and name "B", the loop clicks child 1.
        for (String row : rows()) {
            // The trailing space keeps a name from matching a longer name that merely starts with
            // it.
            if (row.startsWith(name + " ")) {
                Run.click(list.getChildAt(i).findViewById(id));
                return;
            }
            i++;
        }
        // rows() is read again for the message, so a failure lists what the screen actually shows.
        throw new AssertionError("no row for " + name + " in " + rows());
    }

    private String summary() {
        // The counter sits outside the list, so it is looked up from the window's decor view.
        return text(screen.getWindow().getDecorView(), R.id.family_member_manager_the_number_of_people);
    }

    /**
     * Builds the expected summary from the same two format strings, each filled with a count as
     * text; summary(2, 1) puts "2" in the first and "1" in the second, joined by a space.
     */
    private String summary(int total, int pending) {
        return screen.getString(R.string.HD_7001_05, String.valueOf(total)) + " " + screen.getString(R.string.HD_7001_06, String.valueOf(pending));
    }

    /**
     * Status labels are resolved through the activity, so expected rows use the same text the
     * adapter shows.
     */
    private String status(int id) {
        return screen.getString(id);
    }

    private void signedInAndOpened() {
        signedIn("hillstate01");
        screen = open(CommonOpener::openFamilyMemberManagerActivity, FamilyMemberManagerActivity.class);
    }

    /** The householder sees the list with its counts, approves the pending member, and the list reloads on UpdateMemberEvent. */
    @Test
    public void familyMembers() {
        // The seed holds one approved member and one pending member (family01), which gives a
        // total of 2 with 1 pending.
        signedInAndOpened();
        assertEquals(List.of("Kim Minjun " + status(R.string.HD_0406_18), "Kim Seoyeon " + status(R.string.HD_7201_03)), rows());
        assertEquals(summary(2, 1), summary());

        // The approve button sits in row 1, the pending member's row; after the completion dialog
        // is dismissed the server flag is checked.
        tap("Kim Seoyeon", R.id.family_member_manager_request_agree_btn);
        Run.expectDialog(screen.getString(R.string.request_agree_popup_complete));
        Run.ok();
        assertEquals("Y", server.data().user("family01").authorizationyn);
        // The row stays in place with the approved label, and the pending count drops to 0 while
        // the total stays 2.
        assertEquals("Kim Seoyeon " + status(R.string.HD_7201_02), rows().get(1));
        assertEquals(summary(2, 0), summary());

        // The third member is written straight to the server with flag "A"; the screen cannot show
        // it until the reload below.
        server.data().addUser("family02", "Family2!", "Kim Jiwoo", "01098765432", "20010203", "M", "FM", "C001-101-1001").authorizationyn = "A";
        // The open screen reloads on this event; settle lets that request finish before the rows
        // are read.
        BusProvider.getInstance().post(new BusProvider.UpdateMemberEvent(true));
        StandIns.settle();
        // The new member appears as row 2, after the two seeded rows, with the pending label, so
        // the counts go to 3 and 1.
        assertEquals("Kim Jiwoo " + status(R.string.HD_7201_03), rows().get(2));
        assertEquals(summary(3, 1), summary());
    }

    /** Rejecting a pending member and deleting an approved one each remove the row; only the pending one lowers the pending count. */
    @Test
    public void rejectAndDelete() {
        // No flag is set here, and summary(3, 1) shows that this member counts as approved;
        // family01 is still the only pending one.
        server.data().addUser("family02", "Family2!", "Kim Jiwoo", "01098765432", "20010203", "M", "FM", "C001-101-1001");
        signedInAndOpened();
        assertEquals(summary(3, 1), summary());

        // A reject asks for confirmation and then reports completion, so it takes two dialogs and
        // two OKs.
        tap("Kim Seoyeon", R.id.family_member_manager_request_reject_btn);
        Run.expectDialog(screen.getString(R.string.request_reject_popup_desc));
        Run.ok();
        Run.expectDialog(screen.getString(R.string.request_reject_popup_complete));
        Run.ok();
        // A rejection stores "R", removes the row, and takes the pending count to 0 and the total
        // to 2.
        assertEquals("R", server.data().user("family01").authorizationyn);
        assertEquals(summary(2, 0), summary());

        // bottom_wrapper is the row's delete target; the confirmation dialog is formatted with the
        // member's name.
        tap("Kim Jiwoo", R.id.bottom_wrapper);
        Run.expectDialog(screen.getString(R.string.HD_7201_05, "Kim Jiwoo"));
        Run.ok();
        // The completion dialog is checked but not dismissed, and the list has already reloaded
        // behind it.
        Run.expectDialog(screen.getString(R.string.HD_7201_08));
        assertEquals(List.of("Kim Minjun " + status(R.string.HD_0406_18)), rows());
        assertEquals(summary(1, 0), summary());
        // Deleting an approved member stores the same "R" flag as a rejection.
        assertEquals("R", server.data().user("family02").authorizationyn);
    }

    /** A reload while the delete dialog is open (another row gone meanwhile) still deletes the member asked about. */
    @Test
    public void aReloadBeforeTheDeleteIsConfirmedStillDeletesThatMember() {
        // Two approved members and one pending; the delete dialog opens for family02 before
        // anything else changes.
        server.data().addUser("family02", "Family2!", "Kim Jiwoo", "01098765432", "20010203", "M", "FM", "C001-101-1001");
        signedInAndOpened();
        tap("Kim Jiwoo", R.id.bottom_wrapper);
        Run.expectDialog(screen.getString(R.string.HD_7201_05, "Kim Jiwoo"));

        // While the dialog is open, family01 is rejected on the server and a reload is posted, so
        // the rows shift under the dialog.
        server.data().user("family01").authorizationyn = "R";
        BusProvider.getInstance().post(new BusProvider.UpdateMemberEvent(false));
        StandIns.settle();
        // Confirming must still act on family02, not on whatever row now sits where it was.
        Run.ok();
        Run.expectDialog(screen.getString(R.string.HD_7201_08));
        assertEquals("R", server.data().user("family02").authorizationyn);
        assertEquals(List.of("Kim Minjun " + status(R.string.HD_0406_18)), rows());
        // Only the seeded approved member remains, with nothing pending.
        assertEquals(summary(1, 0), summary());
    }

    /** An approval answered after the screen was left is kept on the server and opens nothing. */
    @Test
    public void approvalAnsweredAfterTheScreenWasLeftOpensNothing() {
        signedInAndOpened();
        // Called only for its layout side effect, so row children exist before getChildAt.
        rows();
        // Advances the main looper by one second so delayed work queued while opening has run
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = screen.findViewById(R.id.family_member_manager_rv_list);
        // performClick is used rather than Run.click, so the request is sent but its reply is not
        // yet handled.
        list.getChildAt(1).findViewById(R.id.family_member_manager_request_agree_btn).performClick();
        // commitNow removes the fragment at once, so the reply arrives after the view that sent
        // the request is gone.
        screen.getSupportFragmentManager().beginTransaction().remove(screen.getCurrentFragment()).commitNow();
        // Settling delivers the reply: the approval is stored on the server, and Run.dialog
        // returns null because no dialog was shown.
        StandIns.settle();
        assertEquals("Y", server.data().user("family01").authorizationyn);
        assertNull(Run.dialog());
    }
}
