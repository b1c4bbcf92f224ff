/*
 * Robolectric tests run MainActivity through launch, recreation, back presses and destruction, and
 * check what its WebView and Custom Tabs connection do. launch() builds the activity from the
 * package's launcher intent and keeps the controller and WebView in fields, so a second launch in
 * the same test replaces both. browser(session) registers a fake browser package "b" whose Custom
 * Tabs service grants or refuses a session. That choice decides whether the activity starts a
 * Trusted Web Activity or shows the page itself. request() fakes the WebResourceRequest that the
 * WebView clients are given.
 */
package ralnevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.support.customtabs.*;
import android.webkit.*;
import androidx.browser.customtabs.TrustedWebUtils;
import java.lang.reflect.Proxy;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith (RobolectricTestRunner.class)
public class MainActivityTest
{
	// Links that begin with this address count as the app's own and stay in the WebView.
	static final String START = "https://localhost/";
	Application app = RuntimeEnvironment.getApplication ();
	Intent launcher = app.getPackageManager ().getLaunchIntentForPackage ("ralnevio.app");
	ActivityController<MainActivity> c;
	WebView web;

	MainActivity launch ()
	{
		c = Robolectric.buildActivity (MainActivity.class, launcher).setup ();
		// Idling the main looper runs work posted during setup, such as the service binding
		// callback, before any assertion.
		shadowOf (Looper.getMainLooper ()).idle ();
		web = c.get ().webView;
		return c.get ();
	}

	// A browser "b" with the Custom Tabs service, which gives a session if asked and session is true.
	void browser (boolean session)
	{
		ResolveInfo r = new ResolveInfo ();
		r.activityInfo = new ActivityInfo ();
		r.activityInfo.packageName = "b";
		r.serviceInfo = new ServiceInfo ();
		// Resolving an http ACTION_VIEW intent makes "b" a browser, and the next line gives it the
		// Custom Tabs service.
		shadowOf (app.getPackageManager ()).addResolveInfoForIntent (new Intent (Intent.ACTION_VIEW, Uri.parse ("http://")), r);
		shadowOf (app.getPackageManager ()).addResolveInfoForIntent (new Intent ("android.support.customtabs.action.CustomTabsService").setPackage ("b"), r);
		Binder b = new Binder ();
		// Default answers every other call. Only newSession is overridden, so the session flag
		// alone decides whether a session exists.
		b.attachInterface (new ICustomTabsService.Default () {
			public boolean newSession (ICustomTabsCallback cb) { return session; }
		}, ICustomTabsService.DESCRIPTOR);
		shadowOf (app).setComponentNameAndServiceForBindService (new ComponentName ("b", "S"), b);
	}

	static WebResourceRequest request (String url)
	{
		// Every method on the proxy returns the parsed Uri, so only getUrl can be called. A method
		// with another return type, such as isForMainFrame, would throw ClassCastException.
		return (WebResourceRequest) Proxy.newProxyInstance (WebResourceRequest.class.getClassLoader (), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse (url));
	}

	@Test
	public void showsStartAddress ()
	{
		assertEquals (MainActivity.class.getName (), launcher.getComponent ().getClassName ());
		launch ();
		assertEquals (START, shadowOf (web).getLastLoadedUrl ());
		assertTrue (web.getSettings ().getJavaScriptEnabled ());
	}

	@Test
	public void recreatedGetsSavedState ()
	{
		launch ();
		// The pushed entry becomes the WebView's current page, so after recreation the saved state
		// reloads START + "a" rather than START.
		shadowOf (web).pushEntryToHistory (START + "a");
		c.recreate ();
		assertEquals (START + "a", shadowOf (c.get ().webView).getLastLoadedUrl ());
	}

	@Test
	public void backGoesBackElseFinishes ()
	{
		MainActivity a = launch ();
		shadowOf (web).setCanGoBack (true);
		a.onBackPressed ();
		assertEquals (1, shadowOf (web).getGoBackInvocations ());
		assertFalse (a.isFinishing ());
		shadowOf (web).setCanGoBack (false);
		a.onBackPressed ();
		assertTrue (a.isFinishing ());
	}

