/*
 * Drives GeTuiIntentService.onReceiveMessageData with JSON push payloads and checks which activity
 * intent it starts. push wraps a JSON string as the message payload bytes. Each test passes either
 * the application or a wrapper around it as the context, then reads the next started intent from
 * the application's shadow, where the wrapper's starts also land. The cases cover the app open
 * mode with its uri, the url fallback when the uri fails or is empty, a missing url, and the ks
 * open mode with its extras.
 */
package com.my.getuilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An "app" push opens its uri; when no app takes the uri, its url; with a field missing, nothing. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService runs the service through its creation lifecycle, so messages reach a created
     * service.
     */
    private final GeTuiIntentService service = Robolectric.setupService(GeTuiIntentService.class);

    private static GTTransmitMessage push(String json) {
        return new GTTransmitMessage("task", "msg", json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void appPayloadOpensTheUri() {
        service.onReceiveMessageData(app, push("{\"openMode\":\"app\",\"uri\":\"demo://open page\",\"url\":\"https://example.com/p\"}"));
        // getNextStartedActivity takes the oldest recorded intent and returns null when none was
        // started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("demo://openpage"), started.getData());
        // Masking checks that the new-task flag is set without requiring the other flag bits to be
        // zero; the start comes from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void uriNoAppTakesFallsBackToTheUrl() {
        // A context where no app is there for the "demo" scheme.
        ContextWrapper noDemoApp = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                // Throwing for the demo scheme acts as a device with no handler for it, while
                // every other intent goes on to the application, whose shadow records it.
                if ("demo".equals(intent.getScheme())) throw new ActivityNotFoundException();
                super.startActivity(intent);
            }
        };
        // The url is sent with spaces around it and must be opened trimmed.
        service.onReceiveMessageData(noDemoApp, push("{\"openMode\":\"app\",\"uri\":\"demo://x\",\"url\":\" https://example.com/p \"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/p"), started.getData());
    }

    @Test
    public void emptyUriOpensTheUrl() {
        service.onReceiveMessageData(app, push("{\"openMode\":\"app\",\"uri\":\"\",\"url\":\"https://example.com/p\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/p"), started.getData());
    }

    @Test
    public void ksPayloadStartsItsActivityInANewTask() {
        // The pid " 12 3" must become the long 123 and the str "a b\n" must become "ab", so
        // whitespace is removed from both before use.
        service.onReceiveMessageData(app, push("{\"openMode\":\"ks\",\"pid\":\" 12 3\",\"str\":\"a b\\n\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.kwad.content.ACTION_PUSH", started.getAction());
        assertEquals(123L, started.getLongExtra("posId", 0));
        assertEquals("ab", started.getStringExtra("pushStr"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void payloadWithoutUrlOpensNothing() {
        // With the url field missing, nothing is started, and the uri is not opened either.
        service.onReceiveMessageData(app, push("{\"openMode\":\"app\",\"uri\":\"demo://x\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
