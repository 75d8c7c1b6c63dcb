/*
 * Reports the active look-and-feel theme and resolves resources with a theme-specific variant
 * preferred over the plain resource. The dark and light checks are delegated to
 * LookAndFeelSettings.
 */
package app.diagram;

import com.fenralia.jude.api.inf.view.ILookAndFeelManager;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LookAndFeelManagerImpl implements ILookAndFeelManager {
	private static ILookAndFeelManager instance = new LookAndFeelManagerImpl();
	private static final Logger logger = LoggerFactory
			.getLogger(LookAndFeelManagerImpl.class);

	public static ILookAndFeelManager getInstance() {
		return instance;
	}

	public boolean isDarkLookAndFeel() {
		return LookAndFeelSettings.isDark();
	}

	public boolean isLightLookAndFeel() {
		return LookAndFeelSettings.isLight();
	}

	public URL getResourceWithThemeAware(ClassLoader target, String resource) {
		if (target == null || resource == null) {
			return null;
		}

		// Dark wins if both report true; a missing themed variant falls back to the plain name,
		// and a missing plain resource is logged and returned as null.
		if (isDarkLookAndFeel() || isLightLookAndFeel()) {
			String theme = (isDarkLookAndFeel() ? "dark" : "light");
			String newResource = buildThemedResourceName(resource, theme);
			URL url = target.getResource(newResource);
			if (url != null) {
				return url;
			}
		}
		URL url = target.getResource(resource);
		if (url == null) {
			logger.error("Not found resource: " + resource);
		}
		return url;
	}

	private String buildThemedResourceName(String resource, String theme) {
		// Inserts "$" plus the theme before the last extension, for example "img/icon.png" becomes
		// "img/icon$dark.png"; a name without a dot is unchanged.
		return resource.replaceAll("\\.([^.]+)$", "\\$" + theme + ".$1");
	}

}
