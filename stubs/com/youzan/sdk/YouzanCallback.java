// Stand-in for the Youzan shop SDK (com.youzan.sdk): the app's callback registered with
// e.a(callback) for events raised by Youzan shop pages. The stand-in has no shop page scripts,
// so it raises none.
package com.youzan.sdk;

public interface YouzanCallback {
}
