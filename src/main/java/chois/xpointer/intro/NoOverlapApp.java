/*
 * Keeps the Application instance in a static field, assigned when the framework constructs it, so
 * Instance() can return it anywhere.
 */
package chois.xpointer.intro;

import android.app.Application;

public class NoOverlapApp extends Application {

	private static NoOverlapApp myApp;
	
	public NoOverlapApp() {
		myApp = this;
	}
	
	public static NoOverlapApp Instance()
	{
		return myApp;
	}
	
}
