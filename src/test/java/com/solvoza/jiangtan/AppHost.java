package com.solvoza.jiangtan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lannorix.contentserver.ContentServer;
import com.solvoza.jiangtan.business.player.NewPlayerService;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * What the Android system and the network give the app under Robolectric: the content server stand-in on
 * 127.0.0.1 (ApiConfigImpl's setting points the app at it), and the player service that activities bind,
 * created and handed over as the system would.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the content server stand-in before the application is created, so that the app's own start-up
     * requests reach it too (the stand-in's package is shared by every sandbox: see surefire's argLine).
     */
    public static final class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ContentServer.startForApp();
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    public static NewPlayerService start() {
        ContentServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        NewPlayerService service = Robolectric.buildService(NewPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewPlayerService.class),
                service.onBind(new Intent(app, NewPlayerService.class)));
        return service;
    }

    /** Lets the main looper and the app's requests to the stand-in run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
