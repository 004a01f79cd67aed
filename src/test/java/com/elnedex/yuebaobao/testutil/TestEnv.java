/*
 * Sets up each test's environment as a JUnit rule: before() starts a StubServer and publishes its
 * base URL and the user id as system properties for the app to read. stop() releases the chat
 * room, resets StubIMServer, stops the server and clears both properties, and after() calls it.
 * Tests can instead call start() and must then call stop() themselves. waitFor runs Robolectric's
 * main looper between checks, so async results posted to the main thread get delivered.
 */
package com.elnedex.yuebaobao.testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.netease.nimlib.sdk.StubIMServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Test set-up, as a rule of the test class or started by hand: the stub server (the backend stand-in)
 * on a free port, the app's base URL pointed at it, the signed-in user "10001" and an empty IM. After
 * the test, stop() also leaves the room.
 */
public class TestEnv extends ExternalResource {
    /**
     * Set by before(), so stop() needs before() to have run first.
     */
    public StubServer server;

    /** The IM was emptied by the last stop(): what the app observes from its start stays observed. */
    public static TestEnv start() {
        TestEnv env = new TestEnv();
        env.before();
        return env;
    }

    @Override
    protected void before() {
        // Port 0 lets the OS pick a free port, so baseUrl() must be read from the started server
        // rather than assumed.
        server = StubServer.start(0);
        System.setProperty("ybb.baseUrl", server.baseUrl());
        System.setProperty("ybb.userId", "10001");
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        ChatRoomManager.getInstance().releaseRoom();
        StubIMServer.get().reset();
        server.stop();
        System.clearProperty("ybb.baseUrl");
        System.clearProperty("ybb.userId");
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 5000);
    }

    /** Runs the main looper, with short sleeps, until the condition holds; fails the test after ms */
    public static void waitFor(BooleanSupplier condition, long ms) {
        // The deadline is fixed once, so the loop runs about ms plus one last poll of up to 20 ms.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // The looper is idled before each check, so work the caller just queued always runs at
            // least once; a condition of true therefore just flushes the looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is polled before the deadline check, so a condition that becomes true
            // at the deadline still passes; fail throws and ends the loop.
            if (System.currentTimeMillis() > end) fail("condition not met within " + ms + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
