// Stand-in for the .NET for Android runtime, which is not here: there is no managed peer to create.
package mono.android;

public class TypeManager
{
	/**
	 * This stub returns without effect, while the .NET for Android method passes its arguments to
	 * the native runtime.
	 */
	public static void Activate (java.lang.String typeName, java.lang.String sig, java.lang.Object instance, java.lang.Object[] parameterList)
	{
	}
}
