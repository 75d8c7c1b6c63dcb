/*
 * Loads the API implementation class by name through reflection and builds it with an empty
 * HashSet. It then keeps that instance's ProjectAccessor in a static field. The method is
 * synchronized, so concurrent first calls build only one instance.
 */
package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.AstahAPI;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives the project accessor of an API instance built from the implementation class, made once.
 */
public final class ProjectAccessorFactory {
    private static final String API_CLASS = "com.fenralia.jude.api.imp.AstahAPIImp";
    private static ProjectAccessor accessor;

    private ProjectAccessorFactory() {
    }

    public static synchronized ProjectAccessor getProjectAccessor() throws ClassNotFoundException {
        if (accessor == null) {
            try {
                // Looks up the public constructor that takes a Set and passes it a new empty
                // HashSet.
                AstahAPI api = (AstahAPI) Class.forName(API_CLASS).getConstructor(Set.class)
                        .newInstance(new HashSet<Object>());
                // If any step before this fails, accessor stays null and the next call tries
                // again.
                accessor = api.getProjectAccessor();
            } catch (ClassNotFoundException e) {
                // Rethrown unchanged, so the caller sees the missing class itself.
                throw e;
            } catch (ReflectiveOperationException e) {
                // Other reflection failures, such as a missing constructor or one that throws, are
                // wrapped in ClassNotFoundException with the original as the cause. Callers
                // therefore catch only one checked type.
                throw new ClassNotFoundException(API_CLASS, e);
            }
        }
        return accessor;
    }
}
