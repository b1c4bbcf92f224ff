package ralnevio;

public class MainActivity
	extends android.app.Activity
	implements mono.android.IGCUserPeer
{
	public MainActivity ()
	{
		super ();
		// Activates only for this exact class; a subclass's own constructor activates its own
		// type, so the peer is not created twice.
		if (getClass () == MainActivity.class) {
			mono.android.TypeManager.Activate ("Onlypass.App.MainActivity, Onlypass.App", "", this, new java.lang.Object[] {  });
		}
	}


	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onSaveInstanceState (android.os.Bundle bundle)
	{
		n_onSaveInstanceState (bundle);
	}

	private native void n_onSaveInstanceState (android.os.Bundle bundle);


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	/**
	 * Keeps added objects reachable until cleared; null until the first add, so clearing before
	 * any add does nothing.
	 */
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
