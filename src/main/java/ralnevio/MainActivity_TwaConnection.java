/*
 * Receives the Custom Tabs service binding that MainActivity starts and turns it into a Trusted
 * Web Activity launch of the start URL. After launching, it sets the activity's twaLaunched flag
 * so MainActivity finishes itself when resumed. If no session can be created, or the service later
 * disconnects, it falls back to MainActivity.loadStartUrl, which shows the page in the WebView
 * instead.
 */
package ralnevio;

public class MainActivity_TwaConnection
	extends androidx.browser.customtabs.CustomTabsServiceConnection
	implements mono.android.IGCUserPeer
{
	ralnevio.MainActivity activity;

	public MainActivity_TwaConnection ()
	{
		super ();
		if (getClass () == MainActivity_TwaConnection.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity+TwaConnection, Onlypass.App", "", this, new java.lang.Object[] {  });
		}
	}


	public MainActivity_TwaConnection (ralnevio.MainActivity activity)
	{
		super ();
		this.activity = activity;
		if (getClass () == MainActivity_TwaConnection.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity+TwaConnection, Onlypass.App", "Onlypass.App.MainActivity, Onlypass.App", this, new java.lang.Object[] { activity });
		}
	}


	public void onCustomTabsServiceConnected (android.content.ComponentName name, androidx.browser.customtabs.CustomTabsClient client)
	{
		n_onCustomTabsServiceConnected (name, client);
	}

	private void n_onCustomTabsServiceConnected (android.content.ComponentName name, androidx.browser.customtabs.CustomTabsClient client)
	{
		androidx.browser.customtabs.CustomTabsSession session = client.newSession (null);
		// newSession yields null when the browser cannot open a session, in which case the WebView
		// shows the page instead.
		if (session == null) {
			activity.loadStartUrl ();
			return;
		}
		new androidx.browser.trusted.TrustedWebActivityIntentBuilder (android.net.Uri.parse (activity.getString (R.string.start_url))).build (session).launchTrustedWebActivity (activity);
		// The flag is set only after the launch call, so MainActivity.onResume closes the activity
		// once the user comes back.
		activity.twaLaunched = true;
	}


	public void onServiceDisconnected (android.content.ComponentName name)
	{
		n_onServiceDisconnected (name);
	}

	private void n_onServiceDisconnected (android.content.ComponentName name)
	{
		// Clearing the flag keeps onResume from finishing the activity, which now shows the page
		// in its own WebView.
		activity.twaLaunched = false;
		activity.loadStartUrl ();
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
