/*
 * Drives FeedbackActivity under Robolectric against a StandInServer that is started before each
 * test and stopped after it. The tests check what one click on the submit button does with the
 * three text inputs. A filled form must finish the activity, toast the submitted message and leave
 * exactly one submission at the form-response path, with each input under its own entry key. A
 * form with a blank-looking field must instead set an error on every input, toast the fill-field
 * message and send nothing. The reply arrives through the main looper, so the sending test polls
 * it rather than idling once.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalratec.mix.photo.collage.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J3: the feedback form, sent to the stand-in form endpoint. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Created fresh for each test and stopped in tearDown, so getSubmissions only ever holds what
     * the current test sent.
     */
    private StandInServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startDefault();
        // setup() runs the activity through create, start, resume and visible, so the inputs and
        // the submit button exist before the test writes to them.
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filledFormReachesTheFormEndpointUnderItsEntries() throws Exception {
        activity.feedbackInput.setText("More frames please");
        activity.nameInput.setText("Ann");
        activity.emailInput.setText("ann@mail.example");
        activity.findViewById(R.id.submit_button).performClick();
        // The reply comes back through the main looper.
        long deadline = System.currentTimeMillis() + 10000;
        // Idles the main looper every 20 ms until the activity finishes or 10000 ms pass. On a
        // timeout the loop falls through and the isFinishing assertion fails, so the test does not
        // hang.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.feedback_submitted), ShadowToast.getTextOfLatestToast());
        List<StandInServer.Submission> sent = server.getSubmissions();
        // Exactly one submission is expected, so a repeated send on a single click fails here.
        assertEquals(1, sent.size());
        assertEquals("/forms/d/e/YOUR_FORM_ID/formResponse", sent.get(0).path);
        Map<String, String> fields = sent.get(0).fields;
        // Each input is checked under a different entry key, so swapped fields fail even though
        // the count and path match.
        assertEquals("Ann", fields.get("entry.302435211"));
        assertEquals("ann@mail.example", fields.get("entry.550505199"));
        assertEquals("More frames please", fields.get("entry.264646940"));
    }

    @Test
    public void blankFieldGivesErrorsAndSendsNothing() {
        activity.feedbackInput.setText("More frames please");
        // Only the name is spaces-only, yet the assertions below expect an error on all three
        // inputs, so validation trims whitespace and marks every input once any one fails.
        activity.nameInput.setText("  ");
        activity.emailInput.setText("ann@mail.example");
        activity.findViewById(R.id.submit_button).performClick();
        // One idle is enough here because nothing is sent and there is no reply to wait for.
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.feedback_input_hint), activity.feedbackInput.getError().toString());
        assertEquals(activity.getString(R.string.valid_name), activity.nameInput.getError().toString());
        assertEquals(activity.getString(R.string.valid_email), activity.emailInput.getError().toString());
        assertEquals(activity.getString(R.string.fill_field), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.getSubmissions().isEmpty());
    }
}
