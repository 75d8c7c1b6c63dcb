/*
 * Turns any iterable into a typed stream.
 */
package app.diagram;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class EmfQuery {

    /**
     * The items of type, in order.
     */
    public static <T> Stream<T> streamOf(Iterable<?> items, Class<T> type) {
        // Sequential and lazy; items of other types, null included, are dropped.
        return StreamSupport.stream(items.spliterator(), false).filter(type::isInstance).map(type::cast);
    }
}
