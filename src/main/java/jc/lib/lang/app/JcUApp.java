package jc.lib.lang.app;

public class JcUApp {

	private static JcAppInfo sAppInfo;

	/** Registers the calling class as the running app. */
	public static void init() {
		sAppInfo = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getAnnotation(JcAppInfo.class);
	}

	public static JcAppInfo getAppInfo() {
		return sAppInfo;
	}

}
