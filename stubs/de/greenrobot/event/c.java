// Stand-in for an obfuscated name of greenrobot EventBus 2.4 (de.greenrobot.event.EventBus):
// c.a() is EventBus.getDefault(), a(subscriber) is register, d(subscriber) is unregister.
// It hands each call on to the real default bus, so posts made through EventBus reach the
// subscribers registered here.
package de.greenrobot.event;

public class c {

	private static final c INSTANCE = new c();

	/** The default bus. */
	public static c a() {
		return INSTANCE;
	}

	/** Registers the subscriber's onEvent methods. */
	public void a(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	/** Unregisters the subscriber. */
	public void d(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}
}
