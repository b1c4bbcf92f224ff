/*
 * Hosts a web app either in a Trusted Web Activity or in its own WebView. On a fresh start,
 * onCreate binds the Custom Tabs service of a browser through MainActivity_TwaConnection. That
 * connection either launches the start URL as a Trusted Web Activity and sets twaLaunched, or
 * calls back into loadStartUrl. If no browser is found or binding fails, the WebView loads the
 * start URL directly. The WebView is built before any of this, so loadStartUrl is safe to call
 * from the connection callbacks.
 */
package ralnevio;

public class MainActivity
	extends android.app.Activity
	implements mono.android.IGCUserPeer
{
	/**
	 * Configured in onCreate and saved and restored through the instance-state bundle.
	 */
	android.webkit.WebView webView;
	/**
	 * Non-null only while a Custom Tabs binding succeeded, which tells onDestroy whether to
	 * unbind.
	 */
	MainActivity_TwaConnection connection;
	boolean twaLaunched;

	public MainActivity ()
	{
		super ();
		// The check skips activation when a subclass is being constructed.
		if (getClass () == MainActivity.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity, Onlypass.App", "", this, new java.lang.Object[] {  });
		}
	}


	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private void n_onCreate (android.os.Bundle bundle)
	{
		super.onCreate (bundle);
		webView = new android.webkit.WebView (this);
		android.webkit.WebSettings settings = webView.getSettings ();
		settings.setJavaScriptEnabled (true);
		settings.setDomStorageEnabled (true);
		settings.setGeolocationEnabled (true);
		settings.setSupportMultipleWindows (true);
		webView.setWebViewClient (new MainActivity_AppWebViewClient (this));
		webView.setWebChromeClient (new MainActivity_AppChromeClient ());
		setContentView (webView);
		// On recreation the saved WebView history is restored and the browser handoff is skipped,
		// so a rotation does not launch the Trusted Web Activity again.
		if (bundle != null) {
			webView.restoreState (bundle);
			return;
		}
		// A null package list asks the library for a browser that supports Custom Tabs; null means
		// there is none.
		java.lang.String browser = androidx.browser.customtabs.CustomTabsClient.getPackageName (this, null);
		if (browser != null) {
			connection = new MainActivity_TwaConnection (this);
			// After a successful bind, loading waits for the connection callbacks; on failure the
			// field is cleared so onDestroy does not unbind a service that was never bound.
			if (androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService (this, browser, connection))
				return;
			connection = null;
		}
		loadStartUrl ();
	}

	void loadStartUrl ()
	{
		webView.loadUrl (getString (R.string.start_url));
	}


	public void onResume ()
	{
		n_onResume ();
	}

	private void n_onResume ()
	{
		super.onResume ();
		// Once the Trusted Web Activity has been launched, returning here closes this activity
		// instead of showing an empty WebView.
		if (twaLaunched)
			finish ();
	}


	public void onSaveInstanceState (android.os.Bundle bundle)
	{
		n_onSaveInstanceState (bundle);
	}

	private void n_onSaveInstanceState (android.os.Bundle bundle)
	{
		super.onSaveInstanceState (bundle);
		webView.saveState (bundle);
	}


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private void n_onDestroy ()
	{
		if (connection != null)
			unbindService (connection);
		webView.destroy ();
		super.onDestroy ();
	}


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private void n_onBackPressed ()
	{
		// Back walks the WebView history first and leaves the activity only when there is none.
		if (webView.canGoBack ())
			webView.goBack ();
		else
			super.onBackPressed ();
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