	@Test
	public void destroyUnbindsOnlyABoundConnection ()
	{
		browser (true);
		ServiceConnection bound = launch ().connection;
		c.destroy ();
		assertTrue (shadowOf (web).wasDestroyCalled ());
		// The connection bound by the first activity must be among those unbound on destroy.
		assertTrue (shadowOf (app).getUnboundServiceConnections ().contains (bound));
		// Binding now fails, so the second activity shows the page itself. Its direct onDestroy
		// must unbind nothing, and the count stays at 1.
		shadowOf (app).declareActionUnbindable ("android.support.customtabs.action.CustomTabsService");
		launch ().onDestroy ();
		assertEquals (START, shadowOf (web).getLastLoadedUrl ());
		assertEquals (1, shadowOf (app).getUnboundServiceConnections ().size ());
	}

	@Test
	public void ownLinkStaysOtherOpensOutside ()
	{
		MainActivity a = launch ();
		WebViewClient client = shadowOf (web).getWebViewClient ();
		// false leaves the app's own link in the WebView, while true means another host's link was
		// handed to an ACTION_VIEW activity.
		assertFalse (client.shouldOverrideUrlLoading (web, request (START + "x")));
		assertTrue (client.shouldOverrideUrlLoading (web, request ("https://example.org/")));
		Intent i = shadowOf (a).getNextStartedActivity ();
		assertEquals (Intent.ACTION_VIEW, i.getAction ());
		assertEquals ("https://example.org/", i.getDataString ());
	}

	@Test
	public void grantsLocation ()
	{
		launch ();
		String[] got = {null};
		// The callback joins origin, allow and retain, so "truefalse" means the origin was allowed
		// but not remembered.
		shadowOf (web).getWebChromeClient ().onGeolocationPermissionsShowPrompt (START, (o, allow, retain) -> got[0] = o + allow + retain);
		assertEquals (START + "truefalse", got[0]);
	}

	@Test
	public void grantsMedia ()
	{
		launch ();
		String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
		Object[] got = {null};
		shadowOf (web).getWebChromeClient ().onPermissionRequest (new PermissionRequest () {
			public Uri getOrigin () { return null; }
			public String[] getResources () { return asked; }
			public void grant (String[] r) { got[0] = r; }
			public void deny () { }
		});
		// assertSame requires that the very array requested is granted, not a copy or a subset.
		assertSame (asked, got[0]);
	}

	@Test
	public void newWindowOpensInMainView ()
	{
		launch ();
		WebView.WebViewTransport t = web.new WebViewTransport ();
		Handler h = new Handler (Looper.getMainLooper ());
		// true plus a queued message means the transport was filled with a new WebView and sent.
		// That WebView's client then loads links in the main view.
		assertTrue (shadowOf (web).getWebChromeClient ().onCreateWindow (web, false, true, Message.obtain (h, 0, t)));
		assertTrue (h.hasMessages (0));
		WebView w = t.getWebView ();
		shadowOf (w).getWebViewClient ().shouldOverrideUrlLoading (w, request (START + "w"));
		assertEquals (START + "w", shadowOf (web).getLastLoadedUrl ());
	}

	@Test
	public void launchesTrustedWebActivityAndFinishesOnReturn ()
	{
		browser (true);
		MainActivity a = launch ();
		Intent i = shadowOf (a).getNextStartedActivity ();
		assertEquals (START, i.getDataString ());
		assertTrue (i.getBooleanExtra (TrustedWebUtils.EXTRA_LAUNCH_AS_TRUSTED_WEB_ACTIVITY, false));
		// Pausing and resuming stands for returning from the Trusted Web Activity, after which the
		// activity must finish.
		c.pause ().resume ();
		assertTrue (a.isFinishing ());
	}

	@Test
	public void noSessionShowsWebApp ()
	{
		browser (false);
		MainActivity a = launch ();
		assertEquals (START, shadowOf (web).getLastLoadedUrl ());
		assertNull (shadowOf (a).getNextStartedActivity ());
	}

	@Test
	public void disconnectShowsWebAppAndStays ()
	{
		browser (true);
		MainActivity a = launch ();
		// After a disconnect the page is shown in the WebView, and returning no longer finishes
		// the activity.
		a.connection.onServiceDisconnected (null);
		assertEquals (START, shadowOf (web).getLastLoadedUrl ());
		c.pause ().resume ();
		assertFalse (a.isFinishing ());
	}
}
