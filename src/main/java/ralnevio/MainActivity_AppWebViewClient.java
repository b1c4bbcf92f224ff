/*
 * Keeps navigation within the start URL's host inside the WebView and hands every other link to an
 * external app. The activity field supplies both the start URL resource and the context for
 * launching the outside intent.
 */
package ralnevio;

public class MainActivity_AppWebViewClient
	extends android.webkit.WebViewClient
	implements mono.android.IGCUserPeer
{
	ralnevio.MainActivity activity;

	public MainActivity_AppWebViewClient ()
	{
		super ();
		if (getClass () == MainActivity_AppWebViewClient.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity+AppWebViewClient, Onlypass.App", "", this, new java.lang.Object[] {  });
		}
	}


	public MainActivity_AppWebViewClient (ralnevio.MainActivity activity)
	{
		super ();
		this.activity = activity;
		if (getClass () == MainActivity_AppWebViewClient.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity+AppWebViewClient, Onlypass.App", "Onlypass.App.MainActivity, Onlypass.App", this, new java.lang.Object[] { activity });
		}
	}


	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		return n_shouldOverrideUrlLoading (view, request);
	}

	private boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		if (android.net.Uri.parse (activity.getString (R.string.start_url)).getHost ().equals (request.getUrl ().getHost ()))
			return false;
		// Returning true cancels the WebView load because the URL is now handled by another app.
		activity.startActivity (new android.content.Intent (android.content.Intent.ACTION_VIEW, request.getUrl ()));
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
