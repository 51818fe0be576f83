/*
 * Three Robolectric checks outside the main screen. The messaging service posts a notification
 * titled from the intent's title extra only while the stored topMatch preference allows it. A
 * RobotoTextView inflated from a layout carries the font file its layout names, and
 * SnackbarCallbackWrapper forwards shown and dismissed events to its callback or ignores them when
 * it has none.
 */
package com.live.onsat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;

import com.github.evrivel.snackbarbuilder.callback.SnackbarCallbackWrapper;
import com.live.onsat.push.MyFirebaseMessagingService;
import com.live.onsat.ui.font.RobotoTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushFontSnackbarTest {

    @Test
    public void aPushMessageIsShownOnlyWhileTopMatchIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MyFirebaseMessagingService.class)
                .putExtra("title", "Top match").putExtra("body", "Brazil v France");
        // Creates the service and delivers the intent with start id 1; with no stored preference
        // the message posts one notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Top match", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());

        // Stores topMatch false in the prefrence file with commit, so the value is written before
        // the second start reads it.
        context.getSharedPreferences("prefrence", Context.MODE_PRIVATE).edit().putBoolean("topMatch", false).commit();
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 2);
        // The count stays at one, so the second message posts nothing.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aRobotoTextViewCarriesTheFontItsLayoutNames() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.first_onboarding_layout, null);
        RobotoTextView text = (RobotoTextView) page.findViewById(R.id.text);
        // The shadow records the family name the typeface was created from, which here is the
        // asset path.
        ShadowLegacyTypeface typeface = Shadow.extract(text.getTypeface());
        assertEquals("font/Roboto-Regular.ttf", typeface.getFontDescription().getFamilyName());
    }

    @Test
    public void theWrapperHandsSnackbarEventsOnAndDropsThemWithoutACallback() {
        final List<String> events = new ArrayList<>();
        SnackbarCallbackWrapper wrapper = new SnackbarCallbackWrapper(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                events.add("shown");
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                events.add("dismissed " + event);
            }
        });
        wrapper.onShown(null);
        // DISMISS_EVENT_ACTION equals 1, which is why the recorded entry reads "dismissed 1".
        wrapper.onDismissed(null, Snackbar.Callback.DISMISS_EVENT_ACTION);
        assertEquals("[shown, dismissed 1]", events.toString());

        // A wrapper built with null must take both events without throwing; the test passes simply
        // by getting past these calls.
        new SnackbarCallbackWrapper(null).onShown(null);
        new SnackbarCallbackWrapper(null).onDismissed(null, Snackbar.Callback.DISMISS_EVENT_SWIPE);
    }
}
