/*
 * Runs one-time API setup: the first initialize call loads resources through ResourceManager and
 * then applies the default configuration, and every later call returns at once.
 */
package app.diagram;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ApiInitializer {

    private boolean initialized = false;
    private static final Logger logger = LoggerFactory.getLogger(ApiInitializer.class);

    private ApiConfiguration configuration = ApiConfiguration.getDefault();

    void initialize() {

        if (initialized) {
            return;
        }

        logger.debug("start initializing for API.");

        ResourceManager.initialize();

        configuration.configure();
        initialized = true;

        logger.debug("end initializing for API.");
    }


}
