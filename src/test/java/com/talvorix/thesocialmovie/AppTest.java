package com.talvorix.thesocialmovie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs on a loopback port and, before each test, the
 * server setting points the app's fixed addresses at it.
 */
public abstract class AppTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
	}

	/** Each sandbox has its own server: the app of this test talks to this one. */
	@Before
	public void pointAtThisServer() {
		System.setProperty("thesocialmovie.server", server.url());
	}

	/**
	 * Robolectric gives each test a new application; the app's singletons would keep the last
	 * test's context and data, so they start empty again.
	 */
	@Before
	public void resetSingletons() throws Exception {
		String[][] fields = {
				{"com.talvorix.thesocialmovie.utils.SharedPreferencesUtil", "mInstance"},
				{"com.talvorix.thesocialmovie.utils.UserStateUtil", "mInstance"},
				{"com.talvorix.thesocialmovie.utils.db.DBUtil", "db"},
				{"com.talvorix.thesocialmovie.utils.db.DBUtil", "dBUtil"},
				{"com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil", "instance"},
				{"com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil", "instance"}};
		for (String[] f : fields) {
			Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		Field caches = Class.forName("com.talvorix.thesocialmovie.utils.ACache").getDeclaredField("instances");
		caches.setAccessible(true);
		((java.util.Map<?, ?>) caches.get(null)).clear();
	}

	/**
	 * The chat stand-in is one object per test JVM: the listeners of this test's application and
	 * screens stop listening, so the next test hears only its own.
	 */
	@After
	public void stopChatListeners() throws Exception {
		Object chat = com.easemob.chat.EMChatManager.getInstance();
		for (String name : new String[] {"eventListeners", "connectionListeners", "roomListeners"}) {
			Field field = chat.getClass().getDeclaredField(name);
			field.setAccessible(true);
			Object listeners = field.get(chat);
			if (listeners instanceof java.util.Map) {
				((java.util.Map<?, ?>) listeners).clear();
			} else {
				((java.util.Collection<?>) listeners).clear();
			}
		}
	}

	/**
	 * Replies still on their way belong to this test: they are handled before the next test
	 * starts, while this test's screens still live (at most 10 s).
	 */
	@After
	public void finishRequests() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) SingletonHttpClient
				.getInstance(RuntimeEnvironment.getApplication()).getThreadPool();
		long end = System.currentTimeMillis() + 10000;
		while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper (where async-http posts its replies) until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
