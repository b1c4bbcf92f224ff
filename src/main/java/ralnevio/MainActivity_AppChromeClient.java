/*
 * Grants web content every permission it asks for and routes popup windows back into the page that
 * opened them. Geolocation prompts and other permission requests (such as camera or microphone
 * resources) are answered with a grant without asking the user. onCreateWindow hands WebView a
 * hidden helper WebView. The helper only catches the popup's first navigation and sends it to the
 * opener view.
 */
package ralnevio;

public class MainActivity_AppChromeClient
	extends android.webkit.WebChromeClient
	implements mono.android.IGCUserPeer
{
	public MainActivity_AppChromeClient ()
	{
		super ();
		if (getClass () == MainActivity_AppChromeClient.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity+AppChromeClient, Onlypass.App", "", this, new java.lang.Object[] {  });
		}
	}


	public void onGeolocationPermissionsShowPrompt (java.lang.String origin, android.webkit.GeolocationPermissions.Callback callback)
	{
		n_onGeolocationPermissionsShowPrompt (origin, callback);
	}

	private void n_onGeolocationPermissionsShowPrompt (java.lang.String origin, android.webkit.GeolocationPermissions.Callback callback)
	{
		// The arguments allow the origin but do not retain the grant, so WebView asks again on the
		// next request.
		callback.invoke (origin, true, false);
	}


	public void onPermissionRequest (android.webkit.PermissionRequest request)
	{
		n_onPermissionRequest (request);
	}

	private void n_onPermissionRequest (android.webkit.PermissionRequest request)
	{
		// Grants exactly the resources that were requested, whatever they are.
		request.grant (request.getResources ());
	}


	public boolean onCreateWindow (android.webkit.WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg)
	{
		return n_onCreateWindow (view, isDialog, isUserGesture, resultMsg);
	}

	private boolean n_onCreateWindow (android.webkit.WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg)
	{
		// This helper view is never added to a layout; it exists only to receive the popup's URL.
		android.webkit.WebView window = new android.webkit.WebView (view.getContext ());
		window.setWebViewClient (new android.webkit.WebViewClient () {
			public boolean shouldOverrideUrlLoading (android.webkit.WebView w, java.lang.String url)
			{
				// The popup's URL replaces the page in the opening view, so new windows behave
				// like ordinary navigation.
				view.loadUrl (url);
				return true;
			}
		});
		((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView (window);
		// The transport must carry the helper view before the message is sent, and returning true
		// confirms that a window was created.
		resultMsg.sendToTarget ();
		return true;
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
