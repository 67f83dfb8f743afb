package cn.teldafen.fr2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the J2ME layer in stubs/ is loaded inside the sandbox with the
 * game: Robolectric never loads a javax.* class there by itself, and outside it the layer's
 * Android classes would be plain, unshadowed ones.
 */
public class GameRunner extends RobolectricTestRunner {
	private static final String[] J2ME = { "javax.microedition.", "javax.wireless.messaging." };

	public GameRunner(Class<?> test) throws InitializationError {
		super(test);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b =
				new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		// Every setting of Robolectric's configuration is carried over. Only shouldAcquire
		// changes.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
				b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
				b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
				b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				for (String p : J2ME) {
					if (name.startsWith(p)) {
						// J2ME classes are loaded in the sandbox whatever the base rule says.
						return true;
					}
				}
				return super.shouldAcquire(name);
			}
		};
	}
}
